/*
 * Holds one subscriber record as ten ksoap2 properties and converts it to and from SOAP.
 * getProperty and getPropertyInfo share one fixed index order, which differs from the field
 * declaration order. loadFromSoap records the source object and passes each child of an incoming
 * SoapObject to loadProperty. loadProperty matches the child by name and either converts SOAP text
 * or takes a value that is already typed. DateTime fields travel as text, produced and parsed by
 * the envelope's shared date-time converter.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class SubscriberData extends AttributeContainer implements KvmSerializable, Serializable
{
  /**
   * Integer fields start at 0, so a record built or loaded without them still sends 0 rather than
   * skipping the element.
   */
  public Integer  CityNo = 0;
  public String  CsNo;
  public Integer  SecCityNo = 0;
  public Integer  InCommFail = 0;
  public String  SubId;
  public DateTime  Supervision;
  public String  SecCsNo;
  public String  SecSubId;
  public DateTime  SecSupervision;
  /**
   * Although named Duration, this is a DateTime, so it is sent as date-time text just like
   * Supervision.
   */
  public DateTime  Duration;
        /**
         * Transient, so Java serialization drops it; only loadFromSoap sets it.
         */
        private transient Object __source;

        /**
         * Returns null until loadFromSoap has run with a non-null argument.
         */
        public Object getOriginalXmlSource() {
            return __source;
        }

		public SubscriberData(){}

	@Override
	 public Object getProperty(int propertyIndex) 
	{
		// The order is CityNo, CsNo, SubId, Supervision, SecCityNo, SecCsNo, SecSubId,
		// SecSupervision, InCommFail, Duration. It must match getPropertyInfo index for index,
		// since ksoap2 pairs the value at an index with the name and type declared for that index.
		if(propertyIndex==0)
		{
			// Integer values are returned as they are and are never swapped for
			// SoapPrimitive.NullSkip here.
			return this.CityNo;
		}
		if(propertyIndex==1)
		{
			return this.CsNo != null  ? this.CsNo : SoapPrimitive.NullSkip;
		}
		if(propertyIndex==2)
		{
			return this.SubId != null  ? this.SubId : SoapPrimitive.NullSkip;
		}
		if(propertyIndex==3)
		{
			// Date-times are sent as text from the shared converter; null is sent as SoapPrimitive.NullSkip.
			return this.Supervision != null  ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.Supervision) : SoapPrimitive.NullSkip;
		}
		// Index 4 starts the second set of fields; InCommFail, though declared fourth, sits at
		// index 8.
		if(propertyIndex==4)
		{
			return this.SecCityNo;
		}
		if(propertyIndex==5)
		{
			return this.SecCsNo != null  ? this.SecCsNo : SoapPrimitive.NullSkip;
		}
		if(propertyIndex==6)
		{
			return this.SecSubId != null  ? this.SecSubId : SoapPrimitive.NullSkip;
		}
		if(propertyIndex==7)
		{
			return this.SecSupervision != null  ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.SecSupervision) : SoapPrimitive.NullSkip;
		}
		if(propertyIndex==8)
		{
			return this.InCommFail;
		}
		if(propertyIndex==9)
		{
			return this.Duration != null  ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.Duration) : SoapPrimitive.NullSkip;
		}
		 
		// Any index outside 0 to 9 gives null.
		return null;
	} 

	@Override
	public int getPropertyCount()
	{
		// Must equal one more than the highest index handled in getProperty and getPropertyInfo.
		return 10;
	} 

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
						public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		// Each matching index fills type, name and namespace; an index outside 0 to 9 leaves
		// propertyInfo untouched.
		if(propertyIndex==0)
		{
		 propertyInfo.type = PropertyInfo.INTEGER_CLASS;
		 propertyInfo.name = "CityNo";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==1)
		{
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "CsNo";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==2)
		{
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "SubId";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==3)
		{
		 // Declared as STRING_CLASS although the field is a DateTime, because getProperty sends it
		 // as converted text.
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "Supervision";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==4)
		{
		 propertyInfo.type = PropertyInfo.INTEGER_CLASS;
		 propertyInfo.name = "SecCityNo";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==5)
		{
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "SecCsNo";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==6)
		{
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "SecSubId";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==7)
		{
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "SecSupervision";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==8)
		{
		 propertyInfo.type = PropertyInfo.INTEGER_CLASS;
		 propertyInfo.name = "InCommFail";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
		if(propertyIndex==9)
		{
		 propertyInfo.type = PropertyInfo.STRING_CLASS;
		 propertyInfo.name = "Duration";
		 propertyInfo.namespace = "https://soap.example/api/";
		}
	} 


	    public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	     {
	        if (soapObject==null)
	        {
	            return;
	        }
	        // A non-null argument that is not an AttributeContainer makes this cast throw
	        // ClassCastException before __source is set.
	        AttributeContainer propertySoap= (AttributeContainer) soapObject;
	        // Stored before any property is read, even when soapObject is not a SoapObject and nothing
	        // gets loaded.
	        __source = propertySoap;

	        // Only a SoapObject has child properties to load; any other AttributeContainer, such
	        // as a SoapPrimitive, is kept as the source but fills no field.
	        if(soapObject instanceof SoapObject)
	        {		SoapObject obj=(SoapObject) soapObject;
	        	int propertyCount = obj.properties.size();
	        	for (int i=0;i<propertyCount;i++)
	            {
	        		// The boolean result is ignored, so children with unrecognised names are
	        		// dropped without notice.
	        		loadProperty(obj.getPropertyInfo(i),obj,envelope);
	            }

	        }
	    } 

	    @SuppressWarnings("deprecation")
                        public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
                              {
		// The value is either a SoapPrimitive holding raw text or an object the envelope has
		// already typed, and each branch below handles both cases.
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("CityNo")) 
		{
			if(obj!=null)
			{
  		    // Text is parsed by MiscUtils.parseInteger; a value that is neither SoapPrimitive nor
  		    // Integer leaves CityNo unchanged.
  		    if (obj instanceof SoapPrimitive)
  		    {
  		    	SoapPrimitive j =(SoapPrimitive) obj;
  		    	if(j.toString()!=null)
  				{
  		    		this.CityNo = MiscUtils.parseInteger(j);
  				}
  		    }
  		    else if (obj instanceof Integer) {
  		    this.CityNo = (Integer)obj;}

  		   }
  		   // True means the name was recognised, even if the value was null and nothing was
  		   // stored.
  		   return true;		
  		}
		else if (propertyInfo.name.equals("CsNo")) 
		{
			if(obj!=null)
			{
	  		    // A SoapPrimitive gives its text, a String is kept as is, and any other non-null
	  		    // value sets CsNo to the empty string.
	  		    if (obj instanceof SoapPrimitive)
	  		    {
	  		    	SoapPrimitive j =(SoapPrimitive) obj;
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
		else if (propertyInfo.name.equals("SubId")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof SoapPrimitive)
	  		    {
	  		    	SoapPrimitive j =(SoapPrimitive) obj;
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
		else if (propertyInfo.name.equals("Supervision")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof SoapPrimitive)
	  		    {
	  		    	SoapPrimitive j =(SoapPrimitive) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		// The converter turns the text into a DateTime; a value that is neither
	  		    		// SoapPrimitive nor DateTime leaves the field unchanged.
	  		    		this.Supervision = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
	  				}
	  		    }
	  		    else if (obj instanceof DateTime){
	  		    this.Supervision = (DateTime)obj;}

			}
  		   return true;		
		}
		else if (propertyInfo.name.equals("SecCityNo")) 
		{
			if(obj!=null)
			{
  		    if (obj instanceof SoapPrimitive)
  		    {
  		    	SoapPrimitive j =(SoapPrimitive) obj;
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
		else if (propertyInfo.name.equals("SecCsNo")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof SoapPrimitive)
	  		    {
	  		    	SoapPrimitive j =(SoapPrimitive) obj;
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
		else if (propertyInfo.name.equals("SecSubId")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof SoapPrimitive)
	  		    {
	  		    	SoapPrimitive j =(SoapPrimitive) obj;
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
		else if (propertyInfo.name.equals("SecSupervision")) 
		{
			if(obj!=null)
			{
	  		    if (obj instanceof SoapPrimitive)
	  		    {
	  		    	SoapPrimitive j =(SoapPrimitive) obj;
	  		    	if(j.toString()!=null)
	  				{
	  		    		this.SecSupervision = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
	  				}
	  		    }
	  		    else if (obj instanceof DateTime){
	  		    this.SecSupervision = (DateTime)obj;}

			}
  		   return true;		
		}
		else if (propertyInfo.name.equals("InCommFail")) 
		{
			if(obj!=null)
			{
  		    if (obj instanceof SoapPrimitive)
  		    {
  		    	SoapPrimitive j =(SoapPrimitive) obj;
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
		else if (propertyInfo.name.equals("Duration")) 
		{
			if(obj!=null)
			{
  		    if (obj instanceof SoapPrimitive)
  		    {
  		    	SoapPrimitive j =(SoapPrimitive) obj;
  		    	if(j.toString()!=null)
  				{
  		    		// Duration is a DateTime and is parsed with convertDateTime, not convertDuration.
  		    		this.Duration = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
  				}
  		    }
  		    else if (obj instanceof DateTime){
  		    this.Duration = (DateTime)obj;}

  		   }
  		   return true;		
  		}
		// Unrecognised names return false and change no field.
		return false;
}


	@Override
	public void setProperty(int arg0, Object arg1) 
	{
	}

}
