/*
 * Describes one location, with a numeric ID, a name and a list of devices, and moves it between a
 * ksoap2 SOAP element and public fields. Reading runs loadFromSoap over each child into
 * loadProperty, and the envelope converts the Devices child into an
 * ArrayOfLyricThermostatDeviceInfo. Writing exposes three indices through getProperty and
 * getPropertyInfo.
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

public class LyricThermostatLocationInfo extends AttributeContainer implements KvmSerializable, Serializable{
	
	
	public Integer LyricLocationID = 0;
	public String LocationName;
	public ArrayOfLyricThermostatDeviceInfo Devices;
	private transient Object originalSource;
	public LyricThermostatLocationInfo () {}
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	@Override
	public Object getProperty(int arg0) {
		// A null name or device list is returned as SoapPrimitive.NullSkip, while the ID starts at
		// 0 and is returned as is.
		if (arg0 == 0) {return (LyricLocationID);}
		if (arg0 == 1) {return (LocationName == null) ? SoapPrimitive.NullSkip: LocationName;}
		if (arg0 == 2) {return (Devices == null) ? SoapPrimitive.NullSkip: Devices;}
		return null;
	}
 
	@Override
	public int getPropertyCount() {
		return 3;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LyricLocationID";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationName";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		} else 
		if (index == 2) {
			// Devices is typed as VECTOR_CLASS, marking a list-valued element, while getProperty
			// returns the ArrayOfLyricThermostatDeviceInfo object itself.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Devices";		
			info.namespace= "https://services.vendor.example/TC2/";
    	
		}}
	
	@Override
	public void setProperty(int index, Object arg1) {
	}
	public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope __envelope){
		if( paramObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramObject;
		// Saved even for input that is not a SoapObject; it is transient, so Java serialization
		// drops it.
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
	    if(info.name.equals("LyricLocationID"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  // Text goes through MiscUtils.parseInteger, and a value of any other type that is
			  // not an Integer leaves the ID at its previous value.
			  LyricLocationID = MiscUtils.parseInteger((SoapPrimitive) obj);
	    			}
	    		}
	    		else if(obj instanceof Integer)
	    		{
	    			LyricLocationID = (Integer) obj;
	    		}
	    	}
			return true;
		}
	    else if(info.name.equals("LocationName"))
		{ 
	    	if(obj != null)
	    	{
	    		if(obj instanceof SoapPrimitive){
	    			if (((SoapPrimitive)obj).toString() != null) {
			  LocationName = ((SoapPrimitive)obj).toString();
	    			}
	    		}
	    		else if(obj instanceof String)
	    		{
	    			LocationName = (String) obj;
	    		}
	    		else { LocationName = "";}
	    	}
			return true;
		}
	    else if(info.name.equals("Devices"))
		{ 
	    	if(obj != null)
	    		this.Devices = (ArrayOfLyricThermostatDeviceInfo) __envelope.get(obj, ArrayOfLyricThermostatDeviceInfo.class, false);
			return true;
		}
		// Unknown names return false, and loadFromSoap ignores that result.
		return false;
	}
}
