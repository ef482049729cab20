/*
 * Maps one time period whose data travels as XML attributes on the element, not as child elements.
 * loadFromSoap still walks any children, but loadProperty consumes none of them, so the fields are
 * filled only from the five attributes read after that loop. On output the class reports zero
 * properties and five attributes, with getAttributeInfo giving each attribute's name and value by
 * index. Fields keep their defaults when an attribute is absent or null.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class TimePeriodInfo extends AttributeContainer implements KvmSerializable,Serializable{
	/**
	 * The node last passed to loadFromSoap; being transient, it is lost on Java serialization.
	 */
	private transient Object __source;  
	public Integer Index = 0 ;
	public Boolean Enabled = false ;
	public Integer TempHeat = 0 ;
	public Integer TempCool = 0 ;
	public String Time = null ;


	//*///////////////////////////////////////////////////////////
	//   SOAP  Serialization Implementations
	//*///////////////////////////////////////////////////////////
	public Object getOriginalXmlSource(){ return this.__source; }
 
	@Override
	public void setProperty(int propertyIndex, Object value) {}
	
	public void loadFromSoap(Object input,ExtendedSoapSerializationEnvelope serializationEnv) {  
		if (input == null) {return;}
		AttributeContainer inObj=(AttributeContainer)input;
		this.__source = inObj; 
		if (inObj instanceof SoapObject)
		{
	        SoapObject soapObj=(SoapObject)inObj;
	        int size = soapObj.properties.size();
	        for (int i=0;i< size;i++)
	        {      
	            PropertyInfo info =soapObj.getPropertyInfo(i);
	            // Every child is rejected by loadProperty, so this loop leaves the fields
	            // unchanged.
	            this.loadProperty(info, soapObj, serializationEnv);
	        }
			
		}
		// Attributes are checked one by one, so any subset may be present.
		if (inObj.hasAttribute("Index")) 
	        { 
			Object obj = inObj.getAttribute("Index");
	        	if (obj != null)
	        	{
				// Integer.parseInt throws NumberFormatException on non-integer text, e.g. "21"
				// gives 21 but "21.5" throws, and later attributes are then not read.
				this.Index = Integer.parseInt(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("Enabled")) 
	        { 
			Object obj = inObj.getAttribute("Enabled");
	        	if (obj != null)
	        	{
				// Boolean.valueOf yields true only for "true" in any letter case; "1", "yes" or
				// any other text gives false.
				this.Enabled = Boolean.valueOf(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("TempHeat")) 
	        { 
			Object obj = inObj.getAttribute("TempHeat");
	        	if (obj != null)
	        	{
				this.TempHeat = Integer.parseInt(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("TempCool")) 
	        { 
			Object obj = inObj.getAttribute("TempCool");
	        	if (obj != null)
	        	{
				this.TempCool = Integer.parseInt(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("Time")) 
	        { 
			Object obj = inObj.getAttribute("Time");
	        	if (obj != null)
	        	{
				// Time is kept as raw text with no parsing or format check.
				this.Time = obj.toString();
	        	}          
	        } 
    }

	public boolean loadProperty(PropertyInfo info,SoapObject soapObject,ExtendedSoapSerializationEnvelope serializationEnv)
    {

		return false;

    }
 
    @Override
    public int getPropertyCount()
    {
        // Zero properties: everything is written as attributes.
        return 0;
    }
		
	@Override
	public Object getProperty(int propertyIndex) {
		return null;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
	}
	
	@Override
	public void getAttribute(int index, AttributeInfo attributeInfo)
	{
	}
	
	@Override
	public int getAttributeCount()
	{
		// Must match the indexes 0 to 4 handled in getAttributeInfo.
		return 5;
	}
	
	@Override
	public void setAttribute(AttributeInfo attributeInfo)
	{

	}
	
	@Override
	public void getAttributeInfo(int index, AttributeInfo attributeInfo)
	{
		if(index==0){ 				
			attributeInfo.name = "Index"; 
			// Attributes are given an empty namespace, unlike the properties of the sibling
			// classes.
			attributeInfo.namespace = "";
			// A null field leaves whatever value the caller already put in attributeInfo.
			if (this.Index !=null) 
			attributeInfo.value = this.Index;
		}
		if(index==1){ 				
			attributeInfo.name = "Enabled"; 
			attributeInfo.namespace = "";
			if (this.Enabled !=null) 
			attributeInfo.value = this.Enabled;
		}
		if(index==2){ 				
			attributeInfo.name = "TempHeat"; 
			attributeInfo.namespace = "";
			if (this.TempHeat !=null) 
			attributeInfo.value = this.TempHeat;
		}
		if(index==3){ 				
			attributeInfo.name = "TempCool"; 
			attributeInfo.namespace = "";
			if (this.TempCool !=null) 
			attributeInfo.value = this.TempCool;
		}
		if(index==4){ 				
			attributeInfo.name = "Time"; 
			attributeInfo.namespace = "";
			if (this.Time !=null) 
			attributeInfo.value = this.Time;
		}
	}
}
