/*
 * Adds Zones, typed ArrayOfZoneStatusInfoEx_V1, to PanelBaseInfoEx, pairing the newer zone array
 * with that base class rather than PanelBaseInfoExV1. Zones is indexed at the base count, which
 * raises the count by one. Reads come in through loadProperty by name, and loadFromSoap only
 * guards against null before delegating to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelStatusInfoEx_V1 extends PanelBaseInfoEx implements Serializable {

	public ArrayOfZoneStatusInfoEx_V1 Zones;

	

	 public Object getProperty(int propertyIndex) {
		 int myPropertyIndex = super.getPropertyCount();
		 if (propertyIndex == myPropertyIndex){
			 // Reports absence as SoapPrimitive.NullSkip, so this index never yields null.
			 if(Zones == null)
				{
					return SoapPrimitive.NullSkip;
				}
				else
				{
					return Zones;
				}
	        }
		        return super.getProperty(propertyIndex);
	   }
	     
	   public int getPropertyCount() {
		       return super.getPropertyCount() + 1;
	   }

	   /**
	    * Only the appended index is described here as the ksoap2 vector type; every index is then
	    * forwarded to the base class.
	    */
	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       int myPropertyIndex = super.getPropertyCount();
		       if (propertyIndex == myPropertyIndex){
		 		    arg2.type = PropertyInfo.VECTOR_CLASS;
		            arg2.name = "Zones";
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
	 * Returns true for the Zones name even when its value is null, keeping the old field. Names
	 * other than Zones go to the base class.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("Zones"))
		{
			if (obj != null)
			{
				
					Zones = (ArrayOfZoneStatusInfoEx_V1)envelope.get(obj, ArrayOfZoneStatusInfoEx_V1.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
}
