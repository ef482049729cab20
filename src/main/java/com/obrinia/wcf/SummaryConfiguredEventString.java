/*
 * Adds one text property, EventSummary, after the properties of WebMethodResults, at the index
 * equal to super.getPropertyCount(). getProperty sends the string, or SoapPrimitive.NullSkip when
 * it is null. loadProperty reads the string back and passes all other names to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SummaryConfiguredEventString extends WebMethodResults implements Serializable
{
  public  String  EventSummary;

		public SummaryConfiguredEventString(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		int count = super.getPropertyCount();
		// With four base properties, for example, index 4 is EventSummary and indexes 0 to 3 go to
		// the base class.
		if(propertyIndex==count)
		{
			return this.EventSummary != null  ? this.EventSummary : SoapPrimitive.NullSkip;
		}
		 
		return super.getProperty(propertyIndex);
	} 

	@Override
	public int getPropertyCount()
	{
		int count = super.getPropertyCount();
			// One extra property beyond the base count, matching the single index handled in
			// getProperty and getPropertyInfo.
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
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "EventSummary";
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
     		if (propertyInfo.name.equals("EventSummary")) 
    		{
     			if(obj!=null)
     			{
     		    // A SoapPrimitive gives its text, a String is kept as is, and any other non-null
     		    // value sets EventSummary to the empty string; a null value leaves it unchanged.
     		    if (obj instanceof SoapPrimitive)
     		    {
     		    	SoapPrimitive j =(SoapPrimitive) obj;
     		    	if(j.toString()!=null)
     				{
     		    		this.EventSummary = j.toString();
     				}
     		    }
     		    else if (obj instanceof String){
     		    this.EventSummary = (String)obj;}
     		    else { this.EventSummary = "";     		    }

     		   }
     		   // True keeps the name from reaching the base class, even when nothing was stored.
     		   return true;
     		}

     		return super.loadProperty(propertyInfo, soapObject, envelope);
	    } 

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
