/*
 * Maps a camera record, a numeric device ID and four text fields, between Java fields and ksoap2
 * SOAP elements. For outgoing messages, ksoap2 reads five properties by index, taking the element
 * name, type and namespace from getPropertyInfo and the value from getProperty, so both methods
 * and the count of five must agree. For incoming ones, loadFromSoap keeps the parsed node and
 * routes each child to loadProperty by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerCameraInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * DeviceID starts at zero, so it has a value even when a reply lacks it. The text fields start
	 * null and are omitted from output until filled.
	 */
	public Long DeviceID = 0L;
	public String Mac;
	public String CameraName;
	public String CameraType;
	public String CameraSerialNumber;
	private transient Object __source;
	
	public Object getOriginalXmlSource()
	{
		return __source;
	}
	
	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex==0)
		{
			// DeviceID is returned without a null marker, while each null text field becomes
			// NullSkip so its element is left out. An index outside 0 to 4 returns null.
			return DeviceID;
		}
		else if (propertyIndex==1)
		{
			return Mac!=null?Mac:org.ksoap2.serialization.SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==2)
		{
			return CameraName!=null?CameraName:org.ksoap2.serialization.SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==3)
		{
			return CameraType!=null?CameraType:org.ksoap2.serialization.SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==4)
		{
			return CameraSerialNumber!=null?CameraSerialNumber:org.ksoap2.serialization.SoapPrimitive.NullSkip;
		}

		return null;
		
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		
	}
	
	@Override
	public int getPropertyCount() 
	{
		return 5;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		if (propertyIndex == 0)
		{
			// LONG_CLASS matches the Long returned for index 0; indexes beyond 4 leave info
			// untouched.
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Mac";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CameraName";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CameraType";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CameraSerialNumber";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}

	}
	
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		AttributeContainer soap = (AttributeContainer)soapObject;
		__source = soap;
		// Only a SoapObject carries child properties to load
		if (soap instanceof SoapObject)
		{
			SoapObject $$soapObject = (SoapObject)soap;
			int jj = 0;
			int $$count = $$soapObject.getPropertyCount();
			// Children apply in order, so a repeated element overwrites the earlier value. The
			// result of loadProperty is ignored, so unknown names are dropped.
			for(jj = 0; jj < $$count; ++jj)
			{
				PropertyInfo pi = $$soapObject.getPropertyInfo(jj);
				loadProperty(pi, $$soapObject, envelope);
			}
		}
		
	}
	
	public boolean loadProperty(PropertyInfo pi, SoapObject $$soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		Object $$tempObj = pi.value;
		if (pi.name.equals("DeviceID"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						// Long.valueOf needs plain decimal text with an optional sign: "1024"
						// gives 1024. Text with spaces or letters throws NumberFormatException out
						// of loadFromSoap, and the remaining children are not loaded.
						this.DeviceID = Long.valueOf(j.toString());
					}
				}
				else if (pi.value instanceof Long)
				{
					// A Long already decoded by the envelope is stored directly; any other value
					// type keeps the current ID.
					this.DeviceID = (Long)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("Mac"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.Mac = j.toString();
					}
				}
				else if (pi.value instanceof String)
				{
					this.Mac = (String)pi.value;
				}
				else
				{
					// Any other non-null value type blanks the MAC to an empty string instead of
					// keeping the old text. The name, type and serial fields below follow the same
					// rules.
					this.Mac = "";
				}
			}
			
			return true;
		}
		else if (pi.name.equals("CameraName"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.CameraName = j.toString();
					}
				}
				else if (pi.value instanceof String)
				{
					this.CameraName = (String)pi.value;
				}
				else
				{
					this.CameraName = "";
				}
			}
			
			return true;
		}
		else if (pi.name.equals("CameraType"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.CameraType = j.toString();
					}
				}
				else if (pi.value instanceof String)
				{
					this.CameraType = (String)pi.value;
				}
				else
				{
					this.CameraType = "";
				}
			}
			
			return true;
		}
		else if (pi.name.equals("CameraSerialNumber"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.CameraSerialNumber = j.toString();
					}
				}
				else if (pi.value instanceof String)
				{
					this.CameraSerialNumber = (String)pi.value;
				}
				else
				{
					this.CameraSerialNumber = "";
				}
			}
			
			return true;
		}

		// Returning false signals that the element name matches none of the five fields.
		return false;
	}
	
}
