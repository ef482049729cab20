/*
 * Carries a thermostat's numeric identifier and configuration state as a two-property ksoap2
 * object, in the same shape as WiFiLockConfigInfo. getPropertyInfo describes indices 0 and 1 and
 * getProperty reads them in matching order. loadFromSoap walks a received SoapObject's children,
 * and loadProperty assigns each one by element name.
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

public class WiFiThermostatConfigInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	
	/**
	 * Defaults of 0 mean getProperty returns a number for both indices even if the response lacked
	 * the element.
	 */
	public Long ThermostatID = 0L;
	
	
	public Integer ThermostatConfigState = 0;
	
	
	
	private transient Object __source;
	
	public WiFiThermostatConfigInfo() {
	}

	public Object getOriginalXmlSource() {
		return __source;
	}
		
	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
		case 0:
			return ThermostatID;
		case 1:
			return ThermostatConfigState;
		}
		// Indices other than 0 and 1 return null; getPropertyCount keeps the serializer to those
		// two.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "ThermostatID";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ThermostatConfigState";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
		}
	}

	public void loadFromSoap(Object __soap, ExtendedSoapSerializationEnvelope __envelope) {
		if (__soap == null){
			return;
		}
		AttributeContainer soap = (AttributeContainer)__soap;
		// Recorded before any parsing, so getOriginalXmlSource returns it even if a later
		// conversion throws.
		__source = soap;
		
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
		
		
		if (info.name.equals("ThermostatID")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						// Non-numeric text such as "12a" makes Long.valueOf throw
						// NumberFormatException, which stops the loop and leaves later elements
						// unread.
						ThermostatID = Long.valueOf(pri.toString());
					}
				}else if(p instanceof Long){
					ThermostatID = (Long)p;
				}
			}
			return true;
		}
		
		if (info.name.equals("ThermostatConfigState")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						ThermostatConfigState = MiscUtils.parseInteger(pri);
					}
				}else if(p instanceof Integer){
					ThermostatConfigState = (Integer)p;
				}
			}
			return true;
		}
		
		return false;
	}

}
