/*
 * Extends a web-method result with PanelStatus of type PanelStatusInfoEx, placed at the index
 * equal to the base count. getPropertyCount adds exactly one, and getProperty and getPropertyInfo
 * both test for that index before deferring to the base class, so a second field would need all
 * three changed. Incoming values reach the field only through loadProperty under the exact name
 * PanelStatus.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelStatusResultsEx extends WebMethodResults implements Serializable{


	
	public PanelStatusInfoEx PanelStatus;

	
	

	 public Object getProperty(int propertyIndex) {
	        if (propertyIndex == super.getPropertyCount()){
	        	
	        	// A null PanelStatus is given out as SoapPrimitive.NullSkip instead of null.
	        	if(PanelStatus == null)
				{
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
	    * Fills arg2 for the appended index only and forwards every index, this one included, to
	    * the base class.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       if (propertyIndex == super.getPropertyCount()){
		       		arg2.type = PanelStatusInfoEx.class;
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
		        // Any object other than AttributeContainer fails this cast before the base class loads anything.
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	/**
	 * Returns true for the PanelStatus name even when its value is null, which keeps the previous
	 * object. A value that the envelope converts into anything other than PanelStatusInfoEx makes
	 * the cast throw.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("PanelStatus"))
		{
			if (obj != null)
			{
				
					PanelStatus = (PanelStatusInfoEx)envelope.get(obj, PanelStatusInfoEx.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
	
}
