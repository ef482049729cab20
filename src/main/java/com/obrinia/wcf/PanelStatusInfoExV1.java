/*
 * Extends PanelBaseInfoExV1 with a Zones property whose elements use ArrayOfZoneStatusInfoEx_V1.
 * The property is indexed right after the base class's properties, so N base properties put Zones
 * at N and make the count N + 1. loadProperty converts an incoming Zones value through the
 * envelope and returns true for that name, and other names go to the base class. loadFromSoap
 * stops on null before the base class sees anything.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;

public class PanelStatusInfoExV1 extends PanelBaseInfoExV1 implements Serializable {

	public ArrayOfZoneStatusInfoEx_V1 Zones;

	

	 /**
	  * The index is recomputed from the base count on each call, so the same index always maps to
	  * Zones only while the base count is stable.
	  */
	 public Object getProperty(int propertyIndex) {
		 int myPropertyIndex = super.getPropertyCount();
		 if (propertyIndex == myPropertyIndex){
			 if(Zones == null)
				{
					// Absent zones are reported as SoapPrimitive.NullSkip rather than null.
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
	    * arg2 gets the vector type, the name Zones and the service namespace only at the appended
	    * index; the base class is then called for all indexes.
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
		        // Any object other than AttributeContainer fails this cast before the base class loads anything.
		        AttributeContainer ks = (AttributeContainer) soapObject;
		        super.loadFromSoap(soapObject, envelope);
	}


	/**
	 * Exact, case-sensitive match on Zones. A null value returns true without touching the field,
	 * and a value the envelope turns into another type makes the cast throw.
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
