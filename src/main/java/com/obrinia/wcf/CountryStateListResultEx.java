/*
 * Extends WebMethodResults with one list of extended state entries, each carrying its country,
 * placed after the base fields. The list's index is always super.getPropertyCount(), so with 3
 * base fields it is index 3 and the reported total becomes 4; every other index is forwarded to
 * the base. Loading claims only the "CountryStateList" name and defers all others to the base
 * loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountryStateListResultEx extends WebMethodResults implements Serializable
{
    //Class variables
    public ArrayOfCountryStateInfoEx CountryStateList;

	//Property getter & setter methods
	public Object getProperty(int arg0) 
	{
		int count = super.getPropertyCount();
		if (arg0 == count)
		{
			if(CountryStateList != null)
			{
				return CountryStateList;
			}	
			else
			{
				// NullSkip makes ksoap2 skip the element when no list has been set.
				return SoapPrimitive.NullSkip;
			}
		}
		else
		{
			return super.getProperty(arg0);
		}
	}

	public int getPropertyCount() 
	{
		return 1 + super.getPropertyCount();
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		int count = super.getPropertyCount();
		if (arg0 == count)
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "CountryStateList";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		// Runs for every index, so the base also sees the index filled in above.
		super.getPropertyInfo(arg0, arg1, propertyInfo);
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		// Null input returns before the base loader is reached.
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
		if (info.name.equals("CountryStateList"))
		{
			if (propertyObject != null)
			{
				// The element is converted by the envelope into an ArrayOfCountryStateInfoEx,
				// which must match the type declared in the field and in getPropertyInfo.
				this.CountryStateList = (ArrayOfCountryStateInfoEx)envelope.get(propertyObject, ArrayOfCountryStateInfoEx.class, false);
			}
			return true;
		}
		else if (super.loadProperty(info, soapObject, envelope))
		{
			return true;
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	public void setProperty(int arg0, Object arg1) 
	{

	}
}
