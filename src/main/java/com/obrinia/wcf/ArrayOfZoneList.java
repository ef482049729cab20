/*
 * Lets ksoap2 send and receive ZoneList collections as SOAP arrays. Writing walks the elements
 * through getPropertyCount and getProperty, with getPropertyInfo supplying one descriptor for all
 * of them. Reading goes through loadFromSoap, which converts each child container of the
 * SoapObject via the envelope and appends the result.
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

public class ArrayOfZoneList extends Vector<ZoneList> implements
		KvmSerializable, Serializable {
	/**
	 * Last non-null input to loadFromSoap; transient, so Java serialization does not keep it.
	 */
	private transient Object __source;

	public ArrayOfZoneList() {
	}

	public ArrayOfZoneList(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneList(Collection<ZoneList> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements are sent as SoapPrimitive.NullNilElement instead of null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// The number of children written equals the element count.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Applies to every index.
		info.name = "ZoneList";
		info.type = ZoneList.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// A null response leaves the list and the source field untouched.
		if (object == null)
			return;

		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Example: children [container, container, null] append two ZoneList items; a second call
		// on the same object would append two more.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object zoneList = envelope.get(container, ZoneList.class, false);
				this.add((ZoneList) zoneList);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
