/*
 * Wraps ZoneStatusInfoEx elements so ksoap2 can serialize them as one SOAP array and rebuild them
 * from a response. Serialization reads the count, each element and one shared descriptor.
 * Deserialization runs through loadFromSoap, converting each child container of a SoapObject via
 * the envelope and appending it.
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

public class ArrayOfZoneStatusInfoEx extends Vector<ZoneStatusInfoEx> implements
		KvmSerializable, Serializable {
	/**
	 * Raw object from the latest non-null load; transient, so Java serialization drops it.
	 */
	private transient Object __source;

	public ArrayOfZoneStatusInfoEx() {
	}

	public ArrayOfZoneStatusInfoEx(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneStatusInfoEx(Collection<ZoneStatusInfoEx> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements are reported as SoapPrimitive.NullNilElement instead of null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// Equals the element count, null entries included.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Ignores the index; all elements are described alike.
		info.name = "ZoneStatusInfoEx";
		info.type = ZoneStatusInfoEx.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// A null argument leaves the current elements and source in place.
		if (object == null)
			return;

		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Appends after existing items, so repeated loads accumulate duplicates; null children and
		// children not of type AttributeContainer are skipped.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object item = envelope.get(container, ZoneStatusInfoEx.class, false);
				this.add((ZoneStatusInfoEx) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
