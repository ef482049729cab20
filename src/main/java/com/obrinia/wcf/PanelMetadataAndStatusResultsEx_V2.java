/*
 * Extends a web-method result with two trailing properties: PanelMetadataAndStatus, reusing
 * PanelMetadataAndStatusInfoEx_V1, and an integer ArmingState. Both sit directly after the base
 * properties, so with N base properties they are indexes N and N + 1, and the count is N + 2.
 * getProperty and getPropertyInfo reach the second index through a pre-increment of the local copy
 * of N. loadProperty fills either field by exact name and leaves every other name to the base
 * class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

import unnamed.MiscUtils;

public class PanelMetadataAndStatusResultsEx_V2 extends WebMethodResults implements Serializable{


	
	public PanelMetadataAndStatusInfoEx_V1 PanelMetadataAndStatus;
	/**
	 * Starts at 0 and stays there when the response omits ArmingState or sends a type other than
	 * SoapPrimitive or Integer.
	 */
	public Integer ArmingState = 0;
	

	
	 /**
	  * Example: with 3 base properties, myPropertyIndex starts at 3 for PanelMetadataAndStatus,
	  * and ++myPropertyIndex makes it 4 for ArmingState. Index 5 and below 3 fall through to the
	  * base class.
	  */
	 public Object getProperty(int propertyIndex) {
		 
		 int myPropertyIndex = super.getPropertyCount();
	        if (propertyIndex == myPropertyIndex){
	        	
	        	if(PanelMetadataAndStatus == null)
				{
					return SoapPrimitive.NullSkip;
				}
				else
				{
					return PanelMetadataAndStatus;
				}
	        }
	        else if (propertyIndex == ++myPropertyIndex){
	        	// Returned as is, with no NullSkip substitution as the other property has.
	        	return ArmingState;
	        }
			return super.getProperty(propertyIndex);
	   }
	     
	   public int getPropertyCount() {
		       return super.getPropertyCount() + 2;
	   }

	   /**
	    * Uses the same pre-increment scheme as getProperty, so the two must keep the same order of
	    * names.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       int myPropertyIndex = super.getPropertyCount();
		       if (propertyIndex == myPropertyIndex){
		       		arg2.type = PanelMetadataAndStatusInfoEx_V1.class;
		            arg2.name = "PanelMetadataAndStatus";
		            arg2.namespace= "https://services.caldeto.com/TC2/";
		       }
		       else if(propertyIndex ==  ++myPropertyIndex){
		    	    // Declared with the ksoap2 integer class constant, matching the Integer field.
		    	    arg2.type = PropertyInfo.INTEGER_CLASS;
		    	    arg2.name = "ArmingState";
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
	 * Both names return true once matched, even when no usable value was present. Only unmatched
	 * names reach the base class.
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
		
		 else if (info.name.equals("ArmingState")) {
		        if (obj != null)
		        {
		            // A SoapPrimitive goes through MiscUtils.parseInteger, an Integer is taken
		            // directly, and any other type is ignored.
		            if (obj instanceof SoapPrimitive) {
                        SoapPrimitive j =(SoapPrimitive) obj;
                        // Parsing happens only when the SoapPrimitive has a text form; otherwise the
                        // previous value stays.
                        if(j.toString() != null)
                        {
                        	ArmingState = MiscUtils.parseInteger(j);
                        }
                    }
                    else if (obj instanceof Integer)
                    {
                    	ArmingState = (Integer) obj;
                    }
		        }
		        return true;
          }
		   
		
		return super.loadProperty(info, ht, envelope);
	}
	
}
