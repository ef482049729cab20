/*
 * Adds PanelStatus, of type PanelStatusInfoEx_V1, as one more property after the base web-method
 * result's properties. Its index is the base count, so with 3 base properties it is index 3 and
 * the count is 4, and lower indexes belong to the base class. loadProperty converts an incoming
 * PanelStatus value through the envelope, and loadFromSoap returns early on null before delegating
 * to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelStatusResultsEx_V1 extends WebMethodResults implements Serializable{


	
	public PanelStatusInfoEx_V1 PanelStatus;

	
	

	 public Object getProperty(int propertyIndex) {
	        if (propertyIndex == super.getPropertyCount()){
	        	
	        	if(PanelStatus == null)
				{
					// A missing PanelStatus is reported as SoapPrimitive.NullSkip, never null.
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
	    * Sets type, name and namespace only at the appended index, then calls the base class for
	    * every index.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       if (propertyIndex == super.getPropertyCount()){
		       		arg2.type = PanelStatusInfoEx_V1.class;
		            arg2.name = "PanelStatus";
		            arg2.namespace= "https://services.caldeto.com/TC2/";
			        
		            
		       }
				 super.getPropertyInfo(propertyIndex, arg1, arg2);
	   }

	 public void setProperty(int arg0, Object arg1) {
	 }

	
	 
	 /**
	  * A null input returns immediately and leaves PanelStatus as it was.
	  */
	 public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
			
			    if (soapObject == null)
	            return;    
		        // Any object other than AttributeContainer fails this cast before the base class loads anything.
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	/**
	 * Exact, case-sensitive match on PanelStatus, which returns true even for a null value. Other
	 * names are left to the base class, and a converted value of the wrong type makes the cast
	 * throw.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("PanelStatus"))
		{
			if (obj != null)
			{
				
					PanelStatus = (PanelStatusInfoEx_V1)envelope.get(obj, PanelStatusInfoEx_V1.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
	
}
