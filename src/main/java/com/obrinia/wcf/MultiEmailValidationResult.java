/*
 * Adds one UserID slot after the property slots of WebMethodResults. The index equal to the
 * parent's property count is the new slot, and every other index goes to the parent. loadProperty
 * handles the UserID element and hands every other element name to the parent's loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MultiEmailValidationResult extends WebMethodResults implements Serializable
{
	public Long UserID = (long)0;

	public MultiEmailValidationResult()
	{

	}
	public Object getProperty(int propertyIndex)
	{
		// The UserID slot follows the parent's slots. For example, if the parent reports 3
		// properties, indexes 0 to 2 are the parent's, index 3 is UserID, and getPropertyCount
		// returns 4.
		if (propertyIndex == super.getPropertyCount())
		{
			return UserID;
		}
		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return 1 + super.getPropertyCount();
	}

	public void setProperty(int propertyIndex, Object value)
	{

	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		if (propertyIndex == super.getPropertyCount())
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "UserID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}

		super.getPropertyInfo(propertyIndex, properties, info);
	}

	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input returns before the parent's loadFromSoap is called.
		if (soapObject == null)
			return;

		AttributeContainer soap = (AttributeContainer) soapObject;
		super.loadFromSoap(soapObject,envelope);

	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{

		Object propertyValue = info.value;
		if (info.name.equals("UserID"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						// Numeric text such as "7" gives 7, while non-numeric text makes
						// Long.valueOf throw NumberFormatException.
						this.UserID = Long.valueOf(j.toString());
					}
				}
				else if (propertyValue instanceof Long)
				{
					this.UserID = (Long) propertyValue;
				}

			}
			return true;
		}

		else
		{
			// Any name other than UserID goes to the parent, and its result is returned unchanged.
			return super.loadProperty(info, soapObject, envelope);	
		}
	}

}
