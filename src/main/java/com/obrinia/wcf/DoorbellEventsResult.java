/*
 * Extends the base web-method result with a list of doorbell event records and a flag telling
 * whether more remain, and maps both to and from SOAP. loadProperty fills each field by element
 * name and hands any other name to the base. getPropertyCount, getPropertyInfo and getProperty
 * place the two fields right after the base's own properties, so those three methods must agree on
 * the same indices and order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DoorbellEventsResult extends WebMethodResults implements Serializable {

	/** 
	 * Property : DoorbellEvents Property Type ArrayOfDoorbellEventRecord
	 */
	public ArrayOfDoorbellEventRecord DoorbellEvents;

	/** 
	 * Property : HasMore Property Type Boolean
	 */
	public Boolean HasMore = false;
	
	/**
	 * XML-Serialization Parser . Sets the values from input XML object. 
	 */
	@Override
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
	{	
		if(source == null) {
			return;
		}
		
		// Source must be an AttributeContainer, or this cast throws ClassCastException before the
		// base loader runs.
		AttributeContainer soapObject = (AttributeContainer)source;
		
	 	super.loadFromSoap(source, envelope);
	}
	@Override
	public void setProperty(int i, Object val)
	{
		// Properties are read-only; incoming values are ignored.
	}
	@Override
	public Object getProperty(int i)
	{
		// Indices are relative to the base count: if the base reports 3 properties, DoorbellEvents
		// is index 3 and HasMore index 4. A null list returns NullSkip so it is left out when
		// written.
		int cnt=super.getPropertyCount();
		if(i==cnt){
			return DoorbellEvents!=null?DoorbellEvents:SoapPrimitive.NullSkip;	
		}
		cnt++;
		if(i==cnt){
			return HasMore;	
		}
		
		return super.getProperty(i);
	}
	@Override
	public int getPropertyCount()
	{
		int cnt = super.getPropertyCount();
		
		cnt+=1;
		
		cnt+=1;
			
		return cnt;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info)
	{
		int cnt = super.getPropertyCount();
		
		if (index == cnt) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DoorbellEvents";
			info.namespace = "https://services.example/TC2/";
		}
		
		cnt++;
		
		if (index == cnt) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "HasMore";
			info.namespace = "https://services.example/TC2/";
		}
		
		super.getPropertyInfo(index,h,info);
			
	}
	
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
		
    	Object obj = info.getValue();
	    	
	    	if(info.name.equals("DoorbellEvents")) 
	    	{	
	    		 
						if (obj != null){
							
							DoorbellEvents = (ArrayOfDoorbellEventRecord)envelope.get(obj, ArrayOfDoorbellEventRecord.class, false);
							
						}
				
				return true;
	    	}else
	    	
	    	
	    	if(info.name.equals("HasMore")) 
	    	{	
	    		 
						if (obj != null){
							if (obj instanceof SoapPrimitive){
								SoapPrimitive j =(SoapPrimitive)obj;
									if (j.toString() != null){
										// Boolean.valueOf is true only for text equal to "true"
										// ignoring case, so "True" gives true while "1" gives
										// false.
										HasMore = Boolean.valueOf(j.toString());
									}
							}else if (obj  instanceof Boolean){
								HasMore = (Boolean)obj;
							}
						}
				
				return true;
	    	}else 
	    	
	    		return super.loadProperty(info,soapObject,envelope);
	}
}
