/*
 * Adds two String properties, ServerURL and AdditionalInfo, after the properties the
 * WebMethodResults parent already exposes. They take the two indexes that start at
 * super.getPropertyCount(), in that order, in both getProperty and getPropertyInfo. loadProperty
 * fills them from elements of the same names and passes every other name to the parent.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MediaServerConfigurationResults extends WebMethodResults implements java.io.Serializable
{
	public String ServerURL;
	public String AdditionalInfo;

	public Object getProperty(int propertyIndex)
	{
		// i starts at the parent's count, for example 5. Index 5 is ServerURL, and the
		// pre-increment below makes index 6 AdditionalInfo, so getPropertyCount returns 7.
		int i=super.getPropertyCount();
		if (propertyIndex==i)
			return ServerURL!=null?ServerURL:SoapPrimitive.NullSkip;

		// ++i changes i before the comparison, so this check tests the second new index, not the
		// first.
		if (propertyIndex==++i)
			return AdditionalInfo!=null?AdditionalInfo:SoapPrimitive.NullSkip;

		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return super.getPropertyCount()+2;
	}
	
	public void setProperty(int arg0,Object arg1)
	{

	}
	
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
	{
		// Uses the same index numbering as getProperty, so the names and types here stay matched
		// to the values returned there.
		int i=super.getPropertyCount();
		if (propertyIndex==i)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ServerURL";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==++i)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AdditionalInfo";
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
		// Each name returns true whether or not a value is present. A null value leaves the field
		// unchanged.
		if(xp.name.equals("ServerURL"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					ServerURL=(String)property.toString();
				}
				else if(soapChild instanceof String)
				ServerURL=(String)soapChild;
				else
				ServerURL="";
			}
			return true;
		}
		else if(xp.name.equals("AdditionalInfo"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					AdditionalInfo=(String)property.toString();
				}
				else if(soapChild instanceof String)
				AdditionalInfo=(String)soapChild;
				else
				AdditionalInfo="";
			}
			return true;
		}
		else return super.loadProperty(xp, headerResult,envelope);
	}
}
