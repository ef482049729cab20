/*
 * Provides the ksoap2 array form of ZoneStatusInfoEx_V1. The KvmSerializable methods give the
 * serializer each element as a child property, all under one descriptor. loadFromSoap does the
 * reverse: it stores the received object, converts each child container via the envelope and
 * appends the result.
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

public class ArrayOfZoneStatusInfoEx_V1 extends Vector<ZoneStatusInfoEx_V1>
		implements KvmSerializable, Serializable {
	/**
	 * Set by the last non-null loadFromSoap call; transient, so it is absent after Java
	 * deserialization.
	 */
	private transient Object __source;

	public ArrayOfZoneStatusInfoEx_V1() {
	}

	public ArrayOfZoneStatusInfoEx_V1(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneStatusInfoEx_V1(Collection<ZoneStatusInfoEx_V1> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// A null element goes out as SoapPrimitive.NullNilElement instead of null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// One child per stored element, so nulls count too.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Every index gets this name, type and namespace.
		info.name = "ZoneStatusInfoEx_V1";
		info.type = ZoneStatusInfoEx_V1.class;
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
		// Input that is not a SoapObject throws ClassCastException here, after the source field
		// has already been replaced.
		SoapObject soapObject = (SoapObject) object;

		// Items are appended; null children and children not of type AttributeContainer are skipped, so the list
		// may end up shorter than size.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				// Example: children [container, null, container] produce two ZoneStatusInfoEx_V1
				// items.
				Object item = envelope.get(container, ZoneStatusInfoEx_V1.class, false);
				this.add((ZoneStatusInfoEx_V1) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
