/*
 * Keeps a list of TimeTriggeredAction objects that ksoap2 writes as repeated TimeTriggeredAction
 * elements through the count, element and metadata methods. loadFromSoap fills the list from a
 * parsed SoapObject, decoding each complex child via the envelope and appending it in order.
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

public class ArrayOfTimeTriggeredAction extends Vector<TimeTriggeredAction> implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject from the last non-null loadFromSoap call. It is transient and null
	 * until then.
	 */
	private transient Object source;

	public ArrayOfTimeTriggeredAction() {
		super();
	}

	public ArrayOfTimeTriggeredAction(int c) {
		super(c);
	}

	public ArrayOfTimeTriggeredAction(Collection<TimeTriggeredAction> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null element is written as SoapPrimitive.NullNilElement. An index outside 0..size()-1
		// throws.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The same metadata is returned for every index.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "TimeTriggeredAction";
		info.type = TimeTriggeredAction.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		// Null input returns early, leaving the list and source unchanged.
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
			// Null children and children that are not AttributeContainer are skipped, and earlier
			// contents are kept.
			if (obj instanceof  AttributeContainer) {
				add((TimeTriggeredAction) envelope.get((AttributeContainer) ksoap.getProperty(i), TimeTriggeredAction.class, false));
			}
		}
	}
}
