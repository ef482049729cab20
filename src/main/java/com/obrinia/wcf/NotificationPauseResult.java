/*
 * Wraps a web method result that adds one integer, NotificationPaused, after the properties
 * inherited from WebMethodResults, for ksoap2 serialization. The new field's index is offset by
 * the superclass property count, so it always sits just past the inherited ones. On reading,
 * loadFromSoap defers to the superclass, and loadProperty claims only the NotificationPaused
 * element and passes every other name up.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class NotificationPauseResult extends WebMethodResults implements Serializable
{
	public Integer NotificationPaused = 0;

	// 0 - property
	public Object getProperty(int i)
	{
		// The new index equals the superclass count. For example, if WebMethodResults reports 3
		// properties, index 3 returns NotificationPaused and indexes 0–2 go to the superclass.
		if (i ==  super.getPropertyCount() + 0)
		{
			return this.NotificationPaused;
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NotificationPaused";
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
		// A matching element returns true even when its value is null or neither a SoapPrimitive
		// nor an Integer. In that case the field keeps its earlier value, 0 if never loaded.
		if (info.name.equals("NotificationPaused"))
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
							NotificationPaused = MiscUtils.parseInteger(primitive);
						}
		        	}
				}
				else if (j.getClass().equals(Integer.class))
				{
					// An already-typed Integer is taken as is; the match is on the exact class,
					// not on subclasses.
					NotificationPaused = (Integer) j;
				}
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
