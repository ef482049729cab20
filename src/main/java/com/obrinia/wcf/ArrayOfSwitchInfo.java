/*
 * Keeps a list of SwitchInfo objects. ksoap2 writes it as repeated SwitchInfo elements through the
 * count, element and metadata methods. loadFromSoap fills it from a parsed SoapObject, appending
 * each decoded complex child in document order.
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

public class ArrayOfSwitchInfo extends Vector<SwitchInfo> implements KvmSerializable, Serializable {
	/**
	 * Holds the source SoapObject from the last non-null loadFromSoap call. It is not written by
	 * Java serialization.
	 */
	private transient Object source;

	public ArrayOfSwitchInfo() {
		super();
	}

	public ArrayOfSwitchInfo(int c) {
		super(c);
	}

	public ArrayOfSwitchInfo(Collection<SwitchInfo> c) {
		super(c);
	}

	public Object getProperty(int index) {
		// A null element is emitted as SoapPrimitive.NullNilElement. An out-of-range index throws.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The same name, type and namespace apply to every index.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "SwitchInfo";
		info.type = SwitchInfo.class;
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
		// A cast failure below throws only after source has already been replaced.
		source = soap;
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				add((SwitchInfo) envelope.get((AttributeContainer) ksoap.getProperty(i), SwitchInfo.class, false));
			}
		}
	}
}
