package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Carries four values as XML attributes and one LanguageList child element.
 */
public class EULA extends AttributeContainer implements 
	KvmSerializable,
	Serializable {
	
	//The attribute CountryId of type long.
	public Long CountryId = 0L;
	//The attribute CountryName of type string.
	public String CountryName;
	//The attribute DateActiveFrom of type dateTime.
	public DateTime DateActiveFrom;
	//The attribute EulaId of type long.
	public Long EulaId = 0L;

	/** 
	 * Property : LanguageList Property Type ArrayOfLanguage
	 */
	public ArrayOfLanguage LanguageList;
	
	@Override
	public int getAttributeCount(){
		return 4;	
	}
	
	/**
	 * The Attribute info is retrieved.
	 */
	@Override
	public void getAttributeInfo(int index, AttributeInfo info){
		// Attribute indexes run EulaId, CountryId, CountryName, DateActiveFrom, not the field
		// order, and must stay in step with getAttributeCount. A null field leaves the value
		// unset.
		if(index==0){
			info.name = "EulaId";
			info.namespace = "";
			if(EulaId!=null){
				info.setValue(EulaId);
			}
		}
		if(index==1){
			info.name = "CountryId";
			info.namespace = "";
			if(CountryId!=null){
				info.setValue(CountryId);
			}
		}
		if(index==2){
			info.name = "CountryName";
			info.namespace = "";
			if(CountryName!=null){
				info.setValue(CountryName);
			}
		}
		if(index==3){
			info.name = "DateActiveFrom";
			info.namespace = "";
			if(DateActiveFrom!=null){
				info.setValue(DateActiveFrom);
			}
		}
	}
	// Attribute values are not written back.
	@Override
	public void setAttribute(AttributeInfo arg){
	}
	// Attribute values are exposed through getAttributeInfo only.
	@Override
	public void getAttribute(int indx, AttributeInfo arg){
	}
	/**
	 * XML-Serialization Parser . Sets the values from input XML object. 
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
	{	
		if(source == null) {
			return;
		}
		
		AttributeContainer soapObject = (AttributeContainer)source;
		// The field is transient, so after Java deserialization getOriginalXmlSource returns null.
		originalSource = source;
		
		if(soapObject instanceof SoapObject){
			SoapObject ks = (SoapObject)source;
			
			int cnt =ks.getPropertyCount();
			PropertyInfo j = null;
		
			// Each child element goes through loadProperty, and a repeated element overwrites the
			// earlier value.
			for(int i=0;i<cnt;i++){
				j =ks.getPropertyInfo(i);	
		    	
		    	loadProperty(j,ks,envelope);
			}
			
		}
			 		
		//if exist attribute element then load it.
			 		if(soapObject.hasAttribute("EulaId")){
			 			Object obj_EulaId = soapObject.getAttribute("EulaId");
			 			if(obj_EulaId!=null){
				 			// Long.valueOf throws NumberFormatException when the attribute text is
				 			// not a whole number.
				 			EulaId = Long.valueOf(obj_EulaId.toString());
			 			}
			 		}			 		
		//if exist attribute element then load it.
			 		if(soapObject.hasAttribute("CountryId")){
			 			Object obj_CountryId = soapObject.getAttribute("CountryId");
			 			if(obj_CountryId!=null){
				 			CountryId = Long.valueOf(obj_CountryId.toString());
			 			}
			 		}			 		
		//if exist attribute element then load it.
			 		if(soapObject.hasAttribute("CountryName")){
			 			Object obj_CountryName = soapObject.getAttribute("CountryName");
			 			if(obj_CountryName!=null){
				 			CountryName = (obj_CountryName!=null)?obj_CountryName.toString():null;
			 			}
			 		}			 		
		//if exist attribute element then load it.
			 		if(soapObject.hasAttribute("DateActiveFrom")){
			 			Object obj_DateActiveFrom = soapObject.getAttribute("DateActiveFrom");
			 			if(obj_DateActiveFrom!=null){
				 			DateActiveFrom = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(obj_DateActiveFrom.toString());
			 			}
			 		}			 		
			                
	}
	//return Xml Source
	transient private Object originalSource;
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
				return LanguageList!=null?LanguageList:SoapPrimitive.NullSkip;	
			}
		return null; 	
		
	}
	
	
	@Override
	public int getPropertyCount()
	{
		return 1;
			
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info)
	{
		
		if(index==0){
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "LanguageList";
			info.namespace = "https://services.example/TC2/";
		}	
		
	}
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
		
    	Object obj = info.getValue();
	    	
	    	if(info.name.equals("LanguageList")) 
	    	{	
	    		 
						if (obj != null){
							
							LanguageList = (ArrayOfLanguage)envelope.get(obj, ArrayOfLanguage.class, false);
							
						}
				
				return true;
	    	}
		// Returns false for any name other than LanguageList, so the caller can tell the element
		// was not consumed.
		return false;
	}
}
