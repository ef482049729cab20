/*
 * Extends a web-method result with a single PanelMetadataAndStatus property of type
 * PanelMetadataAndStatusInfoEx, placed right after the base class's properties. getPropertyCount,
 * getProperty and getPropertyInfo agree that this entry is index N for N base properties, so the
 * three must change together. Incoming data reaches the field through loadProperty, which converts
 * the raw value with the envelope. loadFromSoap only guards against null before delegating to the
 * base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelMetadataAndStatusResultsEx extends WebMethodResults implements Serializable{


	
	public PanelMetadataAndStatusInfoEx PanelMetadataAndStatus;

	
	 public Object getProperty(int propertyIndex) {
	        if (propertyIndex == super.getPropertyCount()){
	        	
	        	// A null field is returned as SoapPrimitive.NullSkip, so callers never get null at
	        	// this index.
	        	if(PanelMetadataAndStatus == null)
				{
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
	    * Only the appended index gets this type, name and namespace; the base class is called
	    * afterwards for all indexes.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       if (propertyIndex == super.getPropertyCount()){
		       		arg2.type = PanelMetadataAndStatusInfoEx.class;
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
		        // Any object other than AttributeContainer fails this cast before the base class loads anything.
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	/**
	 * Returns true for the PanelMetadataAndStatus name whether or not a value came with it. A null
	 * value keeps the previous object, and a non-null one must convert to
	 * PanelMetadataAndStatusInfoEx or the cast throws.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("PanelMetadataAndStatus"))
		{
			if (obj != null)
			{
				
					PanelMetadataAndStatus = (PanelMetadataAndStatusInfoEx)envelope.get(obj, PanelMetadataAndStatusInfoEx.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
	
}
