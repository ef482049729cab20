/*
 * Adds a scene list and a scene count as two ksoap2 properties after those of WebMethodResults,
 * and fills them from a response. With a base count of n, SmartScenes is index n,
 * CurrentSmartSceneCount is n + 1, and the total is n + 2. getProperty, getPropertyInfo and
 * getPropertyCount must keep that layout in step, while loadProperty matches elements by name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

import unnamed.MiscUtils;

public class GetScenesListResults extends WebMethodResults implements Serializable{

	public ArrayOfSmartScene SmartScenes;

	/**
	 * Starts at 0, so getProperty returns a count even when no response has set one.
	 */
	public Integer CurrentSmartSceneCount = 0;

	@Override
	public Object getProperty(int index) {
		// own properties come after those of the base class
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			// A null list becomes the NullSkip marker; the count has no such branch.
			return SmartScenes != null ? SmartScenes : SoapPrimitive.NullSkip;
		}
		if (index == i + 1) {
			return CurrentSmartSceneCount;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			// The list is described as a vector type, while the field holds an ArrayOfSmartScene.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SmartScenes";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentSmartSceneCount";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object soapData,
			ExtendedSoapSerializationEnvelope envelope) {
		if (soapData == null) {
			return;
		}
		// A non-null soapData that is not an AttributeContainer throws ClassCastException here, before the base
		// class loads anything.
		AttributeContainer obj = (AttributeContainer) soapData;
		super.loadFromSoap(soapData, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject container,
			ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.value;
		if (info.name.equals("SmartScenes")) {
			if (value != null) {
				// The envelope builds the list as ArrayOfSmartScene. A null value keeps the old
				// list and still counts as handled.
				SmartScenes = (ArrayOfSmartScene) envelope.get(value,
						ArrayOfSmartScene.class, false);
			}
			return true;
		}
		if (info.name.equals("CurrentSmartSceneCount")) {
			if (value != null) {
				// A primitive is parsed by MiscUtils.parseInteger and an Integer is used directly.
				// Other types leave the count as it was.
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						CurrentSmartSceneCount = MiscUtils
								.parseInteger(primitive);
					;
				} else if (value instanceof Integer) {
					CurrentSmartSceneCount = (Integer) value;
				}
			}
			return true;
		}
		return super.loadProperty(info, container, envelope);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
