/*
 * Extends the camera configuration result with one more raw string, LIMITS_Data, placed in the
 * slot right after the parent's eight. Its index methods and loadProperty check that slot or name
 * first and hand everything else to CameraConfigurationResults. As a result, the parent's fields
 * load and serialize as before.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;

public class CameraConfigurationResults2 extends CameraConfigurationResults implements Serializable
{
	public String LIMITS_Data;

	@Override
	public Object getProperty(int index)
	{
		// super.getPropertyCount() here already includes the parent's eight slots, so with a base
		// count of n, LIMITS_Data is index n+8.
		int pc = super.getPropertyCount();
		if(index == pc++)
		{
			return LIMITS_Data != null ? LIMITS_Data : (Object)SoapPrimitive.NullSkip;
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LIMITS_Data";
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
		// Same rules as the parent's string fields: null keeps the field, and a non-null value
		// that is neither a SoapPrimitive nor a String gives an empty string. Any other name goes
		// to the parent.
		if(property.name.equals("LIMITS_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							LIMITS_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						LIMITS_Data = (String)propertyValue;

					}
					else LIMITS_Data = "";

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
