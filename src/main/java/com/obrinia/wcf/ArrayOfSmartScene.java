/*
 * Keeps a list of SmartScene objects and connects it to ksoap2: the count and element methods let
 * the library write each entry as a SmartScene element. loadFromSoap decodes the complex children
 * of a received SoapObject through the envelope and appends them in order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfSmartScene extends Vector<SmartScene> implements KvmSerializable, Serializable {
	/**
	 * Records the last non-null input to loadFromSoap. It is excluded from Java serialization.
	 */
	private transient Object source;

	public ArrayOfSmartScene() {
		super();
	}

	public ArrayOfSmartScene(int c) {
		super(c);
	}

	public ArrayOfSmartScene(Collection<SmartScene> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null entry is sent as SoapPrimitive.NullNilElement. A bad index throws from
		// Vector.get.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "SmartScene";
		info.type = SmartScene.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		// Null input returns early and leaves both the list and source unchanged.
		if (soap == null) {
			return;
		}
		source = soap;
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			// Null children and children that are not AttributeContainer are skipped. For children
			// [A, null, B] the list gains two entries.
			if (obj instanceof  AttributeContainer) {
				add((SmartScene) envelope.get((AttributeContainer) ksoap.getProperty(i), SmartScene.class, false));
			}
		}
	}
}
