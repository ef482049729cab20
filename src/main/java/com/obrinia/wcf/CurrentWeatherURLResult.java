/*
 * Extends WebMethodResults with two fields, WeatherData and a BaseURL string, placed in that order
 * after the base fields. Both index-based lookups start from super.getPropertyCount() and step it
 * with ++count: with 3 base fields, WeatherData is index 3, BaseURL is index 4, and
 * getPropertyCount reports 5. Loading checks both names and defers the rest to the base
 * loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CurrentWeatherURLResult extends WebMethodResults implements Serializable
{
    //Class variables
    public CurrentWeatherInfo WeatherData;
    public String BaseURL;

	//Property getter & setter methods
	public Object getProperty(int arg0) 
	{
		int count = super.getPropertyCount();
		if (arg0 == count)
		{
			if(WeatherData != null)
			{
				return WeatherData;
			}	
			else
			{
				return SoapPrimitive.NullSkip;
			}
		}
		else if (arg0 == ++count)
		{
			if (BaseURL != null)
			{
				return BaseURL;
			}
			else
			{
				return SoapPrimitive.NullSkip;
			}
		}
		// Reached for base indexes and for any index past BaseURL; those are left to the base.
		return super.getProperty(arg0);
	}

	public int getPropertyCount() 
	{
		return 2 + super.getPropertyCount();
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		int count = super.getPropertyCount();
		if (arg0 == count)
		{
			propertyInfo.type = CurrentWeatherInfo.class;
			propertyInfo.name = "WeatherData";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if (arg0 == ++count)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "BaseURL";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		// Runs for every index, after either of the two branches above may have set the fields.
		super.getPropertyInfo(arg0, arg1, propertyInfo);
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		// Null input returns before the base loader runs.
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
		if (info.name.equals("WeatherData"))
		{
			if (propertyObject != null)
			{
				// The envelope builds the CurrentWeatherInfo from the raw element; a null value
				// keeps the earlier one.
				this.WeatherData = (CurrentWeatherInfo)envelope.get(propertyObject, CurrentWeatherInfo.class, false);
			}
			return true;
		}
		else if (info.name.equals("BaseURL"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.BaseURL = soapPrimitive.toString();
					}
				}
				else if (propertyObject instanceof String)
				{
					this.BaseURL = (String)propertyObject;
				}
				else
				{
					// A non-null value of any other type sets BaseURL to an empty string.
					this.BaseURL = "";
				}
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
