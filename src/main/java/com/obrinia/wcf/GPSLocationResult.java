/*
 * Web method result that adds one nested GPS location to the parent's result properties, at the
 * index just past the parent's count. Loading goes through the parent's loadFromSoap. loadProperty
 * converts the GPSLocationData element and passes every other name to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class GPSLocationResult extends WebMethodResults implements Serializable {

	public GPSLocationInfo GPSLocationData;

	public GPSLocationResult() {

	};

	public void setProperty(int index, Object arg1) {

	}

	public Object getProperty(int index) {
		int superCount = super.getPropertyCount();
		if (index == superCount) {
			// A missing location is sent as the NullSkip marker; otherwise the nested object
			// itself is returned.
			return GPSLocationData != null ? GPSLocationData : SoapPrimitive.NullSkip;
		}

		return super.getProperty(index);
	}

	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propertyInfo) {
		int superCount = super.getPropertyCount();
		if (index == superCount) {
			// The declared type is the nested class, matching the object getProperty returns at
			// this index.
			propertyInfo.type = GPSLocationInfo.class;
			propertyInfo.name = "GPSLocationData";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		super.getPropertyInfo(index, arg1, propertyInfo);

	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer) soap;
		super.loadFromSoap(soap, envelope);
	}

	public boolean loadProperty(PropertyInfo property, SoapObject propertyContainer, ExtendedSoapSerializationEnvelope envelope) {
		Object soapValue = property.value;

		if (property.name.equals("GPSLocationData")) {
			if (soapValue != null) {
				// The envelope converts the raw value into a GPSLocationInfo. A null value leaves
				// the previous data in place.
				GPSLocationData = (GPSLocationInfo) envelope.get(soapValue, GPSLocationInfo.class, false);
			}
			return true;
		}

		return super.loadProperty(property, propertyContainer, envelope);
	}

}
