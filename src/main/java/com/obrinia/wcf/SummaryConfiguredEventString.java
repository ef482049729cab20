package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Adds one string property after those of WebMethodResults.
 */
public class SummaryConfiguredEventString extends WebMethodResults implements Serializable
{
  public  String  EventSummary;

		public SummaryConfiguredEventString(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		// The new property is at the parent's count, e.g. index 3 when the parent has 3; other
		// indices go to the parent.
		int count = super.getPropertyCount();
		if(propertyIndex==count)
		{
			return this.EventSummary != null  ? this.EventSummary : m_2.p;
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
		 // Declared with the same type marker as other string properties.
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "EventSummary";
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
     		if (propertyInfo.m.equals("EventSummary")) 
    		{
     			if(obj!=null)
     			{
     		    if (obj instanceof m_2)
     		    {
     		    	m_2 j =(m_2) obj;
     		    	if(j.toString()!=null)
     				{
     		    		this.EventSummary = j.toString();
     				}
     		    }
     		    else if (obj instanceof String){
     		    this.EventSummary = (String)obj;}
     		    else { this.EventSummary = "";     		    }

     		   }
     		   return true;
     		}

     		// Names not handled here are passed to the parent, which decides the return value.
     		return super.loadProperty(propertyInfo, soapObject, envelope);
	    } 

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
