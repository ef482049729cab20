/*
 * Holds the text of one EULA in one language, with its privacy statement, activation date, IDs and
 * a result code, and maps it to and from a SOAP object. loadFromSoap walks every child property of
 * the source and lets loadProperty set the field whose name matches. getPropertyCount,
 * getPropertyInfo and getProperty describe the same six fields for writing and must stay in the
 * same index order. The source of the last load is kept for getOriginalXmlSource.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class EULAText extends AttributeContainer implements 
	KvmSerializable,
	Serializable {
	
	//The element EulaDateActiveFrom of type dateTime.
	public DateTime EulaDateActiveFrom;
	//The element EulaID of type long.
	public Long EulaID = 0L;
	//The element LanguageID of type long.
	public Long LanguageID = 0L;
	//The element LanguageText of type string.
	public String LanguageText;
	//The element PrivacyStatementText of type string.
	public String PrivacyStatementText;
	//The element ResultCode of type int.
	public Integer ResultCode = 0;
	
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
		
		// Only a SoapObject has child properties to walk; any other AttributeContainer is still
		// kept as the original source but leaves every field at its default.
		if(soapObject instanceof SoapObject){
			SoapObject ks = (SoapObject)source;
			
			int cnt =ks.getPropertyCount();
			PropertyInfo j = null;
		
			for(int i=0;i<cnt;i++){
				j =ks.getPropertyInfo(i);	
		    	
		    	// The boolean result is ignored, so elements with an unknown name are skipped
		    	// without error.
		    	loadProperty(j,ks,envelope);
			}
			}		
	}
	//return Xml Source
	transient private Object originalSource;
	/**
	 * The source field is transient, so the kept source is lost when this object goes through Java
	 * serialization.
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
			if(i==0){
				return ResultCode;	
			}else	
			if(i==1){
				return LanguageID;	
			}else	
			if(i==2){
				return LanguageText!=null?LanguageText:SoapPrimitive.NullSkip;	
			}else	
			if(i==3){
				return PrivacyStatementText!=null?PrivacyStatementText:SoapPrimitive.NullSkip;	
			}else	
			if(i==4){
				// The date goes out as a string from the shared converter, matching the
				// STRING_CLASS type given for index 4 in getPropertyInfo.
				return EulaDateActiveFrom!=null?ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(EulaDateActiveFrom):SoapPrimitive.NullSkip;	
			}else	
			if(i==5){
				return EulaID;	
			}
		// Any index outside 0 to 5 returns null.
		return null; 	
		
	}
	
	
	@Override
	public int getPropertyCount()
	{
		return 6;
			
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info)
	{
		
		// Index order here must match getProperty: 0 ResultCode, 1 LanguageID, 2 LanguageText, 3
		// PrivacyStatementText, 4 EulaDateActiveFrom, 5 EulaID.
		if(index==0){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResultCode";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==1){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LanguageID";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LanguageText";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==3){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PrivacyStatementText";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==4){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EulaDateActiveFrom";
			info.namespace = "https://services.example/TC2/";
		}else	
		if(index==5){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "EulaID";
			info.namespace = "https://services.example/TC2/";
		}	
		
	}
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
		
    	Object obj = info.getValue();
	    	
	    	if(info.name.equals("ResultCode")) 
	    	{	
	    		 
					// Each branch returns true once the name matches, even when the value is null,
					// which leaves the field as it was; for example ResultCode stays 0 on a new
					// object.
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								ResultCode = MiscUtils.parseInteger(j);
							}							
						}
						else if (obj instanceof Integer) {
							ResultCode = (Integer) obj;
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("LanguageID")) 
	    	{	
	    		 
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								// Long.valueOf throws NumberFormatException for non-numeric text
								// such as "12a" or an empty string.
								LanguageID = Long.valueOf(j.toString());
							}							
						}
						else if (obj instanceof Long) {
							LanguageID = ( Long) obj;
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("LanguageText")) 
	    	{	
	    		 
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								LanguageText = j.toString();
							}							
						}
						else if (obj instanceof String) {
							LanguageText = (String) obj;
						}
						else {
							// A value that is neither a primitive nor a String, such as a nested
							// SoapObject, sets the text to empty rather than leaving it null.
							LanguageText = "";
						}
					} 
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("PrivacyStatementText")) 
	    	{	
	    		 
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								PrivacyStatementText = j.toString();
							}							
						}
						else if (obj instanceof String) {
							PrivacyStatementText = (String) obj;
						}
						else {
							PrivacyStatementText = "";
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("EulaDateActiveFrom")) 
	    	{	
	    		 
					if (obj != null){
						if (obj instanceof SoapPrimitive){
							SoapPrimitive j =(SoapPrimitive)obj;
									if (j.toString() != null){
										// Text dates go through the envelope's shared converter; a
										// value already typed as DateTime is taken as is.
										EulaDateActiveFrom = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
									}
						}else if (obj  instanceof DateTime){
							EulaDateActiveFrom = (DateTime)obj;
						}
					}
				
				return true;
	    	}else	
	    	
	    	if(info.name.equals("EulaID")) 
	    	{	
	    		 
					if (obj != null) {
						if (obj instanceof SoapPrimitive) {
							SoapPrimitive j = (SoapPrimitive) obj;
							if (j.toString() != null) {
								EulaID = Long.valueOf(j.toString());
							}							
						}
						else if (obj instanceof Long) {
							EulaID = ( Long) obj;
						}
					}
				
				return true;
	    	}else 
	    	
	    		return false;
	}
}
