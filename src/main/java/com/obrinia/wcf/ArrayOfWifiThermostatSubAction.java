/*
 * Makes a list of WifiThermostatSubAction usable as a ksoap2 array. ksoap2 reads it element by
 * element through the KvmSerializable methods, with one shared descriptor for every element.
 * Incoming data enters through loadFromSoap, which converts each child container of a SoapObject
 * using the envelope and adds it to the end of the list.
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

public class ArrayOfWifiThermostatSubAction extends
		Vector<WifiThermostatSubAction> implements KvmSerializable,
		Serializable {
	/**
	 * Last non-null object passed to loadFromSoap; transient, so it is null again after Java
	 * deserialization.
	 */
	private transient Object __source;

	public ArrayOfWifiThermostatSubAction() {
	}

	public ArrayOfWifiThermostatSubAction(int initialSize) {
		super(initialSize);
	}

	public ArrayOfWifiThermostatSubAction(Collection<WifiThermostatSubAction> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// A null element is reported as SoapPrimitive.NullNilElement, not null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// Each stored element, null or not, becomes one child when written.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// The same name, type and service namespace apply to every index.
		info.name = "WifiThermostatSubAction";
		info.type = WifiThermostatSubAction.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// With null input nothing changes: no elements are added and the stored source keeps its
		// previous value.
		if (object == null)
			return;

		__source = object;
		// Throws ClassCastException for input that is not a SoapObject, although the source field
		// has already been set above.
		SoapObject soapObject = (SoapObject) object;

		// Appends without clearing; null children and children not of type AttributeContainer are skipped, so the
		// result can hold fewer items than size.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				// Converts the child into a WifiThermostatSubAction; a different result type makes
				// the cast below throw.
				Object item = envelope.get(container, WifiThermostatSubAction.class,
						false);
				this.add((WifiThermostatSubAction) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
