/*
 * Adapts a list of ZoneInfoEx to ksoap2's KvmSerializable contract. On output each element is one
 * child property under a single shared descriptor. On input loadFromSoap reads each child
 * container of a SoapObject, lets the envelope build a ZoneInfoEx from it, and appends the result.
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

public class ArrayOfZoneInfoEx extends Vector<ZoneInfoEx> implements
		KvmSerializable, Serializable {
	/**
	 * Raw object from the last non-null load; transient, so it is null after Java deserialization.
	 */
	private transient Object __source;

	public ArrayOfZoneInfoEx() {
	}

	public ArrayOfZoneInfoEx(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneInfoEx(Collection<ZoneInfoEx> c) {
		// Copies the elements of c in iteration order; null elements are kept and later serialized
		// as SoapPrimitive.NullNilElement.
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Vector.get is called twice per element; an index outside 0..size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// The index is not used; every element is written with this name, type and namespace.
		info.name = "ZoneInfoEx";
		info.type = ZoneInfoEx.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		if (object == null)
			return;

		// Stored before the SoapObject cast, so it is set even when that cast throws.
		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// The child count is read once; new items go after any existing ones, so a second load
		// duplicates them.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			// Children that are null or not of type AttributeContainer are skipped without error.
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object item = envelope.get(container, ZoneInfoEx.class, false);
				this.add((ZoneInfoEx) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
