/*
 * Holds a list of LyricThermostatDeviceInfo objects that ksoap2 serializes as a SOAP array and
 * that can be loaded back from a parsed SoapObject. Serialization runs through getPropertyCount,
 * then getProperty and getPropertyInfo for each index, with the same element name, type and
 * namespace every time. loadFromSoap reads the source's children in order and converts each
 * AttributeContainer child through the envelope into a LyricThermostatDeviceInfo. The source is
 * kept for getSourceObject.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfLyricThermostatDeviceInfo extends
		Vector<LyricThermostatDeviceInfo> implements KvmSerializable,
		Serializable {
	/**
	 * Set by loadFromSoap and read by getSourceObject. It is transient, so a Java-deserialized
	 * copy holds null.
	 */
	private transient Object sourceObject;

	public ArrayOfLyricThermostatDeviceInfo() {
		super();
	}

	public ArrayOfLyricThermostatDeviceInfo(int capacity) {
		super(capacity);
	}

	public ArrayOfLyricThermostatDeviceInfo(
			Collection<LyricThermostatDeviceInfo> collection) {
		super(collection);
	}

	/**
	 * Index must be below size(), or Vector.get throws. A null element maps to SoapPrimitive.NullNilElement.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Equals size() with nulls included, so ksoap2 asks for indexes 0..size()-1. An empty list
	 * writes no child elements.
	 */
	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
								PropertyInfo info) {
		// Ignores index, so all elements share this name, type and namespace.
		info.name = "LyricThermostatDeviceInfo";
		info.type = LyricThermostatDeviceInfo.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// A null source leaves the list and sourceObject untouched. A non-SoapObject source is
		// stored and then throws ClassCastException at the cast.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Only AttributeContainer children become elements. Null or other values are dropped silently.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				LyricThermostatDeviceInfo instance = (LyricThermostatDeviceInfo) envelope
						.get((AttributeContainer) source
										.getProperty(i),
								LyricThermostatDeviceInfo.class, false);
				add(instance);
			}
		}
	}
}
