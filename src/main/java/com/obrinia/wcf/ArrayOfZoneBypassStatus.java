/*
 * Represents a SOAP array of ZoneBypassStatus for ksoap2. The serializer asks it for the element
 * count, each element and the shared element descriptor. A response is mapped back by
 * loadFromSoap, which hands each child container to the envelope and appends the converted object,
 * while keeping the raw response.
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

public class ArrayOfZoneBypassStatus extends Vector<ZoneBypassStatus>
		implements KvmSerializable, Serializable {
	/**
	 * Raw object from the most recent non-null load; transient, so Java serialization leaves it
	 * out.
	 */
	private transient Object __source;

	public ArrayOfZoneBypassStatus() {
	}

	public ArrayOfZoneBypassStatus(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneBypassStatus(Collection<ZoneBypassStatus> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements go out as SoapPrimitive.NullNilElement rather than null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// One child per element, so an empty list writes an array with no children.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Ignores the index; all elements share this descriptor in the service namespace.
		info.name = "ZoneBypassStatus";
		info.type = ZoneBypassStatus.class;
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

		// Example: four children where only the first and last are containers give two new items,
		// appended after any existing ones.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object item = envelope.get(container, ZoneBypassStatus.class, false);
				this.add((ZoneBypassStatus) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
