/*
 * Groups a location's text identifier and name with its list of locks as a three-property ksoap2
 * object. Sending walks indices 0 to 2 through getPropertyCount, getPropertyInfo and getProperty.
 * Receiving goes through loadFromSoap, which hands each child of a SoapObject to loadProperty for
 * name-based assignment.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WiFiLockLocationInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	
	
	
	
	
	
	public java.lang.String LocationID;
	
	
	
	
	public java.lang.String LocationName;
	
	
	
	
	public ArrayOfWiFiLockInfo WifiLocks;
	
	
	
	private transient Object __source;
	
	public WiFiLockLocationInfo() {
	}

	public Object getOriginalXmlSource() {
		return __source;
	}
		
	@Override
	public Object getProperty(int index) {
		// unset values are replaced by the serializer's null marker
		switch(index)
		{
		case 0:
			// A null field yields NullSkip rather than null; plain null is kept for indices
			// outside 0 to 2.
			return LocationID!=null?LocationID:SoapPrimitive.NullSkip;
		case 1:
			return LocationName!=null?LocationName:SoapPrimitive.NullSkip;
		case 2:
			return WifiLocks!=null?WifiLocks:SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LocationID";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LocationName";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 2:
				info.type = PropertyInfo.VECTOR_CLASS;
				// The element name is spelled "WifiLocks" with a lowercase f, and loadProperty
				// matches the same spelling. Because equals is case sensitive, "WiFiLocks" would
				// not be recognised.
				info.name = "WifiLocks";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
		}
	}

	public void loadFromSoap(Object __soap, ExtendedSoapSerializationEnvelope __envelope) {
		if (__soap == null){
			return;
		}
		AttributeContainer soap = (AttributeContainer)__soap;
		__source = soap;
		
		// A container that is not a SoapObject is recorded as the source but sets no fields.
		if (soap instanceof SoapObject) {
			
			SoapObject ks = (SoapObject)soap;
			int size = ks.properties.size();
			for(int counter = 0;counter < size;counter++)
			{
				loadProperty(ks.getPropertyInfo(counter), ks, __envelope);
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
		Object p = info.value;
		
		
		if (info.name.equals("LocationID")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						LocationID = pri.toString();
					}
				}else if(p instanceof String){
					LocationID = (String)p;
				}else{
					LocationID = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("LocationName")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						LocationName = pri.toString();
					}
				}else if(p instanceof String){
					LocationName = (String)p;
				}else{
					LocationName = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("WifiLocks")) {
			
			if (p != null) {
				// The envelope converts the value to the typed lock list, and the cast throws
				// ClassCastException if it returns another type.
				WifiLocks= (ArrayOfWiFiLockInfo)__envelope.get(p, ArrayOfWiFiLockInfo.class,false);
			}
			// Returns true for a null value too, since the name was recognised even though nothing
			// was assigned.
			return true;
		}
		
		return false;
	}

}
