/*
 * Keeps a list of TCCWiFiDeviceInfo objects. ksoap2 serializes it element by element through
 * getPropertyCount, getProperty and getPropertyInfo. loadFromSoap rebuilds entries from a parsed
 * SoapObject, decoding each complex child through the envelope and appending them in the order
 * received.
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

public class ArrayOfTCCWiFiDeviceInfo extends Vector<TCCWiFiDeviceInfo> implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject given to the last non-null loadFromSoap call. It stays null until then
	 * and is transient.
	 */
	private transient Object source;

	public ArrayOfTCCWiFiDeviceInfo() {
		super();
	}

	public ArrayOfTCCWiFiDeviceInfo(int c) {
		super(c);
	}

	public ArrayOfTCCWiFiDeviceInfo(Collection<TCCWiFiDeviceInfo> c) {
		super(c);
	}

	/**
	 * A null element is returned as SoapPrimitive.NullNilElement; an index outside 0..size()-1 throws.
	 */
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index i is ignored, so all elements share this name, class and namespace.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "TCCWiFiDeviceInfo";
		info.type = TCCWiFiDeviceInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	/**
	 * Incoming ksoap2 writes are ignored; loadFromSoap is the path that fills the list.
	 */
	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		// Null input returns with no change to the contents or to source.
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
			// For children [A, 5-as-a-non-container, B], only A and B are decoded and appended.
			if (obj instanceof  AttributeContainer) {
				add((TCCWiFiDeviceInfo) envelope.get((AttributeContainer) ksoap.getProperty(i), TCCWiFiDeviceInfo.class, false));
			}
		}
	}
}
