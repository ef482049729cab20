/*
 * Holds one state entry, an ID and a name, as a ksoap2 object that can be written to and read from
 * SOAP. When writing, ksoap2 asks getPropertyCount for the number of fields and then pairs
 * getProperty and getPropertyInfo by index, so index 0 is StateID and index 1 is StateName in both
 * methods. When reading, loadFromSoap walks the children of an incoming SoapObject and hands each
 * one to loadProperty, which matches it by element name and converts the value.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountryStateInfo extends AttributeContainer implements KvmSerializable, Serializable
{
    //Class variables
    private transient Object xmlSource;
    /**
     * Set to 0 by the constructor, so a reply that lacks a StateID element leaves 0 here rather
     * than null.
     */
    public Long StateID;
    public String StateName;

    //Class constructor
	public CountryStateInfo()
	{
		StateID = 0L;
	}
	
	//Property getter & setter methods
	public Object getOriginalXmlSource()
	{
		return xmlSource;
	}

	/**
	 * Any index outside 0..1 returns null. A null StateName is returned as SoapPrimitive.NullSkip,
	 * which ksoap2 treats as an element to leave out when writing.
	 */
	public Object getProperty(int arg0) 
	{
		if (arg0 == 0)
		{
			return StateID;
		}
		else if (arg0 == 1)
		{
			if (StateName != null)
			{
				return StateName;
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
		return 2;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		if (arg0 == 0)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "StateID";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if(arg0 == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "StateName";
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
		// Kept so getOriginalXmlSource can return the raw reply; the field is transient, so Java
		// serialization drops it.
		this.xmlSource = inputSoapObject;

		// Only a SoapObject has child properties to walk; any other AttributeContainer is stored
		// but sets no field.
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
		// Returns true for a known name even when its value is null, which leaves the field as it
		// was; false tells the caller the name is not handled here.
		if (info.name.equals("StateID"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						// Long.valueOf throws NumberFormatException on text such as "12a", and
						// that ends the whole load.
						this.StateID = Long.valueOf(soapPrimitive.toString());
					}
				}
				else if (propertyObject instanceof Long)
				{
					this.StateID = (Long)propertyObject;
				}
			}
			return true;
		}
		else if (info.name.equals("StateName"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.StateName = soapPrimitive.toString();
					}
				}
				else if (propertyObject instanceof String)
				{
					this.StateName = (String)propertyObject;
				}
				else
				{
					// A value of any other type sets an empty string, so the name is never left
					// null once the element was present with a value.
					this.StateName = "";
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
