/*
 * Holds one weather record: temperature, apparent temperature, humidity, a text description and an
 * icon number, packed for SOAP transfer with ksoap2. Writing uses a fixed index order, 0
 * Temperature, 1 ApparentTemperature, 2 Humidity, 3 WeatherText, 4 WeatherIcon, which getProperty,
 * getPropertyInfo and the count of 5 must all keep. Reading goes from loadFromSoap, which walks an
 * incoming SoapObject's children in order, to loadProperty, which matches each by name and
 * converts it: the three Integer fields through MiscUtils.parseInteger, and the two String fields
 * from the primitive's text.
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

public class CurrentWeatherRecord extends AttributeContainer implements KvmSerializable, Serializable
{
    //Class variables
    private transient Object xmlSource;
    public Integer Temperature;
    public Integer ApparentTemperature;
    /**
     * Humidity is carried as a String, unlike the two temperatures, so its text is stored as
     * received.
     */
    public String Humidity;
    public String WeatherText;
    public Integer WeatherIcon;

    //Class constructor
	public CurrentWeatherRecord()
	{
		// The three Integer fields start at 0, so a reply that omits any of them reads back as 0
		// rather than null.
		Temperature = 0;
		ApparentTemperature = 0;
		WeatherIcon = 0;
	}
	
	//Property getter & setter methods
	public Object getOriginalXmlSource()
	{
		return xmlSource;
	}

	/**
	 * The Integer fields are returned as they are; only the String fields switch to NullSkip when
	 * null. Any index outside 0..4 returns null.
	 */
	public Object getProperty(int arg0) 
	{
		if (arg0 == 0)
		{
			return Temperature;
		}
		else if (arg0 == 1)
		{
			return ApparentTemperature;
		}
		else if (arg0 == 2)
		{
			if (Humidity != null)
			{
				return Humidity;
			}
			else
			{
				return SoapPrimitive.NullSkip;
			}
		}
		else if (arg0 == 3)
		{
			if (WeatherText != null)
			{
				return WeatherText;
			}
			else
			{
				return SoapPrimitive.NullSkip;
			}
		}
		else if (arg0 == 4)
		{
			return WeatherIcon;
		}
		return null;
	}

	public int getPropertyCount() 
	{
		return 5;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		// Each index here names the same field and type that getProperty returns for that index,
		// for example 3 is the String "WeatherText".
		if (arg0 == 0)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "Temperature";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if(arg0 == 1)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "ApparentTemperature";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if (arg0 == 2)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Humidity";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if (arg0 == 3)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "WeatherText";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if (arg0 == 4)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "WeatherIcon";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		// Null input leaves every field and xmlSource as they were.
		if (originalXmlSource == null)
		{
			return;
		}

		AttributeContainer inputSoapObject = (AttributeContainer) originalXmlSource;
		this.xmlSource = inputSoapObject;

		// Any AttributeContainer that is not a SoapObject is stored as the source but fills no
		// field.
		if (inputSoapObject instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject)inputSoapObject;
			int size = soapObject.properties.size();
			for (int i = 0; i < size; i++)
			{
				PropertyInfo info = soapObject.getPropertyInfo(i);
				// The boolean from loadProperty is ignored here, so elements with unknown names
				// are skipped without error.
				loadProperty(info, soapObject, __envelope);
			}

		}
	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyObject = info.value;
		// Each recognised name returns true even when its value is null, so the field keeps its
		// default.
		if (info.name.equals("Temperature"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						// A SoapPrimitive goes through MiscUtils.parseInteger; an Integer value is
						// taken directly; any other type leaves the field unchanged.
						this.Temperature = MiscUtils.parseInteger(soapPrimitive);
					}
				}
				else if (propertyObject instanceof Integer)
				{
					this.Temperature = (Integer)propertyObject;
				}
			}
			return true;
		}
		else if (info.name.equals("ApparentTemperature"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.ApparentTemperature = MiscUtils.parseInteger(soapPrimitive);
					}
				}
				else if (propertyObject instanceof Integer)
				{
					this.ApparentTemperature = (Integer)propertyObject;
				}
			}
			return true;
		}
		else if (info.name.equals("Humidity"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.Humidity = soapPrimitive.toString();
					}
				}
				else if (propertyObject instanceof String)
				{
					this.Humidity = (String)propertyObject;
				}
				else
				{
					// A non-null value that is neither a SoapPrimitive nor a String sets an empty
					// string.
					this.Humidity = "";
				}
			}
			return true;
		}
		else if (info.name.equals("WeatherText"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.WeatherText = soapPrimitive.toString();
					}
				}
				else if (propertyObject instanceof String)
				{
					this.WeatherText = (String)propertyObject;
				}
				else
				{
					// Same rule as Humidity: a value of another type turns into an empty string
					// rather than staying null.
					this.WeatherText = "";
				}
			}
			return true;
		}
		else if (info.name.equals("WeatherIcon"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						// Converted like the two temperatures, so a reply without WeatherIcon
						// leaves the constructor's 0.
						this.WeatherIcon = MiscUtils.parseInteger(soapPrimitive);
					}
				}
				else if (propertyObject instanceof Integer)
				{
					this.WeatherIcon = (Integer)propertyObject;
				}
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
