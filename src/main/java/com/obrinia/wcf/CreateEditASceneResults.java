/*
 * Adds no fields to WebMethodResults: the field count, values, descriptions and loading all pass
 * straight to the base, so this type only gives the result its own class. Any field added here
 * would need to be placed after super.getPropertyCount(), as in the other result types.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CreateEditASceneResults extends WebMethodResults implements Serializable
{
	//Property getter & setter methods
	public Object getProperty(int arg0) 
	{
		int count = super.getPropertyCount();
		{
		    return super.getProperty(arg0);
		}
	}

	public int getPropertyCount() 
	{
		return super.getPropertyCount();
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		int count = super.getPropertyCount();
		super.getPropertyInfo(arg0, arg1, propertyInfo);
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		// Null input stops here without calling the base loader.
		if (originalXmlSource == null)
		{
			return;
		}

		AttributeContainer inputSoapObject = (AttributeContainer) originalXmlSource;
		
		super.loadFromSoap(originalXmlSource, __envelope);
	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyObject = info.value;
		{
			// Every name is left to the base; one the base does not claim makes this return false.
			if (super.loadProperty(info, soapObject, envelope))
			{
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	public void setProperty(int arg0, Object arg1) 
	{

	}
}
