/*
 * Holds one state entry together with its country, each as an ID and a name, as a ksoap2 object
 * for SOAP reading and writing. The four index-based methods must agree on one order: 0 StateID, 1
 * StateName, 2 CountryID, 3 CountryName, with getPropertyCount reporting 4; a field added to one
 * of them must be added to all three. Reading goes from loadFromSoap, which walks an incoming
 * SoapObject's children, to loadProperty, which picks the field by element name and converts the
 * value.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountryStateInfoEx extends AttributeContainer implements KvmSerializable, Serializable
{
    //Class variables
    private transient Object xmlSource;
    public Long StateID;
    public String StateName;
    public Long CountryID;
    public String CountryName;

    //Class constructor
	public CountryStateInfoEx()
	{
		// Both IDs start at 0, so a reply missing either element leaves 0 instead of null.
		StateID = 0L;
		CountryID = 0L;
	}
	
	//Property getter & setter methods
	public Object getOriginalXmlSource()
	{
		return xmlSource;
	}

	/**
	 * Indexes outside 0..3 return null. Null names come back as SoapPrimitive.NullSkip so ksoap2
	 * omits those elements when writing, while the IDs are returned as they are.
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
		else if (arg0 == 2)
		{
			return CountryID;
		}
		else if (arg0 == 3)
		{
			if (CountryName != null)
			{
				return CountryName;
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
		return 4;
	}

	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo propertyInfo) 
	{
		// Index 2, for example, is described as a Long named "CountryID", matching what
		// getProperty returns for index 2.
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
		else if (arg0 == 2)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "CountryID";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
		else if(arg0 == 3)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CountryName";
			propertyInfo.namespace = "https://services.vendor.example/TC2/";
		}
	}

	//Web service literal convertor methods
	public void loadFromSoap(Object originalXmlSource, ExtendedSoapSerializationEnvelope __envelope)
	{
		// A null reply sets nothing and keeps any earlier xmlSource; a non-null value that is not
		// an AttributeContainer fails the cast with ClassCastException.
		if (originalXmlSource == null)
		{
			return;
		}

		AttributeContainer inputSoapObject = (AttributeContainer) originalXmlSource;
		// Transient, so the raw reply is lost if this object goes through Java serialization.
		this.xmlSource = inputSoapObject;

		if (inputSoapObject instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject)inputSoapObject;
			int size = soapObject.properties.size();
			// Children are handled in document order; if a name appears twice, the later value
			// overwrites the earlier one.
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
		// Each known name returns true whether or not a value was set; only unknown names return
		// false.
		if (info.name.equals("StateID"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						// Text that is not a decimal long makes Long.valueOf throw
						// NumberFormatException, which stops the remaining children from loading.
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
					// A non-null value that is neither a SoapPrimitive nor a String becomes an
					// empty string.
					this.StateName = "";
				}
			}
			return true;
		}
		else if (info.name.equals("CountryID"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						// A value that is neither a SoapPrimitive nor a Long leaves CountryID
						// unchanged, unlike the name fields, which fall back to an empty string.
						this.CountryID = Long.valueOf(soapPrimitive.toString());
					}
				}
				else if (propertyObject instanceof Long)
				{
					this.CountryID = (Long)propertyObject;
				}
			}
			return true;
		}
		else if (info.name.equals("CountryName"))
		{
			if (propertyObject != null)
			{
				if (propertyObject instanceof SoapPrimitive)
				{
					SoapPrimitive soapPrimitive = (SoapPrimitive) propertyObject;
					if (soapPrimitive.toString() != null)
					{
						this.CountryName = soapPrimitive.toString();
					}
				}
				else if (propertyObject instanceof String)
				{
					this.CountryName = (String)propertyObject;
				}
				else
				{
					this.CountryName = "";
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
