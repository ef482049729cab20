package com.obrinia.wcf;

import fx.b_2;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.g_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

import unnamed.MiscUtils;

/**
 * Ten properties with fixed indices 0 to 9, which getProperty, getPropertyInfo and
 * getPropertyCount must all agree on. Index order differs from field order: SecCityNo is 4 and
 * InCommFail is 8.
 */
public class SubscriberData extends a_2 implements g_2, Serializable
{
  /**
   * Integer fields start at 0, so an absent or null element reads back as 0, not null.
   */
  public Integer  CityNo = 0;
  public String  CsNo;
  public Integer  SecCityNo = 0;
  public Integer  InCommFail = 0;
  public String  SubId;
  public b_2  Supervision;
  public String  SecCsNo;
  public String  SecSubId;
  public b_2  SecSupervision;
  public b_2  Duration;
        /**
         * Transient, so lost on Java serialization; holds the last object passed to loadFromSoap.
         */
        private transient Object __source;

        public Object getOriginalXmlSource() {
            return __source;
        }

		public SubscriberData(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		if(propertyIndex==0)
		{
			return this.CityNo;
		}
		if(propertyIndex==1)
		{
			return this.CsNo != null  ? this.CsNo : m_2.p;
		}
		if(propertyIndex==2)
		{
			return this.SubId != null  ? this.SubId : m_2.p;
		}
		if(propertyIndex==3)
		{
			// Date-times are sent as text from the shared converter; null is sent as m_2.p.
			return this.Supervision != null  ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.Supervision) : m_2.p;
		}
		if(propertyIndex==4)
		{
			return this.SecCityNo;
		}
		if(propertyIndex==5)
		{
			return this.SecCsNo != null  ? this.SecCsNo : m_2.p;
		}
		if(propertyIndex==6)
		{
			return this.SecSubId != null  ? this.SecSubId : m_2.p;
		}
		if(propertyIndex==7)
		{
			return this.SecSupervision != null  ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.SecSupervision) : m_2.p;
		}
		if(propertyIndex==8)
		{
			return this.InCommFail;
		}
		if(propertyIndex==9)
		{
			return this.Duration != null  ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.Duration) : m_2.p;
		}
		 
		// Indices outside 0 to 9 give null.
		return null;
	} 

	@Override
	public int getPropertyCount()
	{
		return 10;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, k_2 propertyInfo)
	{
		// Indices outside 0 to 9 leave propertyInfo untouched.
		if(propertyIndex==0)
		{
		 propertyInfo.q = k_2.v;
		 propertyInfo.m = "CityNo";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==1)
		{
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "CsNo";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==2)
		{
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "SubId";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==3)
		{
		 // Date-time properties use the same type marker as the string fields because they travel
		 // as text.
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "Supervision";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==4)
		{
		 propertyInfo.q = k_2.v;
		 propertyInfo.m = "SecCityNo";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==5)
		{
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "SecCsNo";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==6)
		{
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "SecSubId";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==7)
		{
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "SecSupervision";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==8)
		{
		 propertyInfo.q = k_2.v;
		 propertyInfo.m = "InCommFail";
		 propertyInfo.n = "https://soap.example/api/";
		}
		if(propertyIndex==9)
		{
		 propertyInfo.q = k_2.u;
		 propertyInfo.m = "Duration";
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
	        // Stored before any property is read, even when soapObject is not an l_2 and nothing
	        // gets loaded.
	        __source = propertySoap;

	        if(soapObject instanceof l_2)
	        {		l_2 obj=(l_2) soapObject;
	        	// Children are taken by position and routed by name; unknown names are skipped,
	        	// and a repeated name overwrites the earlier value.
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
		// Each matched branch returns true even for a null value, keeping the field's previous
		// value.
		if (propertyInfo.m.equals("CityNo")) 
		{
			if(obj!=null)
			{
  		    // For Integer fields, values of any other type are ignored, leaving the old value.
  		    if (obj instanceof m_2)
  		    {
  		    	m_2 j =(m_2) obj;
  		    	if(j.toString()!=null)
  				{
  		    		this.CityNo = MiscUtils.parseInteger(j);
  				}
  		    }
  		    else if (obj instanceof Integer) {
  		    this.CityNo = (Integer)obj;}

  		   }
  		   return true;		
  		}
		else if (propertyInfo.m.equals("CsNo")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof m_2)
	  		    {
	  		    	m_2 j =(m_2) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		this.CsNo = j.toString();
	  				}
	  		    }
	  		    else if (obj instanceof String){
	  		    this.CsNo = (String)obj;}
	  		    else { this.CsNo = "";	  		    }

			}
  		   return true;		
		}
		else if (propertyInfo.m.equals("SubId")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof m_2)
	  		    {
	  		    	m_2 j =(m_2) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		this.SubId = j.toString();
	  				}
	  		    }
	  		    else if (obj instanceof String){
	  		    this.SubId = (String)obj;}
	  		    else { this.SubId = "";	  		    }

			}
  		   return true;		
		}
		else if (propertyInfo.m.equals("Supervision")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof m_2)
	  		    {
	  		    	m_2 j =(m_2) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		// convertDateTime throws on malformed text, which aborts the rest of this
	  		    		// load.
	  		    		this.Supervision = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
	  				}
	  		    }
	  		    else if (obj instanceof b_2){
	  		    this.Supervision = (b_2)obj;}

			}
  		   return true;		
		}
		else if (propertyInfo.m.equals("SecCityNo")) 
		{
			if(obj!=null)
			{
  		    if (obj instanceof m_2)
  		    {
  		    	m_2 j =(m_2) obj;
  		    	if(j.toString()!=null)
  				{
  		    		this.SecCityNo = MiscUtils.parseInteger(j);
  				}
  		    }
  		    else if (obj instanceof Integer) {
  		    this.SecCityNo = (Integer)obj;}

  		   }
  		   return true;		
  		}
		else if (propertyInfo.m.equals("SecCsNo")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof m_2)
	  		    {
	  		    	m_2 j =(m_2) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		this.SecCsNo = j.toString();
	  				}
	  		    }
	  		    else if (obj instanceof String){
	  		    this.SecCsNo = (String)obj;}
	  		    else { this.SecCsNo = "";	  		    }

			}
  		   return true;		
		}
		else if (propertyInfo.m.equals("SecSubId")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof m_2)
	  		    {
	  		    	m_2 j =(m_2) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		this.SecSubId = j.toString();
	  				}
	  		    }
	  		    else if (obj instanceof String){
	  		    this.SecSubId = (String)obj;}
	  		    else { this.SecSubId = "";	  		    }

			}
  		   return true;		
		}
		else if (propertyInfo.m.equals("SecSupervision")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof m_2)
	  		    {
	  		    	m_2 j =(m_2) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		this.SecSupervision = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
	  				}
	  		    }
	  		    else if (obj instanceof b_2){
	  		    this.SecSupervision = (b_2)obj;}

			}
  		   return true;		
		}
		else if (propertyInfo.m.equals("InCommFail")) 
		{
			if(obj!=null)
			{
  		    if (obj instanceof m_2)
  		    {
  		    	m_2 j =(m_2) obj;
  		    	if(j.toString()!=null)
  				{
  		    		this.InCommFail = MiscUtils.parseInteger(j);
  				}
  		    }
  		    else if (obj instanceof Integer) {
  		    this.InCommFail = (Integer)obj;}

  		   }
  		   return true;		
  		}
		else if (propertyInfo.m.equals("Duration")) 
		{
			if(obj!=null)
			{
  		    if (obj instanceof m_2)
  		    {
  		    	m_2 j =(m_2) obj;
  		    	if(j.toString()!=null)
  				{
  		    		// Duration is a b_2 and is parsed with convertDateTime, not convertDuration.
  		    		this.Duration = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
  				}
  		    }
  		    else if (obj instanceof b_2){
  		    this.Duration = (b_2)obj;}

  		   }
  		   return true;		
  		}
		// Unmatched names return false so the caller can tell the element was not consumed.
		return false;
}


	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
