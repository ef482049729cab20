/*
 * Holds a list of MotionArea objects that ksoap2 serializes as a SOAP array and that can be
 * rebuilt from a parsed SoapObject. ksoap2 reads getPropertyCount and then calls getProperty and
 * getPropertyInfo for indexes 0..count-1. loadFromSoap asks the envelope to turn each
 * AttributeContainer child into a MotionArea and appends it, keeping the raw source for
 * getSourceObject.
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

public class ArrayOfMotionArea extends Vector<MotionArea> implements
		KvmSerializable, Serializable {
	/**
	 * Last non-null source given to loadFromSoap. It is transient, so it does not survive Java
	 * serialization.
	 */
	private transient Object sourceObject;

	public ArrayOfMotionArea() {
		super();
	}

	public ArrayOfMotionArea(int capacity) {
		super(capacity);
	}

	public ArrayOfMotionArea(Collection<MotionArea> collection) {
		super(collection);
	}

	/**
	 * Null elements are sent as SoapPrimitive.NullNilElement. An index at or past size() throws.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Includes null elements, which getProperty sends as nil, so two items with one null give 2.
	 */
	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	/**
	 * Every index gets the same element name, type and namespace.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
								PropertyInfo info) {
		info.name = "MotionArea";
		info.type = MotionArea.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// A null source returns before sourceObject or the list changes. Any other non-SoapObject
		// value is stored first and then fails the cast.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Skips null and non-AttributeContainer children and appends the rest in order, without clearing.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				MotionArea instance = (MotionArea) envelope.get(
						(AttributeContainer) source.getProperty(i),
						MotionArea.class, false);
				add(instance);
			}
		}
	}
}
