/*
 * Maps one scene device to and from SOAP: a long id, a name, a type id and a partner id at the
 * fixed indexes 0 to 3. getProperty and getPropertyInfo must keep that order, and getPropertyCount
 * reports 4. loadFromSoap keeps the raw response and, for a SoapObject, passes each child element
 * to loadProperty, which matches it by name and converts it to the field's type.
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

public class SceneDeviceInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	public Long DeviceID;
	public String DeviceName;
	public Integer DeviceTypeID;
	public Integer PartnerID;

	/**
	 * Holds the response this object was loaded from, returned by getOriginalXmlSource; transient,
	 * so Java serialization drops it.
	 */
	private transient Object __source;

	public SceneDeviceInfo()
	{
		this.DeviceID = 0L;
		// Numeric fields start at 0, so they are sent as numbers even before a response has been
		// loaded.
		this.DeviceTypeID = this.PartnerID = 0;
	}

	public Object getOriginalXmlSource()
	{
		return this.__source;
	}

	@Override
	public Object getProperty(int index)
	{
		if (index == 0)
		{
			return this.DeviceID;
		}
		if (index == 1)
		{
			return ( this.DeviceName != null ? this.DeviceName : SoapPrimitive.NullSkip );
		}
		if (index == 2)
		{
			return this.DeviceTypeID;
		}
		if (index == 3)
		{
			return this.PartnerID;
		}

		// Indexes outside 0 to 3 return null; getPropertyInfo leaves propertyInfo unchanged for
		// them.
		return null;
	}

	@Override
	public int getPropertyCount()
	{

		return 4;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		if (index == 0)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "DeviceID";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DeviceName";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 2)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "DeviceTypeID";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 3)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "PartnerID";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
	}

	@Override
	public void setProperty(int i, Object obj)
	{
	}

	public void loadFromSoap(Object response, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (response == null)
		{
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)response;
		// Set before parsing, so the source is recorded even when the response is not a SoapObject
		// and no field is read.
		__source = soapObject;


		if (response instanceof SoapObject)
		{
			SoapObject soapObj = (SoapObject)response;
			int size = soapObj.properties.size();

			for (int i0 = 0; i0 < size; i0++)
			{
				PropertyInfo info = (PropertyInfo)soapObj.getPropertyInfo(i0);

				// Elements are handled in document order; one whose name matches no field returns
				// false and is skipped.
				if (loadProperty(info, soapObj, __envelope))
				{
					continue;
				}
			}
		}
	}

	public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		Object value = (Object)propInfo.value;
		if (propInfo.name.equals("DeviceID"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						// Long.valueOf throws NumberFormatException if the element text is not a
						// whole number.
						this.DeviceID = Long.valueOf(primitive.toString());
					}
				}
				else if (value instanceof Long)
				{
					this.DeviceID = (Long)value;
				}
			}
			return true;
		}
		else if (propInfo.name.equals("DeviceName"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						this.DeviceName = primitive.toString();
					}
				}
				else if (value instanceof String)
				{
					this.DeviceName = (String)value;
				}
				else
				{
					// A non-null value of an unexpected type blanks the name, whereas the numeric
					// fields keep their old value in that case.
					this.DeviceName = "";
				}
			}
			return true;
		}
		else if (propInfo.name.equals("DeviceTypeID"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						// The integer fields are converted by MiscUtils.parseInteger from the
						// primitive itself, not by parsing its text with Integer.valueOf.
						this.DeviceTypeID = MiscUtils.parseInteger(primitive);
					}
				}
				else if (value instanceof Integer)
				{
					this.DeviceTypeID = (Integer)value;
				}
			}
			return true;
		}
		else if (propInfo.name.equals("PartnerID"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						this.PartnerID = MiscUtils.parseInteger(primitive);
					}
				}
				else if (value instanceof Integer)
				{
					this.PartnerID = (Integer)value;
				}
			}
			return true;
		}

		// Returning false tells loadFromSoap that the element belongs to none of the four fields.
		return false;
	}
}
