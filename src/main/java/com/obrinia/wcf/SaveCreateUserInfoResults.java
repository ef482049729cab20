/*
 * Holds the reply to a create-user save: a numeric user id and a photo URL, added as two
 * properties after those of WebMethodResults. Index lookup, type info and property count all count
 * from the parent's property count, so the three methods must stay in step when a field is added
 * or reordered. Values arrive through loadFromSoap, which passes the response to the parent; the
 * parent then routes each element back to loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SaveCreateUserInfoResults extends WebMethodResults implements Serializable
{
	public Long UserId;
	public String ResultPhotoURL;


	public SaveCreateUserInfoResults()
	{
		// Starts at 0, so UserId serializes as 0 until a response sets it.
		this.UserId = 0L;
	}


	@Override
	public Object getProperty(int i)
	{
		int parentCount = super.getPropertyCount();

		if (i == parentCount)
		{
			return this.UserId;
		}

		// The pre-increment moves to the second appended slot: with 3 parent properties, UserId is
		// index 3 and ResultPhotoURL is index 4, which matches a count of 5.
		if (i == ++parentCount)
		{
			return ( this.ResultPhotoURL != null ? this.ResultPhotoURL : SoapPrimitive.NullSkip );
		}

		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount()
	{
		int parentCount = super.getPropertyCount();
		return parentCount + 2;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		int parentCount = super.getPropertyCount();

		if (i == parentCount)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "UserId";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (i == ++parentCount)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ResultPhotoURL";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}

		super.getPropertyInfo(i, hashtable, propertyInfo);
	}

	@Override
	public void setProperty(int i, Object obj)
	{
	}

	@Override
	public void loadFromSoap(Object response, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (response == null)
		{
			return;
		}
		// A non-null response that is not an AttributeContainer fails this cast with
		// ClassCastException before the parent reads anything.
		AttributeContainer soapObject = (AttributeContainer)response;
		super.loadFromSoap(response, __envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		Object value = (Object)propInfo.value;
		if (propInfo.name.equals("UserId"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						// Long.valueOf throws NumberFormatException if the element text is not a
						// decimal long.
						this.UserId = Long.valueOf(primitive.toString());
					}
				}
				else if (value instanceof Long)
				{
					// A value that is neither a SoapPrimitive nor a Long leaves UserId unchanged.
					this.UserId = (Long)value;
				}
			}
			return true;
		}
		else if (propInfo.name.equals("ResultPhotoURL"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						this.ResultPhotoURL = primitive.toString();
					}
				}
				else if (value instanceof String)
				{
					this.ResultPhotoURL = (String)value;
				}
				else
				{
					// Any other non-null value type sets the URL to an empty string, unlike
					// UserId, which keeps its old value.
					this.ResultPhotoURL = "";
				}
			}
			return true;
		}

		return super.loadProperty(propInfo, soapObject, __envelope);
	}
}
