/*
 * Wraps a list of WiFiLockLocationInfo so ksoap2 can write it as a SOAP array and rebuild it from
 * a response. Writing goes through getPropertyCount, getProperty and getPropertyInfo, which expose
 * each element under one element name. Reading goes through loadFromSoap, which asks the envelope
 * to turn each child container into an element.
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

public class ArrayOfWiFiLockLocationInfo extends Vector<WiFiLockLocationInfo>
		implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject given to the most recent non-null load; transient, so it is lost when
	 * the list is Java-serialized.
	 */
	private transient Object __source;

	public ArrayOfWiFiLockLocationInfo() {
	}

	public ArrayOfWiFiLockLocationInfo(int initialSize) {
		super(initialSize);
	}

	public ArrayOfWiFiLockLocationInfo(Collection<WiFiLockLocationInfo> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements come out as SoapPrimitive.NullNilElement rather than null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// The serializer emits exactly this many children, one per stored element.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Every index gets the same descriptor, so all children are written as the same element
		// type in the service namespace.
		info.name = "WiFiLockLocationInfo";
		info.type = WiFiLockLocationInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		if (object == null)
			return;

		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// The count is read once; children not of type AttributeContainer are dropped, so list positions need not
		// match child indexes.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				// The envelope's result must be a WiFiLockLocationInfo, otherwise the cast throws
				// ClassCastException and the items added so far stay in the list.
				Object item = envelope.get(container, WiFiLockLocationInfo.class, false);
				this.add((WiFiLockLocationInfo) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
