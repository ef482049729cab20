/*
 * Keeps SyncStatus entries that ksoap2 writes as repeated SyncStatus elements, driven by the
 * count, element and metadata methods. loadFromSoap appends one decoded SyncStatus for each
 * complex child of a parsed SoapObject, keeping document order and skipping nulls.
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

public class ArrayOfSyncStatus extends Vector<SyncStatus> implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject from the last non-null load. It is excluded from Java serialization.
	 */
	private transient Object source;

	public ArrayOfSyncStatus() {
		super();
	}

	public ArrayOfSyncStatus(int c) {
		super(c);
	}

	public ArrayOfSyncStatus(Collection<SyncStatus> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null entry becomes SoapPrimitive.NullNilElement. An index outside 0..size()-1 throws.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The same description is used for every index i.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "SyncStatus";
		info.type = SyncStatus.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	/**
	 * Appends without clearing, so two loads of the same input hold each entry twice.
	 */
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
				add((SyncStatus) envelope.get((AttributeContainer) ksoap.getProperty(i), SyncStatus.class, false));
			}
		}
	}
}
