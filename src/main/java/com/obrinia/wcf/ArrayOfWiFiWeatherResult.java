/*
 * Carries WiFiWeatherResult entries between Java code and SOAP messages via ksoap2. For output,
 * each element becomes one child property, named and typed by a fixed descriptor. For input,
 * loadFromSoap walks the children of a SoapObject, converts each container through the envelope
 * and appends the result. The last raw input is kept for getSourceObject.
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

public class ArrayOfWiFiWeatherResult extends Vector<WiFiWeatherResult>
		implements KvmSerializable, Serializable {
	/**
	 * Raw object from the last load, or null if none yet; transient, so Java serialization does
	 * not keep it.
	 */
	private transient Object __source;

	public ArrayOfWiFiWeatherResult() {
	}

	public ArrayOfWiFiWeatherResult(int initialSize) {
		super(initialSize);
	}

	public ArrayOfWiFiWeatherResult(Collection<WiFiWeatherResult> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements are returned as SoapPrimitive.NullNilElement instead of null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// Count equals size(), including any null elements.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// The index and properties arguments are unused; all entries share this name, type and
		// namespace.
		info.name = "WiFiWeatherResult";
		info.type = WiFiWeatherResult.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// Null input returns early, leaving existing entries and the stored source as they were.
		if (object == null)
			return;

		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Items are appended without clearing existing entries, so loading twice doubles the list;
		// null children and children not of type AttributeContainer are skipped.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				Object weatherResult = envelope.get(container, WiFiWeatherResult.class, false);
				this.add((WiFiWeatherResult) weatherResult);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
