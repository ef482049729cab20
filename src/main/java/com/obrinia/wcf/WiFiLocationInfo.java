/*
 * Maps one location record to and from a ksoap2 SOAP object: address fields, a device list, a time
 * zone and a daylight-saving flag. For sending, the serializer walks indices 0 to 9 through
 * getPropertyCount, getPropertyInfo and getProperty, so the three must agree on index order, names
 * and types. Received data enters through loadFromSoap, which records the source and passes each
 * child element to loadProperty. There the element name picks the field and the value's runtime
 * type picks the conversion.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class WiFiLocationInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	
	/**
	 * Starts at 0 rather than null, so getProperty index 0 yields a number even when the response
	 * never carried this element.
	 */
	public Integer LyricLocationID = 0;
	
	
	public java.lang.String Name;
	
	
	
	
	public java.lang.String StreetAddress;
	
	
	
	
	public java.lang.String City;
	
	
	
	
	public java.lang.String State;
	
	
	
	
	public java.lang.String Country;
	
	
	
	public java.lang.String ZipCode;
	
	
	
	
	public ArrayOfWiFiDeviceResponse Devices;
	
	
	
	
	public java.lang.String TimeZone;
	
	
	
	public Boolean DayLightSavingTimeEnabled;
	
	
	
	/**
	 * Holds the container last passed to loadFromSoap. Because it is transient, it is dropped when
	 * the object goes through Java serialization, and getOriginalXmlSource then returns null.
	 */
	private transient Object __source;
	
	public WiFiLocationInfo() {
	}

	public Object getOriginalXmlSource() {
		return __source;
	}
		
	@Override
	public Object getProperty(int index) {
		// unset values are replaced by the serializer's null markers
		switch(index)
		{
		case 0:
			return LyricLocationID;
		case 1:
			return Name!=null?Name:SoapPrimitive.NullSkip;
		case 2:
			return StreetAddress!=null?StreetAddress:SoapPrimitive.NullSkip;
		case 3:
			return City!=null?City:SoapPrimitive.NullSkip;
		case 4:
			return State!=null?State:SoapPrimitive.NullSkip;
		case 5:
			return Country!=null?Country:SoapPrimitive.NullSkip;
		case 6:
			return ZipCode!=null?ZipCode:SoapPrimitive.NullSkip;
		case 7:
			return Devices!=null?Devices:SoapPrimitive.NullSkip;
		case 8:
			return TimeZone!=null?TimeZone:SoapPrimitive.NullSkip;
		case 9:
			// An unset Boolean maps to NullNilElement, whereas the string and list fields map to
			// NullSkip, so this one property gets a different null marker.
			return DayLightSavingTimeEnabled!=null?DayLightSavingTimeEnabled:SoapPrimitive.NullNilElement;
		}
		// Indices outside 0 to 9 return null; getPropertyCount keeps the serializer within that
		// range.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Each index here must describe the same field that getProperty returns for it, and the
		// names must equal the strings that loadProperty compares against.
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "LyricLocationID";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Name";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "StreetAddress";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "City";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "State";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "Country";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 6:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ZipCode";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 7:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "Devices";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 8:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "TimeZone";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 9:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "DayLightSavingTimeEnabled";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
		}
	}

	public void loadFromSoap(Object __soap, ExtendedSoapSerializationEnvelope __envelope) {
		// A null payload leaves every field untouched, including the recorded source.
		if (__soap == null){
			return;
		}
		// A payload that is not an AttributeContainer throws ClassCastException here, before any
		// field is changed.
		AttributeContainer soap = (AttributeContainer)__soap;
		__source = soap;
		
		// Only a SoapObject has child elements to walk; any other container is kept as the source
		// but fills no fields.
		if (soap instanceof SoapObject) {
			
			SoapObject ks = (SoapObject)soap;
			int size = ks.properties.size();
			// Children are read in document order, so when an element name repeats, the last
			// occurrence wins. Names that loadProperty does not recognise return false and are
			// skipped.
			for(int counter = 0;counter < size;counter++)
			{
				loadProperty(ks.getPropertyInfo(counter), ks, __envelope);
			}
		}
	}
	
	/**
	 * Returns true when the element name belongs to this class, even if the value was null and
	 * nothing changed. It returns false otherwise, so a caller can tell known elements from
	 * unknown ones.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
		Object p = info.value;
		
		
		if (info.name.equals("LyricLocationID")) {
			
			// A null value leaves the field at its current value, which is 0 on a fresh object.
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						LyricLocationID = MiscUtils.parseInteger(pri);
					}
				}else if(p instanceof Integer){
					LyricLocationID = (Integer)p;
				}
			}
			return true;
		}
		
		if (info.name.equals("Name")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						Name = pri.toString();
					}
				}else if(p instanceof String){
					Name = (String)p;
				}else{
					Name = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("StreetAddress")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						StreetAddress = pri.toString();
					}
				}else if(p instanceof String){
					StreetAddress = (String)p;
				}else{
					StreetAddress = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("City")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						City = pri.toString();
					}
				}else if(p instanceof String){
					City = (String)p;
				}else{
					City = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("State")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						State = pri.toString();
					}
				}else if(p instanceof String){
					State = (String)p;
				}else{
					State = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("Country")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						Country = pri.toString();
					}
				}else if(p instanceof String){
					Country = (String)p;
				}else{
					Country = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("ZipCode")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						ZipCode = pri.toString();
					}
				}else if(p instanceof String){
					ZipCode = (String)p;
				}else{
					ZipCode = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("Devices")) {
			
			if (p != null) {
				// The envelope turns the raw value into the typed list; the result is cast, so an
				// object of another type throws ClassCastException.
				Devices= (ArrayOfWiFiDeviceResponse)__envelope.get(p, ArrayOfWiFiDeviceResponse.class,false);
			}
			return true;
		}
		
		if (info.name.equals("TimeZone")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						TimeZone = pri.toString();
					}
				}else if(p instanceof String){
					TimeZone = (String)p;
				}else{
					TimeZone = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("DayLightSavingTimeEnabled")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						// Boolean.valueOf returns true only for the text "true" in any letter
						// case, so "TRUE" gives true while "1" or "yes" give false.
						DayLightSavingTimeEnabled = Boolean.valueOf(pri.toString());
					}
				}else if(p instanceof Boolean){
					DayLightSavingTimeEnabled = (Boolean)p;
				}
			}
			return true;
		}
		
		// Reached for any element name not listed above; no field changes.
		return false;
	}

}
