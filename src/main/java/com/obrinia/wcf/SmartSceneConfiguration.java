/*
 * Maps a record of three integer smart-scene limits and counters to and from ksoap2 SOAP data.
 * Fields are exposed at fixed indexes 0 to 2 for sending. loadFromSoap stores the incoming
 * container and feeds each child of a SoapObject through loadProperty, which assigns the value by
 * element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class SmartSceneConfiguration extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Zero defaults remain when the matching element is missing or null.
	 */
	public Integer MaximumSmartScenes = 0;

	public Integer MaximumDevicesPerScene = 0;

	public Integer CurrentSmartSceneCount = 0;

	/**
	 * Transient, so a copy restored by Java deserialization reports null from
	 * getOriginalXmlSource.
	 */
	private transient Object source;

	public Object getOriginalXmlSource()
	{
		return source;
	}

	public Object getProperty(int propertyIndex)
	{
		SmartSceneConfiguration instance = this;

		if (propertyIndex == 0) {
			return instance.MaximumSmartScenes;
			
		} else if (propertyIndex == 1) {
			return instance.MaximumDevicesPerScene;
			
		} else if (propertyIndex == 2) {
			return instance.CurrentSmartSceneCount;
		}

		// Indexes outside 0 to 2 yield null, and getPropertyInfo leaves info unset for them.
		return null;
	}

	public int getPropertyCount()
	{
		return 3;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MaximumSmartScenes";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MaximumDevicesPerScene";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentSmartSceneCount";
			info.namespace = "https://services.vendor.example/TC2/";
		}
	}

	public void setProperty(int index, Object value)
	{
		// readonly or unknown
	}

	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		if (paramObj == null) return;
		AttributeContainer container = (AttributeContainer) paramObj;
		// Stored even when the container is not a SoapObject and nothing gets loaded.
		source = container;
		if (container instanceof SoapObject)
		{
			SoapObject complex = (SoapObject) container;
			int i1 = complex.properties.size();
			for (int i0 = 0; i0 < i1; i0++)
			{
				PropertyInfo prop = complex.getPropertyInfo(i0);
				// Children are applied in document order, so a repeated element overwrites the
				// earlier value; the boolean result is ignored.
				loadProperty(prop, complex, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo xmlProperty, SoapObject complexParent, ExtendedSoapSerializationEnvelope envelope)
	{
		Object xmlObject = (Object) xmlProperty.value;

		if (xmlProperty.name.equals("MaximumSmartScenes"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Text parsing is delegated to MiscUtils with the primitive itself. An Integer
					// is taken as it is, and any other type leaves the field unchanged.
					if (((SoapPrimitive) xmlObject).toString() != null) MaximumSmartScenes = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					MaximumSmartScenes = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("MaximumDevicesPerScene"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) MaximumDevicesPerScene = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					MaximumDevicesPerScene = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("CurrentSmartSceneCount"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) CurrentSmartSceneCount = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					CurrentSmartSceneCount = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		
		// Unknown element names change nothing.
		return false;
	}

}
