package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Adds three properties after those of WebMethodResults, in the order title, configured events,
 * time-triggered events.
 */
public class SummaryConfiguredEventXML extends WebMethodResults implements Serializable
{
  public  EventSummaryTitle  EventSummaryTitle;
  public  ArrayOfEventSummaryConfigured  SummaryEvents;
  public  ArrayOfEventSummaryTimeTriggeredActions  SummaryTTEvents;

		public SummaryConfiguredEventXML(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		int count = super.getPropertyCount();
		// With a parent count of 3, the title is index 3, SummaryEvents 4 and SummaryTTEvents 5.
		if(propertyIndex==count)
		{
			return this.EventSummaryTitle != null  ? this.EventSummaryTitle : m_2.p;
		}
		count++;
		if(propertyIndex==count)
		{
			return this.SummaryEvents != null  ? this.SummaryEvents : m_2.p;
		}
		count++;
		if(propertyIndex==count)
		{
			return this.SummaryTTEvents != null  ? this.SummaryTTEvents : m_2.p;
		}
		 
		return super.getProperty(propertyIndex);
	} 

	@Override
	public int getPropertyCount()
	{
		int count = super.getPropertyCount();
			// Must equal the number of indices stepped through in getProperty and getPropertyInfo.
			count += 3;
			return count;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, k_2 propertyInfo)
	{
		int count = super.getPropertyCount();
		if(propertyIndex==count)
		{
		 propertyInfo.q = EventSummaryTitle.class;
		 propertyInfo.m = "EventSummaryTitle";
		 propertyInfo.n = "https://soap.example/api/";
		}
		count++;
		if(propertyIndex==count)
		{
		 // Both array properties use k_2.y while the title uses its class; loading still asks the
		 // envelope for the concrete array class.
		 propertyInfo.q = k_2.y;
		 propertyInfo.m = "SummaryEvents";
		 propertyInfo.n = "https://soap.example/api/";
		}
		count++;
		if(propertyIndex==count)
		{
		 propertyInfo.q = k_2.y;
		 propertyInfo.m = "SummaryTTEvents";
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
     		// Each matched name returns true even when the value is null, leaving that field
     		// unchanged.
     		if (propertyInfo.m.equals("EventSummaryTitle")) 
    		{
     			if(obj!=null)
     			{
     		   		  this.EventSummaryTitle = (EventSummaryTitle)envelope.get(obj,EventSummaryTitle.class,false);
     		   	}
     		   	return true;
     		}
     		else if (propertyInfo.m.equals("SummaryEvents")) 
    		{
     			if(obj!=null)
     			{
     		   		  this.SummaryEvents = (ArrayOfEventSummaryConfigured)envelope.get(obj,ArrayOfEventSummaryConfigured.class,false);
     		   	}
     		   	return true;
     		}
     		else if (propertyInfo.m.equals("SummaryTTEvents")) 
    		{
     			if(obj!=null)
     			{
     		   		  this.SummaryTTEvents = (ArrayOfEventSummaryTimeTriggeredActions)envelope.get(obj,ArrayOfEventSummaryTimeTriggeredActions.class,false);
     		   	}
     		   	return true;
     		}

     		// Names not matched here are passed to the parent.
     		return super.loadProperty(propertyInfo, soapObject, envelope);
	    } 

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
