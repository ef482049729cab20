/*
 * Keeps a list of SentToPanelEvents that ksoap2 writes out as repeated SentToPanelEvents elements,
 * and fills that list from a parsed SoapObject in loadFromSoap. On the way out, ksoap2 reads
 * getPropertyCount, then getProperty and getPropertyInfo for each index. On the way in, each child
 * is decoded through the envelope and appended.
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

public class ArrayOfSentToPanelEvents extends Vector<SentToPanelEvents> implements KvmSerializable, Serializable {
	/**
	 * Holds the raw SoapObject from the last non-null loadFromSoap call. It is null before then
	 * and is left out of Java serialization.
	 */
	private transient Object source;

	public ArrayOfSentToPanelEvents() {
		super();
	}

	public ArrayOfSentToPanelEvents(int c) {
		super(c);
	}

	public ArrayOfSentToPanelEvents(Collection<SentToPanelEvents> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null element becomes SoapPrimitive.NullNilElement. An index outside 0..size()-1 throws
		// from Vector.get.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index i is ignored, so every element is described with the same name, type and
	 * namespace.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "SentToPanelEvents";
		info.type = SentToPanelEvents.class;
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
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				add((SentToPanelEvents) envelope.get((AttributeContainer) ksoap.getProperty(i), SentToPanelEvents.class, false));
			}
		}
	}
}
