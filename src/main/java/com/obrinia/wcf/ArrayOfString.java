/*
 * Keeps strings that ksoap2 writes as repeated "string" elements of the primitive string type.
 * loadFromSoap reads a parsed SoapObject and appends the text of each child that is an
 * AttributeContainer, in order, without decoding it through the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfString extends Vector<String> implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject from the last non-null loadFromSoap call. It is transient and starts as
	 * null.
	 */
	private transient Object source;

	public ArrayOfString() {
		super();
	}

	public ArrayOfString(int c) {
		super(c);
	}

	public ArrayOfString(Collection<String> c) {
		super(c);
	}

	/**
	 * A null element is returned as SoapPrimitive.NullNilElement rather than null.
	 */
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "string";
		// STRING_CLASS makes ksoap2 treat each element as a simple string value rather than a
		// complex object.
		info.type = PropertyInfo.STRING_CLASS;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		source = soap;
		SoapObject ksoap = (SoapObject) soap;
		// Only the children present when the method is called are read, so the loop runs size
		// times, and zero children add nothing.
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				// The text comes from toString() on the child, unlike the typed lists, which
				// decode through the envelope.
				add(ksoap.getProperty(i).toString());
			}
		}
	}
}
