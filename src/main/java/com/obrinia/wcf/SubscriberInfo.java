/*
 * Wraps two nested complex objects as ksoap2 properties: a SubscriberData at index 0 and a TC2Data
 * at index 1. getProperty hands back the objects themselves, or SoapPrimitive.NullSkip when one is
 * absent. loadFromSoap keeps the source and passes each child of an incoming SoapObject to
 * loadProperty. loadProperty asks the envelope to build the matching class from the raw value.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SubscriberInfo extends AttributeContainer implements KvmSerializable, Serializable
{
  /**
   * Lower-case, matching the property name subscriberdata used in getPropertyInfo and
   * loadProperty.
   */
  public SubscriberData  subscriberdata;
  public TC2Data  Tc2Data;
        private transient Object __source;

        public Object getOriginalXmlSource() {
            return __source;
        }

		public SubscriberInfo(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		if(propertyIndex==0)
		{
			// A missing nested object is sent as SoapPrimitive.NullSkip rather than null.
			return this.subscriberdata != null  ? this.subscriberdata : SoapPrimitive.NullSkip;
		}
		if(propertyIndex==1)
		{
			return this.Tc2Data != null  ? this.Tc2Data : SoapPrimitive.NullSkip;
		}
		 
		// Indexes other than 0 and 1 give null.
		return null;
	} 

	@Override
	public int getPropertyCount()
	{
		return 2;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		if(propertyIndex==0)
		{
		 propertyInfo.type = SubscriberData.class;
		 propertyInfo.name = "subscriberdata";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==1)
		{
		 propertyInfo.type = TC2Data.class;
		 propertyInfo.name = "Tc2Data";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
	} 


	    public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	     {
	        if (soapObject==null)
	        {
	            return;
	        }
	        // A non-null argument that is not an AttributeContainer makes this cast throw before
	        // __source is set.
	        AttributeContainer propertySoap= (AttributeContainer) soapObject;
	        // Stored before loading, even when soapObject is not a SoapObject and no properties are
	        // read.
	        __source = propertySoap;

	        if(soapObject instanceof SoapObject)
	        {		SoapObject obj=(SoapObject) soapObject;
	        	int propertyCount = obj.properties.size();
	        	for (int i=0;i<propertyCount;i++)
	            {
	        		// The boolean result is ignored, so children with other names are dropped.
	        		loadProperty(obj.getPropertyInfo(i),obj,envelope);
	            }

	        }
	    } 

	    @SuppressWarnings("deprecation")
                        public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
                              {
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("subscriberdata")) 
		{
			if(obj!=null)
			{
     		   // A null value leaves the field as it was; otherwise the envelope converts the raw
     		   // value into a SubscriberData.
     		   this.subscriberdata = (SubscriberData)envelope.get(obj,SubscriberData.class,false);
			}
     		   return true;		
     		}
		else if (propertyInfo.name.equals("Tc2Data")) 
		{
			if(obj!=null)
			{
     		   this.Tc2Data = (TC2Data)envelope.get(obj,TC2Data.class,false);
			}
     		   return true;		
     		}
		// Any other name returns false and changes no field.
		return false;
}


	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
