/*
 * Keeps a list of SwitchSubAction objects and exposes them to ksoap2 by index, so each is written
 * as a SwitchSubAction element. loadFromSoap goes the other way: each complex child of the
 * incoming SoapObject is decoded by the envelope into a SwitchSubAction and appended.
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

public class ArrayOfSwitchSubAction extends Vector<SwitchSubAction> implements KvmSerializable, Serializable {
	/**
	 * Holds the last non-null SoapObject given to loadFromSoap. It is transient, so it is dropped
	 * on Java serialization.
	 */
	private transient Object source;

	public ArrayOfSwitchSubAction() {
		super();
	}

	public ArrayOfSwitchSubAction(int c) {
		super(c);
	}

	public ArrayOfSwitchSubAction(Collection<SwitchSubAction> c) {
		super(c);
	}

	/**
	 * Null elements come back as SoapPrimitive.NullNilElement; an out-of-range index throws.
	 */
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * The index is unused, and every element gets identical metadata.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "SwitchSubAction";
		info.type = SwitchSubAction.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	/**
	 * ksoap2 writes through this method have no effect.
	 */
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
		// Input that is not a SoapObject fails here with ClassCastException.
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			// Only AttributeContainer children are decoded. Other non-null values are skipped
			// without error.
			if (obj instanceof  AttributeContainer) {
				add((SwitchSubAction) envelope.get((AttributeContainer) ksoap.getProperty(i), SwitchSubAction.class, false));
			}
		}
	}
}
