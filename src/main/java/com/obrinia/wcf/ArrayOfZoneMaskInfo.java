/*
 * Holds ZoneMaskInfo elements as a ksoap2 array type. The serializer gets one child per element,
 * and every child shares one name, type and namespace. Responses are read by loadFromSoap, which
 * passes each child container to the envelope for conversion and appends the converted object,
 * remembering the raw SoapObject.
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

public class ArrayOfZoneMaskInfo extends Vector<ZoneMaskInfo> implements
		KvmSerializable, Serializable {
	/**
	 * Raw SoapObject from the last non-null load; transient, so it is not part of the
	 * Java-serialized form.
	 */
	private transient Object __source;

	public ArrayOfZoneMaskInfo() {
	}

	public ArrayOfZoneMaskInfo(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneMaskInfo(Collection<ZoneMaskInfo> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// A null element is reported as SoapPrimitive.NullNilElement, not null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// Null elements still count.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// The index and properties arguments are ignored, so every element has this descriptor.
		info.name = "ZoneMaskInfo";
		info.type = ZoneMaskInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		if (object == null)
			return;

		// Stored before the cast on the next line, so input that is not a SoapObject is recorded
		// before the ClassCastException.
		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Items are appended to existing content without clearing; null children and children not
		// of type AttributeContainer are dropped.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object item = envelope.get(container, ZoneMaskInfo.class, false);
				this.add((ZoneMaskInfo) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
