/*
 * Holds a thermostat's numeric ID and configuration state and moves them between a ksoap2 SOAP
 * element and public fields. It reads through loadFromSoap into loadProperty and writes through
 * getPropertyCount, getProperty and getPropertyInfo, the same paths its sibling types use, and it
 * is the nested type that LyricThermostatDeviceInfo loads for ThermostatConfiguration.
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

public class LyricThermostatConfigInfo extends AttributeContainer implements KvmSerializable, Serializable{
	
	
	public LyricThermostatConfigInfo () {}
	/**
	 * ThermostatID is a Long and is written as LONG_CLASS, so values beyond the int range survive
	 * the round trip.
	 */
	public Long ThermostatID = 0L;
	public Integer ThermostatConfigState = 0;
	private transient Object originalSource;
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	@Override
	public Object getProperty(int arg0) {
		if (arg0 == 0) {return ThermostatID;}
		if (arg0 == 1) {return (ThermostatConfigState);}
		return null;
	}
 
	@Override
	public int getPropertyCount() {
		// There are two properties, index 0 for ThermostatID and index 1 for
		// ThermostatConfigState, and this count and both index switches must agree.
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "ThermostatID";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatConfigState";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		}}
	
	@Override
	public void setProperty(int index, Object arg1) {
	}
	public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope __envelope){
		if( paramObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramObject;
		// Kept even when the input is not a SoapObject; it is transient, so it does not survive
		// Java serialization.
		originalSource = soapObject;
		// Copy each child property of the SOAP object into the matching field
		 if (soapObject instanceof SoapObject) {
			SoapObject parentSO = (SoapObject) soapObject;
			int i0;
			int size = parentSO.properties.size();
			for(i0=0; i0 < size; i0++)
			{
				PropertyInfo info = parentSO.getPropertyInfo(i0);
				loadProperty(info, parentSO, __envelope);
			}
		} 
	}
	
	public boolean loadProperty(PropertyInfo info, SoapObject parentSO, ExtendedSoapSerializationEnvelope __envelope) {
		Object obj = info.value;
	    if(info.name.equals("ThermostatID"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  // Parsed with Long.valueOf, so the text "42" gives 42, while non-numeric text throws
			  // NumberFormatException out of loadFromSoap.
			  ThermostatID = Long.valueOf(((SoapPrimitive)obj).toString());
	    			}
	    		}
	    		else if(obj instanceof Long)
	    		{
	    			ThermostatID = (Long) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("ThermostatConfigState"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  ThermostatConfigState = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			ThermostatConfigState = (Integer) obj;
	    		}
	    	}
			return true;
		}
		// Unrecognised names return false and leave both fields unchanged.
		return false;
	}
}
