/*
 * Adds one property, a nested SubscriberInfo named SubcriberInfoDetails, after the properties of
 * WebMethodResults, at the index equal to super.getPropertyCount(). Serialization returns the
 * object, or SoapPrimitive.NullSkip when it is null, at that index. loadProperty builds the object
 * through the envelope and passes every other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SubscriberInfoResult extends WebMethodResults implements Serializable
{
  public  SubscriberInfo  SubcriberInfoDetails;

		public SubscriberInfoResult(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		int count = super.getPropertyCount();
		// With two base properties, for example, index 2 is SubcriberInfoDetails and indexes 0 and
		// 1 go to the base class.
		if(propertyIndex==count)
		{
			return this.SubcriberInfoDetails != null  ? this.SubcriberInfoDetails : SoapPrimitive.NullSkip;
		}
		 
		return super.getProperty(propertyIndex);
	} 

	@Override
	public int getPropertyCount()
	{
		int count = super.getPropertyCount();
			count++;
			return count;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		int count = super.getPropertyCount();
		if(propertyIndex==count)
		{
		 propertyInfo.type = SubscriberInfo.class;
		 // loadProperty matches this same spelling, so the two strings must change together.
		 propertyInfo.name = "SubcriberInfoDetails";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		 super.getPropertyInfo(propertyIndex, hashtable, propertyInfo);
	} 


	    @Override
	    public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	     {
	        if (soapObject==null)
	        {
	            return;
	        }
	        AttributeContainer propertySoap= (AttributeContainer) soapObject;

	      	super.loadFromSoap(soapObject, envelope);

	    } 


	    @Override
                                    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
                                              {
      		Object obj = propertyInfo.value;
     		if (propertyInfo.name.equals("SubcriberInfoDetails")) 
    		{
     			if(obj!=null)
     			{
     		   		  // A null value leaves the field as it was; otherwise the envelope converts
     		   		  // the raw value into a SubscriberInfo.
     		   		  this.SubcriberInfoDetails = (SubscriberInfo)envelope.get(obj,SubscriberInfo.class,false);
     		   	}
     		   	return true;
     		}

     		return super.loadProperty(propertyInfo, soapObject, envelope);
	    } 

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
