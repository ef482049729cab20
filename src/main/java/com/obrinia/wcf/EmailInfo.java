/*
 * Holds an email address with its validation flag, notification method ID and country calling
 * code, and maps them to and from a SOAP object. loadFromSoap walks each child property of a
 * SoapObject source and lets loadProperty set the field whose name matches. getPropertyCount,
 * getPropertyInfo and getProperty describe the same four fields for writing in one shared index
 * order. The last loaded source is kept for getOriginalXmlSource.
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

public class EmailInfo extends AttributeContainer implements 
	KvmSerializable,
	Serializable {
	
	//The element CountryCallingCode of type int.
	public Integer CountryCallingCode = 0;
	//The element EmailAddress of type string.
	public String EmailAddress;
	//The element IsEmailValidated of type boolean.
	public Boolean IsEmailValidated = false;
	//The element NotificationMethodID of type int.
	public Integer NotificationMethodID = 0;
	
	/**
	 * XML-Serialization Parser . Sets the values from input XML object. 
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
	{	
		if(source == null) {
			return;
		}
		
		AttributeContainer soapObject = (AttributeContainer)source;
		originalSource = source;
		
		// Non-SoapObject sources are stored but load no fields, leaving the defaults of false, 0
		// and a null address.
		if(soapObject instanceof SoapObject){
			SoapObject ks = (SoapObject)source;
			
			int cnt =ks.getPropertyCount();
			PropertyInfo j = null;
		
			for(int i=0;i<cnt;i++){
				j =ks.getPropertyInfo(i);	
		    	
		    	// Unknown element names make loadProperty return false, which is ignored here.
		    	loadProperty(j,ks,envelope);
			}
			}		
	}
	//return Xml Source
	transient private Object originalSource;
	/**
	 * The source field is transient, so it does not survive Java serialization of this object.
	 */
	public Object getOriginalXmlSource(){
		return originalSource;
	}
	
	@Override
	public void setProperty(int i, Object val)
	{
		// Properties are read-only; incoming values are ignored.
	}
	
	@Override
	public Object getProperty(int i)
	{
			// Index order is 0 EmailAddress, 1 IsEmailValidated, 2 NotificationMethodID, 3
			// CountryCallingCode, matching getPropertyInfo. A null address returns NullSkip so it
			// is omitted, and indices past 3 return null.
			if(i==0){
				return EmailAddress!=null?EmailAddress:SoapPrimitive.NullSkip;	
			}else	
			if(i==1){
				return IsEmailValidated;	
			}else	
			if(i==2){
				return NotificationMethodID;	
			}else	
			if(i==3){
				return CountryCallingCode;	
			}
		return null; 	
		
	}
	
	
	@Override
	public int getPropertyCount()
	{
		return 4;
			
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info)
	{
		
		if(index==0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmailAddress";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==1){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsEmailValidated";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NotificationMethodID";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CountryCallingCode";
			info.namespace = "https://services.example/TC2/";
		}	
		
	}
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
		
    	Object obj = info.getValue();
	    	
	    	if(info.name.equals("EmailAddress")) 
	    	{	
	    		 
					// A null value keeps the address as it was; a value of some other type, such
					// as a nested SoapObject, sets it to an empty string.
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								EmailAddress = j.toString();
							}							
						}
						else if (obj instanceof String) {
							EmailAddress = (String) obj;
						}
						else {
							EmailAddress = "";
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("IsEmailValidated")) 
	    	{	
	    		 
					if (obj != null){
						if (obj instanceof SoapPrimitive){
							SoapPrimitive j =(SoapPrimitive)obj;
									if (j.toString() != null){
										// Boolean.valueOf gives true only for "true" in any case,
										// so "TRUE" counts as validated while "1" or "yes" gives
										// false.
										IsEmailValidated = Boolean.valueOf(j.toString());
									}
						}else if (obj  instanceof Boolean){
							IsEmailValidated = (Boolean)obj;
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("NotificationMethodID")) 
	    	{	
	    		 
					// A null value, or one that is neither a primitive nor an Integer, leaves the
					// ID unchanged, which is 0 on a new object.
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								NotificationMethodID = MiscUtils.parseInteger(j);
							}							
						}
						else if (obj instanceof Integer) {
							NotificationMethodID = (Integer) obj;
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("CountryCallingCode")) 
	    	{	
	    		 
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								CountryCallingCode = MiscUtils.parseInteger(j);
							}							
						}
						else if (obj instanceof Integer) {
							CountryCallingCode = (Integer) obj;
						}
					}
				
				return true;
	    	}else 
	    	
	    		return false;
	}
}
