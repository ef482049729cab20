/*
 * Maps one thermostat reading record between a ksoap2 SOAP element and plain public fields.
 * Reading goes through loadFromSoap, which walks the element's children in order and hands each
 * one to loadProperty, where the child's name picks the field and its value is converted from text
 * or taken as already typed. Writing goes the other way through the KvmSerializable trio:
 * getPropertyCount gives 12, and getProperty and getPropertyInfo supply the value and the element
 * name, type and namespace for each index from 0 to 11. Those three methods must stay in step
 * index by index, or values would be written under the wrong element names.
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

/**
 * Extends AttributeContainer so ksoap2 can carry XML attributes alongside the child properties,
 * and implements Serializable so instances can pass through Java serialization without the
 * transient source.
 */
public class LyricThermostat extends AttributeContainer implements KvmSerializable, Serializable{
	
	
	/**
	 * Numeric fields start at 0, so an element that is absent reads as 0, while the String fields
	 * stay null until they are loaded.
	 */
	public Integer IndoorHumidity = 0;
	public Integer OutdoorHumidity = 0;
	public Integer OutdoorTemperature = 0;
	public String TempHoldTime;
	public Integer MinHeatSetPoint = 0;
	public Integer MaxHeatSetPoint = 0;
	public Integer MinCoolSetPoint = 0;
	public Integer MaxCoolSetPoint = 0;
	public String DeadbandforF;
	public String DeadbandforC;
	public Integer ThermostatScheduleType = 0;
	public Integer ThermostatScheduleStatus = 0;
	/**
	 * Holds the element this object was last loaded from, for getOriginalXmlSource; it is
	 * transient, so Java serialization drops it and it is null after deserializing.
	 */
	private transient Object originalSource;
	public LyricThermostat () {}
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	@Override
	public Object getProperty(int arg0) {
		// The index order here fixes the order of the child elements when written, and each index
		// must name the same field as the same index in getPropertyInfo, for example 3 for
		// TempHoldTime.
		if (arg0 == 0) {return IndoorHumidity;}
		if (arg0 == 1) {return OutdoorHumidity;}
		if (arg0 == 2) {return OutdoorTemperature;}
		// A null string is returned as SoapPrimitive.NullSkip, the ksoap2 marker for leaving an
		// element out, instead of null; the Integer fields are returned as they stand.
		if (arg0 == 3) {return (TempHoldTime == null) ? SoapPrimitive.NullSkip: TempHoldTime;}
		if (arg0 == 4) {return MinHeatSetPoint;}
		if (arg0 == 5) {return MaxHeatSetPoint;}
		if (arg0 == 6) {return MinCoolSetPoint;}
		if (arg0 == 7) {return MaxCoolSetPoint;}
		if (arg0 == 8) {return (DeadbandforF == null) ? SoapPrimitive.NullSkip: DeadbandforF;}
		if (arg0 == 9) {return (DeadbandforC == null) ? SoapPrimitive.NullSkip: DeadbandforC;}
		if (arg0 == 10) {return (ThermostatScheduleType);}
		if (arg0 == 11) {return (ThermostatScheduleStatus);}
		// Any index outside 0 to 11 yields null, so callers are expected to stay below
		// getPropertyCount.
		return null;
	}
 
	@Override
	public int getPropertyCount() {
		// Must equal the number of indices that getProperty and getPropertyInfo handle, here 0 to
		// 11.
		return 12;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Fills the caller's PropertyInfo with the element name, Java type and namespace for one
		// index; the Hashtable argument is not read, and an index past 11 leaves info untouched.
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IndoorHumidity";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OutdoorHumidity";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OutdoorTemperature";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TempHoldTime";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MinHeatSetPoint";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MaxHeatSetPoint";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MinCoolSetPoint";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MaxCoolSetPoint";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeadbandforF";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeadbandforC";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatScheduleType";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 11) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatScheduleStatus";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		}}
	
	@Override
	public void setProperty(int index, Object arg1) {
	}
	/**
	 * Entry point for reading: null input returns at once and leaves every field as it was, and an
	 * argument that is not an AttributeContainer fails the cast with ClassCastException.
	 */
	public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope __envelope){
		if( paramObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramObject;
		// Stored before the SoapObject check, so even a SoapPrimitive input is remembered as the
		// source although no field is loaded from it.
		originalSource = soapObject;
		// Copy each child property of the SOAP object into the matching field
		 if (soapObject instanceof SoapObject) {
			SoapObject parentSO = (SoapObject) soapObject;
			int i0;
			// Children are visited in document order, so if the same name appears twice the later
			// value overwrites the earlier one; the boolean result of loadProperty is not used, so
			// unknown names are skipped without notice.
			int size = parentSO.properties.size();
			for(i0=0; i0 < size; i0++)
			{
				PropertyInfo info = parentSO.getPropertyInfo(i0);
				loadProperty(info, parentSO, __envelope);
			}
		} 
	}
	
	/**
	 * Matches the child's name exactly and case-sensitively against each field name, returning
	 * true on a match and false otherwise; a null value keeps the field's current value.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject parentSO, ExtendedSoapSerializationEnvelope __envelope) {
		Object obj = info.value;
	    if(info.name.equals("IndoorHumidity"))
		{ 
	    	if(obj != null)
	    	{
	    		// Text from the wire goes through MiscUtils.parseInteger and an already typed
	    		// Integer is taken as is; any other value type leaves the field unchanged, so
	    		// IndoorHumidity would stay at 0.
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  IndoorHumidity = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			IndoorHumidity = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("OutdoorHumidity"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  OutdoorHumidity = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			OutdoorHumidity = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("OutdoorTemperature"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  OutdoorTemperature = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			OutdoorTemperature = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("TempHoldTime"))
		{ 
	    	// String fields differ from numeric ones: a value that is neither a SoapPrimitive nor
	    	// a String sets the field to the empty string rather than leaving it as it was.
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  TempHoldTime = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			TempHoldTime = (String) obj;
	    		}
	    		else { TempHoldTime = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("MinHeatSetPoint"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  MinHeatSetPoint = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			MinHeatSetPoint = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("MaxHeatSetPoint"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  MaxHeatSetPoint = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			MaxHeatSetPoint = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("MinCoolSetPoint"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  MinCoolSetPoint = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			MinCoolSetPoint = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("MaxCoolSetPoint"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  MaxCoolSetPoint = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			MaxCoolSetPoint = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("DeadbandforF"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  DeadbandforF = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			DeadbandforF = (String) obj;
	    		}
	    		else { DeadbandforF = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("DeadbandforC"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  DeadbandforC = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			DeadbandforC = (String) obj;
	    		}
	    		else { DeadbandforC = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("ThermostatScheduleType"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  ThermostatScheduleType = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			ThermostatScheduleType = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("ThermostatScheduleStatus"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  ThermostatScheduleStatus = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			ThermostatScheduleStatus = (Integer) obj;
	    		}
	    	}
			return true;
		}
		// Reached for any child name not listed above, including names that differ only in letter
		// case.
		return false;
	}
}
