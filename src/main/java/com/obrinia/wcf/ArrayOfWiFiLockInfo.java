/*
 * Lets WiFiLockInfo values travel as a ksoap2 SOAP array. As a Vector it is itself the element
 * list, and the KvmSerializable methods expose each element as a child property with a fixed
 * descriptor. loadFromSoap fills the list from a received SoapObject, using the envelope to
 * convert each child.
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

public class ArrayOfWiFiLockInfo extends Vector<WiFiLockInfo> implements
		KvmSerializable, Serializable {
	/**
	 * Last raw object handed to loadFromSoap; it is not carried through Java serialization.
	 */
	private transient Object __source;

	public ArrayOfWiFiLockInfo() {
	}

	public ArrayOfWiFiLockInfo(int initialSize) {
		super(initialSize);
	}

	public ArrayOfWiFiLockInfo(Collection<WiFiLockInfo> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements are reported as SoapPrimitive.NullNilElement rather than null.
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
		info.name = "WiFiLockInfo";
		info.type = WiFiLockInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// A null argument leaves both the list and the stored source unchanged.
		if (object == null)
			return;

		// The source is stored before the cast below, so an argument that is not a SoapObject is
		// still recorded before the ClassCastException is thrown.
		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Example: children [container, null, container] add two items, at list positions 0 and 1.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object item = envelope.get(container, WiFiLockInfo.class, false);
				this.add((WiFiLockInfo) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
