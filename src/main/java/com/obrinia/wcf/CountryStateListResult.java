/*
 * Extends WebMethodResults with one list of state entries placed after the base fields. Every
 * index-based method compares against super.getPropertyCount(), so if the base reports 3 fields,
 * the list sits at index 3 and the total is 4, while lower indexes go to the base. Loading checks
 * for the "CountryStateList" name first and passes any other name on to the base loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountryStateListResult extends WebMethodResults implements Serializable
{
    //Class variables
    public ArrayOfCountryStateInfo CountryStateList;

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
				// An unset list is reported as NullSkip so ksoap2 leaves the element out rather
				// than writing an empty one.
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
		// The base method is called for every index, including the list's own index after the
		// fields above are set.
		super.getPropertyInfo(arg0, arg1, propertyInfo);
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		// A null reply returns before the base sees it; any other value that is not an
		// AttributeContainer fails this cast with ClassCastException.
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
				// The envelope turns the raw value into an ArrayOfCountryStateInfo; a null value
				// leaves the list as it was.
				this.CountryStateList = (ArrayOfCountryStateInfo)envelope.get(propertyObject, ArrayOfCountryStateInfo.class, false);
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
