/*
 * Carries two integer values as child elements for ksoap2: NotificationsPaused at index 0 and
 * PushNotificationStatus at index 1. getProperty, getPropertyInfo and getPropertyCount must agree
 * on that order and count. loadFromSoap keeps the raw node and feeds each child element to
 * loadProperty. loadProperty matches by element name and accepts either a SoapPrimitive holding
 * text or an Integer that is already built.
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

public class NotificationStatus extends AttributeContainer implements KvmSerializable, Serializable
{
	// declare instance attributes
	public Integer NotificationsPaused = 0;
	public Integer PushNotificationStatus = 0;
	
	// constructor
	public NotificationStatus ()
	{
	}


    /**
     * Transient, so the raw node is not kept by Java serialization; it is set on each loadFromSoap
     * call.
     */
    private transient  Object __source;

 	
 	public Object getOriginalXmlSource()
 	{
 		return this.__source;
 	}

 	// 0 - property NotificationsPaused
 	// 1 - property PushNotificationStatus 	
 	public Object getProperty(int i)
 	{
 		// Only indexes 0 and 1 return a value; any other index returns null, matching the count of
 		// 2.
 		if(i == 0)
        	return this.NotificationsPaused;
 		if(i == 1)
        	return this.PushNotificationStatus;
        return null;
 	}

 	// 0 - property NotificationsPaused
 	// 1 - property PushNotificationStatus
 	public int getPropertyCount()
 	{
        return 2;
 	}
 	
	// 0 - property NotificationsPaused
 	// 1 - property PushNotificationStatus 	
 	public void setProperty(int i, Object o)
 	{
 	}

	// 0 - property NotificationsPaused
 	// 1 - property PushNotificationStatus 	 	
 	public void getPropertyInfo(int i, Hashtable notUsed, PropertyInfo info)
 	{
 		// An index other than 0 or 1 leaves info unchanged.
 		if(i == 0)
 		{
 			info.type =  PropertyInfo.INTEGER_CLASS;
 			info.name ="NotificationsPaused";
 			info.namespace = "https://soap.example/ns/";
 		} 
 		else if(i == 1)
 		{
 			info.type =  PropertyInfo.INTEGER_CLASS;
 			info.name ="PushNotificationStatus";
 			info.namespace = "https://soap.example/ns/";
 		} 		
 	}
 	
 	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope)
 	{
 		if (obj == null)
 			return;
 		AttributeContainer __soap = (AttributeContainer)obj;
 		this.__source = __soap;

 		if (__soap instanceof SoapObject)
 		{
 			SoapObject goap = (SoapObject)__soap;
			// Children are read in document order, so if the same name appears twice the later
			// value wins.
			for (int i0 = 0; i0 < goap.properties.size(); i0++)
 				loadProperty(goap.getPropertyInfo(i0), goap, __envelope);
 		}
 	}


 	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
 	{
 		Object j = info.value;
 		boolean handled = false;
 		// Names are compared exactly and case-sensitively. An unmatched child skips both branches,
 		// returns false and changes no field.
 		if (info.name.equals("NotificationsPaused"))
 		{
 			if (j != null)
			{
				// A SoapPrimitive is parsed from its text, and an exact Integer is used as is. Any
				// other type leaves the field unchanged, 0 if never loaded.
				if (j instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive) j;	        		
					if (primitive != null)
		        	{
						if (primitive.toString() != null) 
						{
							NotificationsPaused = MiscUtils.parseInteger(primitive);
						}
		        	}
				}
				else if (j.getClass().equals(Integer.class))
				{
					NotificationsPaused = (Integer) j;
				}
			}
            return true;
		}
		else if (info.name.equals("PushNotificationStatus")) 
 		{
			if (j != null)
			{
				if (j instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive) j;	        		
					if (primitive != null)
		        	{
						if (primitive.toString() != null) 
						{
							PushNotificationStatus = MiscUtils.parseInteger(primitive);
						}
		        	}
				}
				else if (j.getClass().equals(Integer.class))
				{
					PushNotificationStatus = (Integer) j;
				}
			}
            return true;
 		}
        return handled;
 	}
 }
