/*
 * Carries a location name and time as two string child elements. getPropertyCount, getProperty and
 * getPropertyInfo expose them as index 0 and 1 for serialization. loadFromSoap feeds each child of
 * a parsed SoapObject to loadProperty, which stores the element text in the field of the same
 * name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventSummaryTitle extends AttributeContainer implements KvmSerializable, Serializable {

	private transient Object originalSource;
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	
	
	public String LocationName;
	public String LocationTime;
	
	@Override
	public Object getProperty(int index) {
		// A null string yields SoapPrimitive.NullSkip, so its element is omitted. Indices other
		// than 0 and 1 return null.
		if (index == 0) return this.LocationName != null ? this.LocationName : SoapPrimitive.NullSkip;	
		if (index == 1) return this.LocationTime != null ? this.LocationTime : SoapPrimitive.NullSkip;	
		return null;
	}
	
	@Override
	public void setProperty(int index, Object data) {
	}
	
	public int getPropertyCount() {
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationName";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationTime";
			info.namespace = "https://services.vendor.example/ns/";
		}
	}
	
	/**
	 * Null input changes nothing, and an argument that is not an AttributeContainer throws
	 * ClassCastException. A container that is not a SoapObject is kept as the source without
	 * setting fields. When an element repeats, the last value wins.
	 */
	public void loadFromSoap(Object objectSource, ExtendedSoapSerializationEnvelope envelope) {
		if (objectSource == null)
			return;
			
		AttributeContainer soap = (AttributeContainer)objectSource; 
		originalSource = soap;
		
		if (soap instanceof SoapObject) {
			SoapObject sp = (SoapObject)soap;
			int t;
			int sz = sp.properties.size();
			for (t = 0; t < sz; t++) {
				PropertyInfo propertyInfo = sp.getPropertyInfo(t);
				loadProperty(propertyInfo, sp, envelope);
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject sp, ExtendedSoapSerializationEnvelope envelope) {
		Object value = propertyInfo.value;

		if (propertyInfo.name.equals("LocationName")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.LocationName = p.toString();
				} else if (value instanceof String) {
					this.LocationName = (String)value;
				} else {
					// Any non-null value that is neither a SoapPrimitive nor a String, such as a
					// nested SoapObject, sets an empty string.
					this.LocationName = "";
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("LocationTime")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.LocationTime = p.toString();
				} else if (value instanceof String) {
					this.LocationTime = (String)value;
				} else {
					this.LocationTime = "";
				}
			}
			return true;
		}
		// Unknown element names return false, and loadFromSoap ignores that result.
		return false;
	}
}
