/*
 * Keeps a list of ThermostatSubAction objects and adapts it for ksoap2. The list is written
 * element by element as ThermostatSubAction entries, and loadFromSoap fills it from a parsed
 * SoapObject by decoding each complex child through the envelope and appending the results.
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

public class ArrayOfThermostatSubAction extends Vector<ThermostatSubAction> implements KvmSerializable, Serializable {
	/**
	 * Holds the raw SoapObject from the last non-null loadFromSoap call. It is null before any
	 * load and is transient.
	 */
	private transient Object source;

	public ArrayOfThermostatSubAction() {
		super();
	}

	public ArrayOfThermostatSubAction(int c) {
		super(c);
	}

	public ArrayOfThermostatSubAction(Collection<ThermostatSubAction> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null element becomes SoapPrimitive.NullNilElement. An out-of-range index throws from
		// Vector.get.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The metadata does not depend on i and is the same for every element.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "ThermostatSubAction";
		info.type = ThermostatSubAction.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	/**
	 * Appends and never clears, so reusing one instance across responses accumulates entries.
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
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				add((ThermostatSubAction) envelope.get((AttributeContainer) ksoap.getProperty(i), ThermostatSubAction.class, false));
			}
		}
	}
}
