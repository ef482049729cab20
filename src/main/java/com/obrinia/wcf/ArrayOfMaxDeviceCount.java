/*
 * Holds a list of MaxDeviceCount objects that ksoap2 serializes as a SOAP array and that can be
 * rebuilt from a parsed SoapObject. ksoap2 reads getPropertyCount first, then getProperty and
 * getPropertyInfo for every index, and getPropertyInfo gives the same name, type and namespace
 * each time. loadFromSoap converts each AttributeContainer child through the envelope into a
 * MaxDeviceCount, appends it and keeps the source for getSourceObject.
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

public class ArrayOfMaxDeviceCount extends Vector<MaxDeviceCount> implements
		KvmSerializable, Serializable {
	/**
	 * Transient, so Java serialization does not keep it. It is null until a non-null source
	 * reaches loadFromSoap.
	 */
	private transient Object sourceObject;

	public ArrayOfMaxDeviceCount() {
		super();
	}

	public ArrayOfMaxDeviceCount(int capacity) {
		super(capacity);
	}

	public ArrayOfMaxDeviceCount(Collection<MaxDeviceCount> collection) {
		super(collection);
	}

	/**
	 * Null entries are written as SoapPrimitive.NullNilElement rather than null, so getPropertyCount can include them.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Returns size() with nulls included. For example, three elements with one null give a count
	 * of 3.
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
		// The index is not used, so each element is described the same way.
		info.name = "MaxDeviceCount";
		info.type = MaxDeviceCount.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// A null source returns before anything changes. Any other non-SoapObject source is stored
		// and then fails the cast with ClassCastException.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Null or non-AttributeContainer children are skipped, so 3 children with one plain value give 2
			// elements.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				MaxDeviceCount instance = (MaxDeviceCount) envelope.get(
						(AttributeContainer) source.getProperty(i),
						MaxDeviceCount.class, false);
				add(instance);
			}
		}
	}
}
