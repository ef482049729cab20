/*
 * Serializes a user id together with a list of device details through ksoap2. It has two indexed
 * slots for writing and a name-matched loader for reading, in the same shape as UserDetails, and
 * setProperty is left empty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked","unused"})
public class UserDetailsPartition extends AttributeContainer implements KvmSerializable, Serializable
{
	public Long UserId;
	public ArrayOfDeviceDetailsList DeviceDetailsList;
	// Set by loadFromSoap; it is transient, so it is null after Java deserialization.
	private transient Object originalXmlSource;

	public Object getOriginalXmlSource()
	{
		return originalXmlSource;
	}

	// Only UserId gets a default of 0; DeviceDetailsList stays null, and getProperty then returns
	// NullSkip so the element is omitted.
	public UserDetailsPartition()
	{
		this.UserId = 0L;
	}
	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex == 0)
		{
			return UserId;
		}
		else if (propertyIndex == 1)
		{
			return DeviceDetailsList == null ? SoapPrimitive.NullSkip : DeviceDetailsList;
		}
		// Indexes other than 0 and 1 give null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "UserId";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 1)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DeviceDetailsList";
			info.namespace = "https://services.vendor.example/service/";
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{

	}

	// A null source is ignored; for a SoapObject, each child is passed to loadProperty in order,
	// and its result is not checked.
	public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope)
	{
		if (xmlSource == null) return;
		AttributeContainer soapDef = (AttributeContainer) xmlSource;
		originalXmlSource = soapDef;
		if (soapDef instanceof SoapObject)
		{
			SoapObject soapProperty = (SoapObject) soapDef;
			int count = soapProperty.properties.size();
			for (int i = 0; i < count; i++)
			{
				PropertyInfo info = soapProperty.getPropertyInfo(i);
				loadProperty(info, soapProperty, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo info, SoapObject solidSoap, ExtendedSoapSerializationEnvelope envelope)
	{
	Object propertySoapObject=info.value;
	if (info.name.equals("UserId"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			// Long.valueOf throws NumberFormatException for non-numeric text, which ends the load
			// early.
			this.UserId = Long.valueOf(j.toString());
			}
		}
		else if (propertySoapObject instanceof Long)
		{
			this.UserId = (Long)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("DeviceDetailsList"))
	{
	if (propertySoapObject != null)
	{
		// A later DeviceDetailsList element replaces the list built from an earlier one.
		this.DeviceDetailsList = (ArrayOfDeviceDetailsList) envelope.get(propertySoapObject,ArrayOfDeviceDetailsList.class,false);
	}
	return true;
	}

		// Unknown names return false and set nothing.
		return false;
	}
}
