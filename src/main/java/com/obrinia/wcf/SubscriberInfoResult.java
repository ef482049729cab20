package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Adds one property after those of WebMethodResults, so its index always equals the parent's
 * property count.
 */
public class SubscriberInfoResult extends WebMethodResults implements Serializable
{
  public  SubscriberInfo  SubcriberInfoDetails;

		public SubscriberInfoResult(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		int count = super.getPropertyCount();
		// With a parent count of 3, SubcriberInfoDetails is index 3; other indices go to the
		// parent.
		if(propertyIndex==count)
		{
			return this.SubcriberInfoDetails != null  ? this.SubcriberInfoDetails : m_2.p;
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
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, k_2 propertyInfo)
	{
		int count = super.getPropertyCount();
		if(propertyIndex==count)
		{
		 propertyInfo.q = SubscriberInfo.class;
		 // This exact spelling must match the name tested in loadProperty, or the element would
		 // fall through to the parent.
		 propertyInfo.m = "SubcriberInfoDetails";
		 propertyInfo.n = "https://soap.example/api/";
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
	        a_2 propertySoap= (a_2) soapObject;

	      	super.loadFromSoap(soapObject, envelope);

	    } 


	    @Override
                                    public boolean loadProperty(k_2 propertyInfo, l_2 soapObject, ExtendedSoapSerializationEnvelope envelope)
                                              {
      		Object obj = propertyInfo.p;
     		// A null value leaves the field unchanged but still counts as handled.
     		if (propertyInfo.m.equals("SubcriberInfoDetails")) 
    		{
     			if(obj!=null)
     			{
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
