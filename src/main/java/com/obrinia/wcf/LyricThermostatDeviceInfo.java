/*
 * Describes one device, with its ID, name, type, class, three status flags and a nested
 * configuration record, and moves it between a ksoap2 SOAP element and public fields. loadFromSoap
 * walks the element's children and hands each one to loadProperty, which converts text to String,
 * Integer or Boolean and passes the ThermostatConfiguration child to the envelope to build a
 * LyricThermostatConfigInfo. For writing, getProperty and getPropertyInfo expose 8 indices, and
 * their order, not the field order, sets the element order.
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

public class LyricThermostatDeviceInfo extends AttributeContainer implements KvmSerializable, Serializable{
	
	
	/**
	 * The flags start false and the type starts at 0, so a missing element reads as false or 0;
	 * the strings and ThermostatConfiguration stay null until they are loaded.
	 */
	public Integer LyricDevicetype = 0;
	public Boolean IsAlive = false;
	public Boolean isProvisioned = false;
	public Boolean isUpgrading = false;
	public String LyricDeviceID;
	public String DeviceName;
	public LyricThermostatConfigInfo ThermostatConfiguration;
	public String DeviceClass;
	private transient Object originalSource;
	public LyricThermostatDeviceInfo () {}
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	@Override
	public Object getProperty(int arg0) {
		// Index order differs from field order: the ID, name, type and class come first, then the
		// three flags, then the nested configuration at 7, and getPropertyInfo must list the same
		// order.
		if (arg0 == 0) {return (LyricDeviceID == null) ? SoapPrimitive.NullSkip: LyricDeviceID;}
		if (arg0 == 1) {return (DeviceName == null) ? SoapPrimitive.NullSkip: DeviceName;}
		if (arg0 == 2) {return (LyricDevicetype);}
		if (arg0 == 3) {return (DeviceClass == null) ? SoapPrimitive.NullSkip: DeviceClass;}
		if (arg0 == 4) {return (IsAlive);}
		if (arg0 == 5) {return (isProvisioned);}
		if (arg0 == 6) {return (isUpgrading);}
		// A missing configuration is returned as NullSkip, the same marker used for the null
		// strings.
		if (arg0 == 7) {return (ThermostatConfiguration == null) ? SoapPrimitive.NullSkip: ThermostatConfiguration;}
		return null;
	}
 
	@Override
	public int getPropertyCount() {
		return 8;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LyricDeviceID";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceName";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LyricDevicetype";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceClass";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 4) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsAlive";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 5) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			// Element names are case-sensitive and differ in style, since isProvisioned and
			// isUpgrading start lowercase while IsAlive does not, and loadProperty compares them
			// the same way.
			info.name = "isProvisioned";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 6) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isUpgrading";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 7) {
			// Uses the class itself as the type for index 7, because this is a complex element
			// rather than a primitive.
			info.type = LyricThermostatConfigInfo.class;
			info.name = "ThermostatConfiguration";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		}}
	
	@Override
	public void setProperty(int index, Object arg1) {
	}
	public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope __envelope){
		if( paramObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramObject;
		// Recorded before the SoapObject check; it is transient, so it is lost on Java
		// serialization.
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
	    if(info.name.equals("LyricDeviceID"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			// A SoapPrimitive is taken through its text and a plain String is taken as is,
	    			// while any other value type sets the field to the empty string.
	    			if (((SoapPrimitive)obj).toString() != null) {
			  LyricDeviceID = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			LyricDeviceID = (String) obj;
	    		}
	    		else { LyricDeviceID = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("DeviceName"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  DeviceName = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			DeviceName = (String) obj;
	    		}
	    		else { DeviceName = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("LyricDevicetype"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  LyricDevicetype = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			LyricDevicetype = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("DeviceClass"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  DeviceClass = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			DeviceClass = (String) obj;
	    		}
	    		else { DeviceClass = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("IsAlive"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  // Boolean.valueOf yields true only for the text true in any letter case, so "True"
			  // gives true while "1" gives false.
			  IsAlive = Boolean.valueOf(((SoapPrimitive)obj).toString());
	    			}
	    		}
	    		else if(obj instanceof Boolean)
	    		{
	    			IsAlive = (Boolean) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("isProvisioned"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  isProvisioned = Boolean.valueOf(((SoapPrimitive)obj).toString());
	    			}
	    		}
	    		else if(obj instanceof Boolean)
	    		{
	    			isProvisioned = (Boolean) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("isUpgrading"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  isUpgrading = Boolean.valueOf(((SoapPrimitive)obj).toString());
	    			}
	    		}
	    		else if(obj instanceof Boolean)
	    		{
	    			isUpgrading = (Boolean) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("ThermostatConfiguration"))
		{ 
	    	// Conversion of the nested element is handed to the envelope along with the expected
	    	// class; the result replaces any earlier configuration, and a null value keeps it.
	    	if(obj != null)
	    		this.ThermostatConfiguration = (LyricThermostatConfigInfo) __envelope.get(obj, LyricThermostatConfigInfo.class, false);
			return true;
		}
		// Unmatched names, including a differently cased isalive, return false and are skipped by
		// loadFromSoap.
		return false;
	}
}
