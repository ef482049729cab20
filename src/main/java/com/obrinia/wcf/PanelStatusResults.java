/*
 * Wraps a PanelStatusInfo as one extra property, PanelStatus, after the properties of a web-method
 * result. The property sits at the index equal to the base count, so with N base properties it is
 * N and the count is N + 1. The three index methods depend on that same position. loadProperty
 * assigns PanelStatus from the envelope's conversion of the incoming value, while loadFromSoap
 * returns on null and otherwise passes to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelStatusResults extends WebMethodResults implements Serializable{


	
	public PanelStatusInfo PanelStatus;

	
	

	 /**
	  * Example: with 2 base properties, index 2 returns PanelStatus and indexes 0 and 1 come from
	  * the base class.
	  */
	 public Object getProperty(int propertyIndex) {
	        if (propertyIndex == super.getPropertyCount()){
	        	
	        	if(PanelStatus == null)
				{
					// Reports a missing PanelStatus as SoapPrimitive.NullSkip, not null.
					return SoapPrimitive.NullSkip;
				}
				else
				{
					return PanelStatus;
				}
	        }
	        return super.getProperty(propertyIndex);
	   }
	     
	   public int getPropertyCount() {
		       return super.getPropertyCount() + 1;
	   }

	   /**
	    * Sets the PanelStatusInfo type and the PanelStatus name for the appended index only, then
	    * calls the base class for every index.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       if (propertyIndex == super.getPropertyCount()){
		       		arg2.type = PanelStatusInfo.class;
		            arg2.name = "PanelStatus";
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
	 * A matched PanelStatus returns true even without a value, which leaves the old object in
	 * place. A non-null value must convert to PanelStatusInfo or the cast throws.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("PanelStatus"))
		{
			if (obj != null)
			{
				
					PanelStatus = (PanelStatusInfo)envelope.get(obj, PanelStatusInfo.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
	
}
