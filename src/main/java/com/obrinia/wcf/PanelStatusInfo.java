/*
 * Adds a Zones property to the base panel information, holding an ArrayOfZoneStatusInfo. Zones
 * occupies the index equal to the base property count, and the count grows by one. Every lower
 * index is answered by PanelBaseInfo. loadProperty fills Zones from the envelope when a Zones
 * entry carries a value, while loadFromSoap returns on null and otherwise delegates to the base
 * class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelStatusInfo extends PanelBaseInfo implements Serializable {

	public ArrayOfZoneStatusInfo Zones;

	

	 /**
	  * With 5 base properties, index 5 returns Zones or SoapPrimitive.NullSkip, and indexes 0 to 4
	  * go to the base class.
	  */
	 public Object getProperty(int propertyIndex) {
		 int myPropertyIndex = super.getPropertyCount();
		 if (propertyIndex == myPropertyIndex){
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

	   public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo arg2) {
		       
		       int myPropertyIndex = super.getPropertyCount();
		       if (propertyIndex == myPropertyIndex){
		 		    // Described as the ksoap2 vector type, while loadProperty converts incoming
		 		    // data to ArrayOfZoneStatusInfo.
		 		    arg2.type = PropertyInfo.VECTOR_CLASS;
		            arg2.name = "Zones";
		            arg2.namespace= "https://services.caldeto.com/TC2/";
			 }
			 super.getPropertyInfo(propertyIndex, arg1, arg2);
	   }

	 public void setProperty(int arg0, Object arg1) {
	 }

	
	 
	 /**
	  * A null input returns early, so previously loaded Zones stay as they were.
	  */
	 public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
			
			    if (soapObject == null)
	            return;    
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	public boolean loadProperty(PropertyInfo info, SoapObject ht, ExtendedSoapSerializationEnvelope envelope)
	{
		Object obj = info.value;
		if (info.name.equals("Zones"))
		{
			// Absent zones leave Zones null, and getProperty then reports SoapPrimitive.NullSkip for it.
			if (obj != null)
			{
				
					Zones = (ArrayOfZoneStatusInfo)envelope.get(obj, ArrayOfZoneStatusInfo.class, false);
				
			}
			return true;
		}
		return super.loadProperty(info, ht, envelope);
	}
}
