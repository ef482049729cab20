/*
 * Carries one extra result property, PanelMetadataAndStatus, typed
 * PanelMetadataAndStatusInfoEx_V1, on top of the base web-method result. Its index is always the
 * base property count. For example, with 2 base properties it is index 2 and getPropertyCount
 * reports 3; lower indexes go to the base class. loadProperty assigns the field from the
 * envelope's conversion of the incoming value, and unknown names pass through to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelMetadataAndStatusResultsEx_V1 extends WebMethodResults implements Serializable{


	
	public PanelMetadataAndStatusInfoEx_V1 PanelMetadataAndStatus;

	
	 public Object getProperty(int propertyIndex) {
	        if (propertyIndex == super.getPropertyCount()){
	        	
	        	if(PanelMetadataAndStatus == null)
				{
					// A null field is reported as SoapPrimitive.NullSkip, so this index never yields null.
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
	    * Sets type, name and namespace only when propertyIndex equals the base count, then passes
	    * the call on to the base class in every case.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       if (propertyIndex == super.getPropertyCount()){
		       		arg2.type = PanelMetadataAndStatusInfoEx_V1.class;
		            arg2.name = "PanelMetadataAndStatus";
		            arg2.namespace= "https://services.caldeto.com/TC2/";
			        
		            
		       }
				 super.getPropertyInfo(propertyIndex, arg1, arg2);
	   }

	 public void setProperty(int arg0, Object arg1) {
	 }

	
	 
	 /**
	  * A null input returns at once, leaving the current field untouched and skipping the base
	  * class entirely.
	  */
	 public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
			
			    if (soapObject == null)
	            return;    
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	/**
	 * Handles only the exact name PanelMetadataAndStatus, returning true even for a null value.
	 * The envelope's result is cast to PanelMetadataAndStatusInfoEx_V1, and the cast throws if
	 * another type comes back.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("PanelMetadataAndStatus"))
		{
			if (obj != null)
			{
				
					PanelMetadataAndStatus = (PanelMetadataAndStatusInfoEx_V1)envelope.get(obj, PanelMetadataAndStatusInfoEx_V1.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
	
}
