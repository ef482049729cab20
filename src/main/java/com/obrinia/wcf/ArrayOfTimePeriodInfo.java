/*
 * Keeps a list of TimePeriodInfo objects that ksoap2 writes as repeated TimePeriodInfo elements,
 * using the count, element and metadata methods. loadFromSoap reads a parsed SoapObject and
 * appends one envelope-decoded TimePeriodInfo for each non-null AttributeContainer child, keeping
 * their order.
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

public class ArrayOfTimePeriodInfo extends Vector<TimePeriodInfo> implements KvmSerializable, Serializable {
	/**
	 * Holds the last non-null SoapObject passed to loadFromSoap. It is not kept by Java
	 * serialization.
	 */
	private transient Object source;

	public ArrayOfTimePeriodInfo() {
		super();
	}

	public ArrayOfTimePeriodInfo(int c) {
		super(c);
	}

	public ArrayOfTimePeriodInfo(Collection<TimePeriodInfo> c) {
		super(c);
	}

	/**
	 * A null element is returned as SoapPrimitive.NullNilElement; an out-of-range index throws.
	 */
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index i is unused, so every element is described with the same name, class and
	 * namespace.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "TimePeriodInfo";
		info.type = TimePeriodInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	/**
	 * Values written by ksoap2 are ignored.
	 */
	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		source = soap;
		// A non-SoapObject argument throws ClassCastException here, after source has already been
		// set.
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			// For children [A, null, B], two TimePeriodInfo entries are appended, one for A and
			// one for B.
			if (obj instanceof  AttributeContainer) {
				add((TimePeriodInfo) envelope.get((AttributeContainer) ksoap.getProperty(i), TimePeriodInfo.class, false));
			}
		}
	}
}
