/*
 * Maps a time-triggered action whose seven values travel as XML attributes: three Long IDs, a
 * trigger time as text, a day ID, an enabled flag and a card type. loadFromSoap stores the node,
 * offers its children to loadProperty, which consumes none of them, and then reads each attribute
 * that is present. On output it reports no properties and seven attributes, which getAttributeInfo
 * describes by index. An attribute that is absent or null leaves its field at its default.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class TimeTriggeredAction extends AttributeContainer implements KvmSerializable,Serializable{
	/**
	 * The last node passed to loadFromSoap; transient, so it is lost on Java serialization.
	 */
	private transient Object __source;  
	public Long DeviceID = 0L;
	public Long SceneID = 0L;
	public Long EventItemID = 0L;
	public String TriggerTime = null ;
	public Integer SelectedDayID = 0 ;
	public Boolean IsEnabled = false ;
	public Integer FlashEventCardType = 0 ;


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
	            // loadProperty always returns false here, so children never change the fields.
	            this.loadProperty(info, soapObj, serializationEnv);
	        }
			
		}
		// Each attribute is optional and checked on its own.
		if (inObj.hasAttribute("DeviceID")) 
	        { 
			Object obj = inObj.getAttribute("DeviceID");
	        	if (obj != null)
	        	{
				// Long.valueOf throws NumberFormatException on non-numeric text, e.g. "15" gives
				// 15 but "15a" throws, leaving later attributes unread.
				this.DeviceID = Long.valueOf(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("SceneID")) 
	        { 
			Object obj = inObj.getAttribute("SceneID");
	        	if (obj != null)
	        	{
				this.SceneID = Long.valueOf(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("EventItemID")) 
	        { 
			Object obj = inObj.getAttribute("EventItemID");
	        	if (obj != null)
	        	{
				this.EventItemID = Long.valueOf(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("TriggerTime")) 
	        { 
			Object obj = inObj.getAttribute("TriggerTime");
	        	if (obj != null)
	        	{
				// TriggerTime is stored as the raw attribute text with no parsing.
				this.TriggerTime = obj.toString();
	        	}          
	        } 
		if (inObj.hasAttribute("SelectedDayID")) 
	        { 
			Object obj = inObj.getAttribute("SelectedDayID");
	        	if (obj != null)
	        	{
				// Integer.parseInt fails the same way as Long.valueOf on text that is not a whole
				// number.
				this.SelectedDayID = Integer.parseInt(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("IsEnabled")) 
	        { 
			Object obj = inObj.getAttribute("IsEnabled");
	        	if (obj != null)
	        	{
				// Only "true" in any letter case gives true; any other text gives false.
				this.IsEnabled = Boolean.valueOf(obj.toString());
	        	}          
	        } 
		if (inObj.hasAttribute("FlashEventCardType")) 
	        { 
			Object obj = inObj.getAttribute("FlashEventCardType");
	        	if (obj != null)
	        	{
				this.FlashEventCardType = Integer.parseInt(obj.toString());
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
        // Zero properties: all values are written as attributes.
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
		// Must match the seven indexes, 0 to 6, handled in getAttributeInfo.
		return 7;
	}
	
	@Override
	public void setAttribute(AttributeInfo attributeInfo)
	{

	}
	
	@Override
	public void getAttributeInfo(int index, AttributeInfo attributeInfo)
	{
		// Index order sets the attribute order: the three IDs first, then TriggerTime,
		// SelectedDayID, IsEnabled and FlashEventCardType.
		if(index==0){ 				
			attributeInfo.name = "DeviceID"; 
			attributeInfo.namespace = "";
			// A null field leaves attributeInfo.value as the caller set it.
			if (this.DeviceID !=null) 
			attributeInfo.value = this.DeviceID;
		}
		if(index==1){ 				
			attributeInfo.name = "SceneID"; 
			attributeInfo.namespace = "";
			if (this.SceneID !=null) 
			attributeInfo.value = this.SceneID;
		}
		if(index==2){ 				
			attributeInfo.name = "EventItemID"; 
			attributeInfo.namespace = "";
			if (this.EventItemID !=null) 
			attributeInfo.value = this.EventItemID;
		}
		if(index==3){ 				
			attributeInfo.name = "TriggerTime"; 
			attributeInfo.namespace = "";
			if (this.TriggerTime !=null) 
			attributeInfo.value = this.TriggerTime;
		}
		if(index==4){ 				
			attributeInfo.name = "SelectedDayID"; 
			attributeInfo.namespace = "";
			if (this.SelectedDayID !=null) 
			attributeInfo.value = this.SelectedDayID;
		}
		if(index==5){ 				
			attributeInfo.name = "IsEnabled"; 
			attributeInfo.namespace = "";
			if (this.IsEnabled !=null) 
			attributeInfo.value = this.IsEnabled;
		}
		if(index==6){ 				
			attributeInfo.name = "FlashEventCardType"; 
			attributeInfo.namespace = "";
			if (this.FlashEventCardType !=null) 
			attributeInfo.value = this.FlashEventCardType;
		}
	}
}
