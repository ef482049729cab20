/*
 * Adds a single nested CameraFirmwareList to the WebMethodResults properties, at the first index
 * past the base count. On load, the envelope converts the FirmwareList element into a
 * CameraFirmwareList. Other names go to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;

public class CameraFirmwareListResult extends WebMethodResults implements Serializable
{
	public CameraFirmwareList FirmwareList;

	@Override
	public Object getProperty(int index)
	{
		// If the base reports n properties, FirmwareList is index n, and every other index is
		// answered by the base.
		int pc = super.getPropertyCount();
		if(index == pc++)
		{
			return FirmwareList != null ? FirmwareList : (Object)SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int pc = super.getPropertyCount();
		if(index == pc++)
		{
			// The type is the CameraFirmwareList class itself rather than one of the PropertyInfo
			// primitive types, because the value is a nested object.
			info.type = CameraFirmwareList.class;
			info.name = "FirmwareList";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, properties,info);
	}


	@Override
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		AttributeContainer aStringSoapObject = (AttributeContainer) soapObject;
		super.loadFromSoap(soapObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo property,SoapObject aSoap, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyValue = property.value;
		if(property.name.equals("FirmwareList"))
		{
			if (propertyValue != null)
			{
				// A null value leaves FirmwareList as it was, and true is returned in both cases.
				FirmwareList = (CameraFirmwareList) envelope.get(propertyValue,CameraFirmwareList.class,false);
			}
			return true;
		}
		else
			return super.loadProperty(property, aSoap, envelope);
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}
}
