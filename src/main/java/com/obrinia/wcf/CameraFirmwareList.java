/*
 * Wraps a firmware count and an array of CameraFirmwareInfo entries as a standalone ksoap2 object
 * with two fixed indices. Serialization goes through getProperty and getPropertyInfo by index.
 * Loading walks an incoming SoapObject and dispatches each property by name through loadProperty,
 * and the envelope builds the array.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;

import unnamed.MiscUtils;

public class CameraFirmwareList extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * Read as sent in the reply, not derived from CameraFirmwares, so the two can differ.
	 */
	public Integer FirmwareCount = 0;
	public ArrayOfCameraFirmwareInfo CameraFirmwares;

	@Override
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				return FirmwareCount;
			case 1:
				return CameraFirmwares != null ? CameraFirmwares : (Object)SoapPrimitive.NullSkip;
		}
		// Any index other than 0 or 1 returns null.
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
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "FirmwareCount";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "CameraFirmwares";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
		}
	}

	private transient Object __source;
	public Object getOriginalXmlSource()
	{
		return __source;
	}

	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		AttributeContainer aStringSoapObject = (AttributeContainer) soapObject;
		// The source is stored before the type check. A non-SoapObject input therefore only
		// records it, and both fields stay as they were.
		__source = aStringSoapObject;
		if (soapObject instanceof SoapObject)
		{
			SoapObject ks2so = (SoapObject) soapObject;
			for (int i = 0, count = ks2so.properties.size(); i < count; i++)
			{
				loadProperty(ks2so.getPropertyInfo(i), ks2so, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo property,SoapObject aSoap, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyValue = property.value;

		if(property.name.equals("FirmwareCount"))
		{
			// Null leaves FirmwareCount unchanged, and so does a value that is neither a
			// SoapPrimitive nor an Integer. A SoapPrimitive is parsed through
			// MiscUtils.parseInteger.
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FirmwareCount = MiscUtils.parseInteger(j);
						}

					}
					else if (propertyValue instanceof Integer )
					{
						FirmwareCount = (Integer)propertyValue;

					}

			return true;
		}

		if(property.name.equals("CameraFirmwares"))
		{
			if (propertyValue != null)
			{
				// Conversion into ArrayOfCameraFirmwareInfo is left to the envelope's get method.
				// A null value leaves CameraFirmwares unchanged, and true is returned either way.
				CameraFirmwares = (ArrayOfCameraFirmwareInfo) envelope.get(propertyValue,ArrayOfCameraFirmwareInfo.class,false);
			}
			return true;
		}
		// Returns false for any other name, which loadFromSoap ignores.
		return false;
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}
}
