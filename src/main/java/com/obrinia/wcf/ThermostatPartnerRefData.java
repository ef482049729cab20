/*
 * Maps a three-field record, nested in ThermostatInfo as PartnerReferenceData, between a ksoap2
 * SOAP tree and public fields. getPropertyCount, getProperty and getPropertyInfo describe slots 0
 * to 2 by index for writing. loadFromSoap keeps the node and hands each child to loadProperty,
 * which picks the field by element name. Index order and name checks have to stay in step.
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

public class ThermostatPartnerRefData extends AttributeContainer implements KvmSerializable, Serializable 
{	
private transient Object xmlSource;

/**
 * LyricLocationID starts at 0, so it is written as 0 when the input lacked it, while the two
 * strings start null and are written as SoapPrimitive.NullSkip until set.
 */
public Integer LyricLocationID=0;
public String LyricDeviceID;
public String TemperatureScale;

public Object getOriginalXmlSource(){ return  this.xmlSource; }


	@Override
	public Object getProperty(int index) {
		if (index == 0)
			return this.LyricLocationID;
		else if (index == 1)
			return (this.LyricDeviceID == null) ? SoapPrimitive.NullSkip:this.LyricDeviceID;
		else if (index == 2)
			return (this.TemperatureScale == null) ? SoapPrimitive.NullSkip:this.TemperatureScale;
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must match the three branches in getProperty and getPropertyInfo.
		return 3;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LyricLocationID";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LyricDeviceID";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TemperatureScale";
			info.namespace = "https://services.example/TC2/";
		}
	}
	@Override
	public void setProperty(int index, Object value) {
	}
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope serializer)
	{
		if (soapObject == null)
		 return;
	 	// Throws ClassCastException for a node that is not an AttributeContainer, before xmlSource
	 	// is set.
	 	AttributeContainer soap = (AttributeContainer)soapObject;
	 this.xmlSource = soapObject;
	  if (soapObject instanceof SoapObject)
	    {
		    SoapObject soapInfo = (SoapObject)soapObject;
		      int size = soapInfo.properties.size();
		      for (int i0=0;i0< size;i0++)
		      {
		        PropertyInfo obj = soapInfo.getPropertyInfo(i0);
		        	this.loadProperty(obj, soapInfo, serializer);
		        
		    }
	    }
	}
	/**
	 * Integer text is parsed by MiscUtils.parseInteger from the SoapPrimitive. For the two
	 * strings, a value that is neither a String nor a SoapPrimitive sets the field to the empty
	 * string. Returns true for any of the three names, even when a null value keeps the old field,
	 * and false for other names, which loadFromSoap ignores.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope serializer)
	{
		Object obj = info.value;
			if (info.name.equals("LyricLocationID"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.LyricLocationID = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.LyricLocationID = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("LyricDeviceID"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.LyricDeviceID = j.toString();
					}
					else if (obj instanceof String)
					{
						this.LyricDeviceID = (String)obj;
					}
					else
					{
						this.LyricDeviceID = "";
					}
			 	return true;
			}
			else if (info.name.equals("TemperatureScale"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.TemperatureScale = j.toString();
					}
					else if (obj instanceof String)
					{
						this.TemperatureScale = (String)obj;
					}
					else
					{
						this.TemperatureScale = "";
					}
			 	return true;
			}		
		return false;
	}
}
