/*
 * Appends one property, SnapshotResponse, to the ksoap2 property list that WebMethodResults
 * supplies. It goes at the index equal to the base class's property count. getProperty,
 * getPropertyCount and getPropertyInfo all derive that index from super.getPropertyCount(), so the
 * base properties keep indexes 0 to count-1 and this one follows them. loadProperty claims the
 * SnapshotResponse name and hands every other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotResponseResult extends WebMethodResults implements Serializable
{
  public  SnapshotResponse  SnapshotResponse;

		public SnapshotResponseResult(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		int count = super.getPropertyCount();
		// With three base properties, for example, index 3 is SnapshotResponse and indexes 0 to 2
		// fall through to the base class.
		if(propertyIndex==count)
		{
			// A null field is returned as SoapPrimitive.NullSkip rather than null.
			return this.SnapshotResponse != null  ? this.SnapshotResponse : SoapPrimitive.NullSkip;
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
		 propertyInfo.type = SnapshotResponse.class;
		 propertyInfo.name = "SnapshotResponse";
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
     		if (propertyInfo.name.equals("SnapshotResponse")) 
    		{
     			if(obj!=null)
     			{
     		   		  // The envelope turns the raw SOAP value into a SnapshotResponse; a null
     		   		  // value leaves the field as it was.
     		   		  this.SnapshotResponse = (SnapshotResponse)envelope.get(obj,SnapshotResponse.class,false);
     		   	}
     		   	// Returning true marks the name as handled even when nothing was stored, so the
     		   	// base class never sees it.
     		   	return true;
     		}

     		return super.loadProperty(propertyInfo, soapObject, envelope);
	    } 

	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
