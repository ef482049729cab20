/*
 * Extends WebMethodResults with one CurrentWeatherInfo placed after the base fields. Its index is
 * super.getPropertyCount(), so with 3 base fields, WeatherData is index 3 and the total is 4;
 * other indexes are forwarded to the base. Loading claims only "WeatherData" and passes every
 * other name to the base loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CurrentWeatherResult extends WebMethodResults implements Serializable
{
    //Class variables
    public CurrentWeatherInfo WeatherData;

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
				// NullSkip leaves the element out of the written request when no weather data has
				// been set.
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
			// Declared with the CurrentWeatherInfo class so ksoap2 handles it as a nested object.
			propertyInfo.type = CurrentWeatherInfo.class;
			propertyInfo.name = "WeatherData";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		// The base is called for every index, including WeatherData's own.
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
				// The envelope converts the raw element into a CurrentWeatherInfo; a null value
				// leaves WeatherData as it was.
				this.WeatherData = (CurrentWeatherInfo)envelope.get(propertyObject, CurrentWeatherInfo.class, false);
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
