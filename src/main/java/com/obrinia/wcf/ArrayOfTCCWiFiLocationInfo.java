/*
 * Keeps a list of TCCWiFiLocationInfo objects for ksoap2. The count, element and metadata methods
 * let the library write each one as a TCCWiFiLocationInfo element, and loadFromSoap appends each
 * complex child of a parsed SoapObject after decoding it through the envelope.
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

public class ArrayOfTCCWiFiLocationInfo extends Vector<TCCWiFiLocationInfo> implements KvmSerializable, Serializable {
	/**
	 * Holds the last non-null SoapObject passed to loadFromSoap. It is transient.
	 */
	private transient Object source;

	public ArrayOfTCCWiFiLocationInfo() {
		super();
	}

	public ArrayOfTCCWiFiLocationInfo(int c) {
		super(c);
	}

	public ArrayOfTCCWiFiLocationInfo(Collection<TCCWiFiLocationInfo> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null element is written as SoapPrimitive.NullNilElement. An index that is too large or
		// negative throws.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index i is not used, so every element is described the same way.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "TCCWiFiLocationInfo";
		info.type = TCCWiFiLocationInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	/**
	 * Existing entries are kept, and new ones are added after them.
	 */
	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		source = soap;
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			// Null children are skipped instead of being added as null elements.
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				add((TCCWiFiLocationInfo) envelope.get((AttributeContainer) ksoap.getProperty(i), TCCWiFiLocationInfo.class, false));
			}
		}
	}
}
