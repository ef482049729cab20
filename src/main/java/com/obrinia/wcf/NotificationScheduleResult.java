/*
 * Extends the base web method result with one list property, NotificationSchedules, placed just
 * after the inherited properties. When writing, a null list becomes SoapPrimitive.NullSkip so the
 * element is left out. When reading, the matching child is converted by the envelope into an
 * ArrayOfNotificationSchedule, and any other element name goes to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationScheduleResult extends WebMethodResults implements Serializable
{
	public ArrayOfNotificationSchedule NotificationSchedules;

	// 0 - property
	public Object getProperty(int i)
	{
		// The list's index is the superclass count. For example, with 3 inherited properties,
		// index 3 is NotificationSchedules.
		if (i ==  super.getPropertyCount() + 0)
		{
			// NullSkip tells the ksoap2 writer to omit the element rather than write an empty or
			// nil entry.
			return this.NotificationSchedules != null ? this.NotificationSchedules: SoapPrimitive.NullSkip;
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
			// VECTOR_CLASS marks the value as a list of repeated child elements rather than a
			// single object.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "NotificationSchedules";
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
		if (info.name.equals("NotificationSchedules"))
		{
			if (j != null)
			{
				// The envelope builds the typed list from the raw child value. A null value leaves
				// the list as it was, null if never loaded.
				this.NotificationSchedules = (ArrayOfNotificationSchedule) envelope.get( j, ArrayOfNotificationSchedule.class, false );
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
