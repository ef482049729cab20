/*
 * Adds one device-event info object as a ksoap2 property after those of WebMethodResults, and
 * loads it from a response. The base property count n is its index and the total is n + 1. Lower
 * indices are answered by the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class GetVideoPIRDeviceEventsResults extends WebMethodResults implements Serializable{

	public VideoPIRDeviceEventInfo DeviceEventInfo;

	@Override
	public Object getProperty(int index) {
		// own properties come after those of the base class
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			// A null field becomes the NullSkip marker.
			return DeviceEventInfo != null ? DeviceEventInfo
					: SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			info.type = VideoPIRDeviceEventInfo.class;
			info.name = "DeviceEventInfo";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		// Called for every index after the own branch.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object soapData,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null response changes nothing.
		if (soapData == null) {
			return;
		}
		// A non-null soapData that is not an AttributeContainer throws ClassCastException here.
		AttributeContainer obj = (AttributeContainer) soapData;
		super.loadFromSoap(soapData, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject container,
			ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.value;
		// Matched by element name, and the envelope converts the value to VideoPIRDeviceEventInfo.
		// A null value keeps the current object and still returns true.
		if (info.name.equals("DeviceEventInfo")) {
			if (value != null) {
				DeviceEventInfo = (VideoPIRDeviceEventInfo) envelope.get(value,
						VideoPIRDeviceEventInfo.class, false);
			}
			return true;
		}
		return super.loadProperty(info, container, envelope);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
