package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Adds three properties after those of WebMethodResults: a title object and two array objects.
 * getProperty and getPropertyInfo walk the same sequence, starting at super.getPropertyCount() and
 * stepping by one. As a result, EventSummaryTitle, SummaryEvents and SummaryTTEvents sit at count,
 * count+1 and count+2. loadProperty matches each one by name and asks the envelope to build its
 * concrete class, passing any other name to the base class.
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
		// With two base properties, for example, index 2 is the title, index 3 the configured
		// events and index 4 the time-triggered actions.
		if(propertyIndex==count)
		{
			return this.EventSummaryTitle != null  ? this.EventSummaryTitle : SoapPrimitive.NullSkip;
		}
		// Each increment moves to the next extra property, so reordering these blocks changes
		// which index each field occupies.
		count++;
		if(propertyIndex==count)
		{
			return this.SummaryEvents != null  ? this.SummaryEvents : SoapPrimitive.NullSkip;
		}
		count++;
		if(propertyIndex==count)
		{
			return this.SummaryTTEvents != null  ? this.SummaryTTEvents : SoapPrimitive.NullSkip;
		}
		 
		// Indexes below the base count, and any beyond the three extras, go to the base class.
		return super.getProperty(propertyIndex);
	} 

	@Override
	public int getPropertyCount()
	{
		int count = super.getPropertyCount();
			// Three extra properties, so two base properties give a count of five.
			count += 3;
			return count;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		int count = super.getPropertyCount();
		if(propertyIndex==count)
		{
		 propertyInfo.type = EventSummaryTitle.class;
		 propertyInfo.name = "EventSummaryTitle";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		// Must step in the same order as getProperty, so that each index is described by the name
		// that matches its value.
		count++;
		if(propertyIndex==count)
		{
		 // Both array properties use PropertyInfo.VECTOR_CLASS while the title uses its class; loading still asks the
		 // envelope for the concrete array class.
		 propertyInfo.type = PropertyInfo.VECTOR_CLASS;
		 propertyInfo.name = "SummaryEvents";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		count++;
		if(propertyIndex==count)
		{
		 propertyInfo.type = PropertyInfo.VECTOR_CLASS;
		 propertyInfo.name = "SummaryTTEvents";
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
     		if (propertyInfo.name.equals("EventSummaryTitle")) 
    		{
     			if(obj!=null)
     			{
     		   		  this.EventSummaryTitle = (EventSummaryTitle)envelope.get(obj,EventSummaryTitle.class,false);
     		   	}
     		   	return true;
     		}
     		else if (propertyInfo.name.equals("SummaryEvents")) 
    		{
     			if(obj!=null)
     			{
     		   		  // The envelope builds an ArrayOfEventSummaryConfigured from the raw value; a
     		   		  // null value leaves the field unchanged.
     		   		  this.SummaryEvents = (ArrayOfEventSummaryConfigured)envelope.get(obj,ArrayOfEventSummaryConfigured.class,false);
     		   	}
     		   	return true;
     		}
     		else if (propertyInfo.name.equals("SummaryTTEvents")) 
    		{
     			if(obj!=null)
     			{
     		   		  this.SummaryTTEvents = (ArrayOfEventSummaryTimeTriggeredActions)envelope.get(obj,ArrayOfEventSummaryTimeTriggeredActions.class,false);
     		   	}
     		   	return true;
     		}

     		// Names other than the three above are left to the base class.
     		return super.loadProperty(propertyInfo, soapObject, envelope);
	    } 

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
