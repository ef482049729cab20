/*
 * Result wrapper that extends WebMethodResults with one list of lock locations. The list sits at
 * the index just after the inherited properties, and all other indices and element names go to the
 * base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WiFiLockLocationsResults extends WebMethodResults implements Serializable {

	/**
	 * Its element name is "WiFiLocations", the same name WiFiLocationsResults uses for its list of
	 * plain locations; here the element type is ArrayOfWiFiLockLocationInfo.
	 */
	public ArrayOfWiFiLockLocationInfo WiFiLocations;
	
	
	public WiFiLockLocationsResults() {
	}
		
	@Override
	public Object getProperty(int index) {
		// With N inherited properties, this list is index N and getPropertyCount returns N + 1;
		// for example, 2 inherited properties give index 2 and a count of 3.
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
		
		AttributeContainer soap = (AttributeContainer)__soap;
		super.loadFromSoap(__soap, __envelope);
	}
	
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {

		Object p = info.value;
		
		if (info.name.equals("WiFiLocations")) {
			if (p != null) {
				// A null value leaves the list as it was, and the method still returns true.
				WiFiLocations = (ArrayOfWiFiLockLocationInfo)__envelope.get(p, ArrayOfWiFiLockLocationInfo.class,false);
			}
			return true;
		}
		
		return super.loadProperty(info, ks, __envelope);
	}
}
