/*
 * Extends the base web method result with one nested NotificationStatus object, placed at the
 * first index after the inherited properties. A null status is written as SoapPrimitive.NullSkip
 * so the element is omitted. On reading, the matching child is converted through the envelope into
 * a NotificationStatus, and other names are deferred to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationStatusResult extends WebMethodResults implements Serializable
{
	public NotificationStatus NotificationStatus;

	// 0 - property
	public Object getProperty(int i)
	{
		// With 3 inherited properties, for example, index 3 returns the status and indexes 0–2 go
		// to the superclass.
		if (i ==  super.getPropertyCount() + 0)
		{
			return this.NotificationStatus != null ? this.NotificationStatus: SoapPrimitive.NullSkip;
		}

		else 
		return super.getProperty(i);
	}

	// 0 - property
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	public void setProperty(int i, Object o)
	{
	}

	// 0 - property
	public void getPropertyInfo(int i, Hashtable notUsed, PropertyInfo info)
	{
		if (i ==  super.getPropertyCount() + 0)
		{
			// Using the class itself as the type lets the serializer treat the child as a complex
			// object with its own properties.
			info.type = NotificationStatus.class;
			info.name = "NotificationStatus";
			info.namespace = "https://soap.example/ns/";
		}
		super.getPropertyInfo(i, notUsed, info);
	}
	
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (obj == null)
			return;
		AttributeContainer __soap = (AttributeContainer)obj;
		super.loadFromSoap(obj, __envelope);
	}	
	  
	
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		Object j = info.value;
		boolean handled = true;
		if (info.name.equals("NotificationStatus"))
		{
			if (j != null)
			{
				// A null child value keeps the previous status, null if never loaded.
				this.NotificationStatus = (NotificationStatus) envelope.get( j,NotificationStatus.class, false );
			}
            return true;
		}
		else 
		{
			handled = super.loadProperty(info, soapObject, envelope);
		}	

	    return handled;
	}
}
