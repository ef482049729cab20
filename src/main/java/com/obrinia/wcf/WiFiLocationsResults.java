/*
 * Wraps a location list in a result type that extends WebMethodResults. It appends one property
 * after the inherited ones and passes every other index and element name to the base class.
 * Loading is delegated to the base class's loadFromSoap after a null check.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WiFiLocationsResults extends WebMethodResults implements Serializable {

	public ArrayOfWiFiLocationInfo WiFiLocations;
	
	
	public WiFiLocationsResults() {
	}
		
	@Override
	public Object getProperty(int index) {
		// The own property's index equals the inherited count, so with 3 inherited properties it
		// sits at index 3 and getPropertyCount reports 4.
		int supers = super.getPropertyCount();
		// this class's own property follows the inherited ones
		if(index==supers) {
			return WiFiLocations!=null?WiFiLocations:SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return 1+ super.getPropertyCount();
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		int supers = super.getPropertyCount();
		if(index==supers) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "WiFiLocations";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		super.getPropertyInfo(index, arg1, info);
	}

	@Override
	public void loadFromSoap(Object __soap, ExtendedSoapSerializationEnvelope __envelope) {
		
		if (__soap == null){
			return;
		}
		
		// The cast throws ClassCastException for a payload that is not an AttributeContainer,
		// before the base class runs.
		AttributeContainer soap = (AttributeContainer)__soap;
		super.loadFromSoap(__soap, __envelope);
	}
	
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {

		Object p = info.value;
		
		// Only the exact name "WiFiLocations" is handled here; the base class's loadProperty
		// answers for any other name.
		if (info.name.equals("WiFiLocations")) {
			if (p != null) {
				WiFiLocations = (ArrayOfWiFiLocationInfo)__envelope.get(p, ArrayOfWiFiLocationInfo.class,false);
			}
			return true;
		}
		
		return super.loadProperty(info, ks, __envelope);
	}
}
