/*
 * Maps a notification flag and a camera list between Java fields and ksoap2 SOAP elements. For
 * outgoing messages, indexes 0 and 1 pair getPropertyInfo with getProperty and must stay aligned
 * with the count of two. For incoming ones, loadFromSoap keeps the parsed node and passes each
 * child to loadProperty, which matches it by name and builds the list through the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class PartnerCameraList extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * The flag starts at zero, so it is written even when no reply has set it, while a null list
	 * is left out through NullSkip.
	 */
	public Integer NotificationFlag = 0;
	public ArrayOfPartnerCameraInfo PartnerCamerasList;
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
			return NotificationFlag;
		}
		else if (propertyIndex==1)
		{
			return PartnerCamerasList!=null?PartnerCamerasList:org.ksoap2.serialization.SoapPrimitive.NullSkip;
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
		return 2;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NotificationFlag";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 1)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PartnerCamerasList";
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
			// A repeated element replaces the earlier value. Names other than the two known ones
			// are ignored, because the return value of loadProperty is not checked.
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
		if (pi.name.equals("NotificationFlag"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						// Text is parsed with MiscUtils.parseInteger, an Integer is used directly,
						// and any other type keeps the current flag.
						this.NotificationFlag = MiscUtils.parseInteger(j);
					}
				}
				else if (pi.value instanceof Integer)
				{
					this.NotificationFlag = (Integer)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("PartnerCamerasList"))
		{
			if ($$tempObj !=null)
			{
				// The envelope's get converts the raw value to an ArrayOfPartnerCameraInfo; a null
				// value leaves the previous list in place.
				this.PartnerCamerasList = (ArrayOfPartnerCameraInfo)(envelope.get($$tempObj, ArrayOfPartnerCameraInfo.class,false));
			}
			
			return true;
		}

		return false;
	}
	
}
