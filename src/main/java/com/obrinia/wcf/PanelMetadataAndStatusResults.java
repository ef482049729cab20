/*
 * Adds one property, PanelMetadataAndStatus, to a web-method result; it holds a
 * PanelMetadataAndStatusInfo. The three index methods place this property right after the base
 * class's own properties. With N base properties it sits at index N and the count becomes N + 1,
 * and every other index is passed to the base class. loadFromSoap returns on null and otherwise
 * hands the object to the base class, while loadProperty fills the field when a property of that
 * exact name is handed to it.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelMetadataAndStatusResults extends WebMethodResults implements Serializable{


	
	public PanelMetadataAndStatusInfo PanelMetadataAndStatus;

	
	 /**
	  * The appended index is read from super.getPropertyCount() on each call, so it follows any
	  * change in the base count; with 4 base properties, index 4 is this field.
	  */
	 public Object getProperty(int propertyIndex) {
	        if (propertyIndex == super.getPropertyCount()){
	        	
	        	if(PanelMetadataAndStatus == null)
				{
					// A missing value is reported as SoapPrimitive.NullSkip, never as null.
					return SoapPrimitive.NullSkip;
				}
				else
				{
					return PanelMetadataAndStatus;
				}
	        }
	        return super.getProperty(propertyIndex);
	   }
	     
	   public int getPropertyCount() {
		       return super.getPropertyCount() + 1;
	   }

	   /**
	    * Fills arg2 only for the appended index, then still forwards every index, this one
	    * included, to the base class.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       if (propertyIndex == super.getPropertyCount()){
		       		arg2.type = PanelMetadataAndStatusInfo.class;
		            arg2.name = "PanelMetadataAndStatus";
		            arg2.namespace= "https://services.caldeto.com/TC2/";
			        
		            
		       }
				 super.getPropertyInfo(propertyIndex, arg1, arg2);
	   }

	 public void setProperty(int arg0, Object arg1) {
	 }

	
	 
	 public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
			
			    if (soapObject == null)
	            return;    
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	/**
	 * The name match is exact and case-sensitive. A matched name returns true even when its value
	 * is null, which leaves the field as it was. Any other name is left to the base class.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("PanelMetadataAndStatus"))
		{
			if (obj != null)
			{
				
					PanelMetadataAndStatus = (PanelMetadataAndStatusInfo)envelope.get(obj, PanelMetadataAndStatusInfo.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
	
}
