/*
 * Adds one Boolean property, IsMacValid, to the properties the WebMethodResults parent already
 * exposes. The property is placed at index super.getPropertyCount() and starts as false.
 * loadProperty reads the IsMacValid element, and the parent handles every other element name.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MPTAuthenticateLoginResults extends WebMethodResults implements java.io.Serializable
{
	public Boolean IsMacValid = false;

	public Object getProperty(int propertyIndex)
	{
		// If the parent reports 3 properties, index 3 returns IsMacValid and getPropertyCount
		// returns 4. The value is never null unless something assigns null to the field.
		if (propertyIndex==super.getPropertyCount())
			return IsMacValid;

		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return super.getPropertyCount()+1;
	}
	
	public void setProperty(int arg0,Object arg1)
	{

	}
	
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
	{
		if (propertyIndex==super.getPropertyCount())
		{
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsMacValid";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
	}
	
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		if(soapObject==null)
			return;

		AttributeContainer richSoapObject = (AttributeContainer)soapObject;
		super.loadFromSoap(soapObject,envelope);

	}

	public boolean loadProperty(PropertyInfo xp,SoapObject headerResult,ExtendedSoapSerializationEnvelope envelope)
	{
		Object soapChild=xp.value;
		// A null value leaves the flag unchanged. Each of the other two branches replaces the
		// flag.
		if(xp.name.equals("IsMacValid"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					// Boolean.valueOf returns true only for the text "true", ignoring case. So
					// "TRUE" gives true, while "1" or "yes" gives false.
					if (property.toString()!=null)
					IsMacValid=(Boolean)(Boolean)Boolean.valueOf(property.toString());
				}
				else if(soapChild instanceof Boolean)
				IsMacValid=(Boolean)soapChild;
			}
			return true;
		}
		else return super.loadProperty(xp, headerResult,envelope);
	}
}
