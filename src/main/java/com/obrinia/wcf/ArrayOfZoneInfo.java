/*
 * Exposes a list of ZoneInfo to ksoap2 as an array type. During serialization every element is one
 * child property, described by the same name, type and namespace. During deserialization
 * loadFromSoap converts each child container of the received SoapObject through the envelope and
 * appends it. The raw SoapObject is kept for getSourceObject.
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

public class ArrayOfZoneInfo extends Vector<ZoneInfo> implements
		KvmSerializable, Serializable {
	/**
	 * Set only by loadFromSoap with a non-null argument; transient, so it does not survive Java
	 * serialization.
	 */
	private transient Object __source;

	public ArrayOfZoneInfo() {
	}

	public ArrayOfZoneInfo(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneInfo(Collection<ZoneInfo> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements are returned as SoapPrimitive.NullNilElement instead of null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// The count comes straight from the Vector, so null entries are counted.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Same descriptor for every index.
		info.name = "ZoneInfo";
		info.type = ZoneInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// Returns without touching the list or the stored source when given null.
		if (object == null)
			return;

		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Appends without clearing: calling this twice on the same response gives each item twice.
		// Null children and children not of type AttributeContainer are left out.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object item = envelope.get(container, ZoneInfo.class, false);
				this.add((ZoneInfo) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
