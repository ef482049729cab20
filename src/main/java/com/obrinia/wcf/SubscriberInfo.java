package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.g_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Two nested objects, at indices 0 and 1.
 */
public class SubscriberInfo extends a_2 implements g_2, Serializable
{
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
			// A missing nested object is sent as m_2.p rather than null.
			return this.subscriberdata != null  ? this.subscriberdata : m_2.p;
		}
		if(propertyIndex==1)
		{
			return this.Tc2Data != null  ? this.Tc2Data : m_2.p;
		}
		 
		return null;
	} 

	@Override
	public int getPropertyCount()
	{
		return 2;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, k_2 propertyInfo)
	{
		if(propertyIndex==0)
		{
		 propertyInfo.q = SubscriberData.class;
		 // The element name is all lowercase; loadProperty compares it with equals, so the case
		 // must match exactly.
		 propertyInfo.m = "subscriberdata";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==1)
		{
		 propertyInfo.q = TC2Data.class;
		 propertyInfo.m = "Tc2Data";
		 propertyInfo.n = "https://soap.example/api/";
		}
	} 


	    public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	     {
	        if (soapObject==null)
	        {
	            return;
	        }
	        a_2 propertySoap= (a_2) soapObject;
	        // Stored before loading, even when soapObject is not an l_2 and no properties are
	        // read.
	        __source = propertySoap;

	        if(soapObject instanceof l_2)
	        {		l_2 obj=(l_2) soapObject;
	        	int propertyCount = obj.o.size();
	        	for (int i=0;i<propertyCount;i++)
	            {
	        		loadProperty(obj.g(i),obj,envelope);
	            }

	        }
	    } 

	    @SuppressWarnings("deprecation")
                        public boolean loadProperty(k_2 propertyInfo, l_2 soapObject, ExtendedSoapSerializationEnvelope envelope)
                              {
		Object obj = propertyInfo.p;
		if (propertyInfo.m.equals("subscriberdata")) 
		{
			if(obj!=null)
			{
     		   // The nested element is converted by the envelope into the requested class; a null
     		   // value leaves the field unchanged.
     		   this.subscriberdata = (SubscriberData)envelope.get(obj,SubscriberData.class,false);
			}
     		   return true;		
     		}
		else if (propertyInfo.m.equals("Tc2Data")) 
		{
			if(obj!=null)
			{
     		   this.Tc2Data = (TC2Data)envelope.get(obj,TC2Data.class,false);
			}
     		   return true;		
     		}
		return false;
}


	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
