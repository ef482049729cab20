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
public class SnapshotResponseResult extends WebMethodResults implements Serializable
{
  public  SnapshotResponse  SnapshotResponse;

		public SnapshotResponseResult(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		int count = super.getPropertyCount();
		// With a parent count of 3, SnapshotResponse is index 3; every other index goes to the
		// parent.
		if(propertyIndex==count)
		{
			// A null field is returned as m_2.p rather than null.
			return this.SnapshotResponse != null  ? this.SnapshotResponse : m_2.p;
		}
		 
		return super.getProperty(propertyIndex);
	} 

	@Override
	public int getPropertyCount()
	{
		int count = super.getPropertyCount();
			// Must stay in step with the single extra index handled in getProperty and
			// getPropertyInfo.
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
		 propertyInfo.q = SnapshotResponse.class;
		 propertyInfo.m = "SnapshotResponse";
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
     		// Matched by element name; a null value leaves the field unchanged but still reports
     		// the property as handled.
     		if (propertyInfo.m.equals("SnapshotResponse")) 
    		{
     			if(obj!=null)
     			{
     		   		  this.SnapshotResponse = (SnapshotResponse)envelope.get(obj,SnapshotResponse.class,false);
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
