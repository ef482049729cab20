/*
 * Holds a current weather reading for SOAP transfer: a unit code, a time string and a nested
 * CurrentWeatherRecord. The writing side uses index order 0 Unit, 1 Time, 2 CurrentWeather across
 * getProperty and getPropertyInfo, with getPropertyCount reporting 3. The reading side starts at
 * loadFromSoap, which passes each child of an incoming SoapObject to loadProperty. There, scalar
 * fields are converted in place, and the nested record is built by the envelope for the class
 * CurrentWeatherRecord.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class CurrentWeatherInfo extends AttributeContainer implements KvmSerializable, Serializable
{
    //Class variables
    private transient Object xmlSource;
    public Integer Unit;
    public String Time;
    public CurrentWeatherRecord CurrentWeather;

    //Class constructor
	public CurrentWeatherInfo()
	{
		// Unit starts at 0 so it is never null before loading.
		Unit = 0;
	}
	
	//Property getter & setter methods
	public Object getOriginalXmlSource()
	{
		return xmlSource;
	}

	/**
	 * Indexes outside 0..2 return null. A missing Time or CurrentWeather is returned as NullSkip
	 * so the element is left out when writing.
	 */
	public Object getProperty(int arg0) 
	{
		if (arg0 == 0)
		{
			return Unit;
		}
		else if (arg0 == 1)
		{
			if (Time != null)
			{
				return Time;
			}
			else
			{
				return SoapPrimitive.NullSkip;
			}
		}
		else if (arg0 == 2)
		{
			if (CurrentWeather != null)
			{
				return CurrentWeather;
			}
			else
			{
				return SoapPrimitive.NullSkip;
			}
		}
		return null;
	}

	public int getPropertyCount() 
	{
		return 3;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		if (arg0 == 0)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "Unit";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if(arg0 == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Time";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if (arg0 == 2)
		{
			// The nested record is described by its own class rather than a primitive type, so
			// ksoap2 writes it as a child object with its own properties.
			propertyInfo.type = CurrentWeatherRecord.class;
			propertyInfo.name = "CurrentWeather";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (originalXmlSource == null)
		{
			return;
		}

		AttributeContainer inputSoapObject = (AttributeContainer) originalXmlSource;
		// Transient: the raw reply is kept for getOriginalXmlSource but not carried through Java
		// serialization.
		this.xmlSource = inputSoapObject;

		if (inputSoapObject instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject)inputSoapObject;
			int size = soapObject.properties.size();
			for (int i = 0; i < size; i++)
			{
				PropertyInfo info = soapObject.getPropertyInfo(i);
				loadProperty(info, soapObject, __envelope);
			}

		}
	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyObject = info.value;
		// Known names return true even if their value was null or of an unexpected type; unknown
		// names return false and are ignored by loadFromSoap.
		if (info.name.equals("Unit"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						// The primitive's conversion is left to MiscUtils.parseInteger; a value of
						// any type other than SoapPrimitive or Integer leaves Unit unchanged.
						this.Unit = MiscUtils.parseInteger(soapPrimitive);
					}
				}
				else if (propertyObject instanceof Integer)
				{
					this.Unit = (Integer)propertyObject;
				}
			}
			return true;
		}
		else if (info.name.equals("Time"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.Time = soapPrimitive.toString();
					}
				}
				else if (propertyObject instanceof String)
				{
					this.Time = (String)propertyObject;
				}
				else
				{
					// Any other non-null value type gives an empty Time string.
					this.Time = "";
				}
			}
			return true;
		}
		else if (info.name.equals("CurrentWeather"))
		{
			if (propertyObject != null)
			{
				// The envelope builds the nested record from the raw element; a null value keeps
				// the earlier record or null.
				this.CurrentWeather = (CurrentWeatherRecord)envelope.get(propertyObject, CurrentWeatherRecord.class, false);
			}
			return true;
		}
		return false;
	}

	@SuppressWarnings("rawtypes")
	public void setProperty(int arg0, Object arg1) 
	{

	}
}
