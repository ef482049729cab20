/*
 * Keeps ThermostatInfo entries that ksoap2 writes as repeated ThermostatInfo elements. ksoap2 asks
 * for the count, then each element and its metadata. loadFromSoap does the reverse: each complex
 * child of a received SoapObject is decoded by the envelope into a ThermostatInfo and appended in
 * order.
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

public class ArrayOfThermostatInfo extends Vector<ThermostatInfo> implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject last passed to loadFromSoap with a non-null value. It is excluded from
	 * Java serialization.
	 */
	private transient Object source;

	public ArrayOfThermostatInfo() {
		super();
	}

	public ArrayOfThermostatInfo(int c) {
		super(c);
	}

	public ArrayOfThermostatInfo(Collection<ThermostatInfo> c) {
		super(c);
	}

	/**
	 * Null elements are handed to ksoap as SoapPrimitive.NullNilElement instead of null.
	 */
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index i is ignored, so one name, type and namespace fit all elements.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "ThermostatInfo";
		info.type = ThermostatInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	/**
	 * ksoap2 writes through this method are discarded.
	 */
	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		// Null input returns early and leaves the list and source as they were.
		if (soap == null) {
			return;
		}
		source = soap;
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		// With zero children the loop does not run, and the list is unchanged.
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				add((ThermostatInfo) envelope.get((AttributeContainer) ksoap.getProperty(i), ThermostatInfo.class, false));
			}
		}
	}
}
