/*
 * Carries a battery reading from the web service: an integer strength and a voltage string. Both
 * are added after whatever properties WebMethodResults already exposes. getPropertyCount,
 * getProperty and getPropertyInfo share one index layout, in which this class's two slots start at
 * the base count, so all three must change together. loadProperty matches incoming properties by
 * name and passes any other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;

import unnamed.MiscUtils;

public class CameraBatteryStatusResult extends WebMethodResults implements Serializable
{
	/**
	 * Starts at 0 and stays 0 when the reply has no BatteryStrength, or when it sends a value that
	 * is neither a SoapPrimitive nor an Integer.
	 */
	public Integer BatteryStrength = 0;
	public String Voltage;

	@Override
	public Object getProperty(int index)
	{
		int pc = super.getPropertyCount();
		// pc starts at the base count and goes up by one per check. If the base reports 3,
		// BatteryStrength is index 3 and Voltage is 4, and any other index falls through to the
		// base.
		if(index == pc++)
		{
			return BatteryStrength;
		}
		if(index == pc++)
		{
			// A null Voltage is returned as the NullSkip marker rather than as null.
			return Voltage != null ? Voltage : (Object)SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int pc = super.getPropertyCount();
		if(index == pc++)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BatteryStrength";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Voltage";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		// Runs for every index, including the two filled above, so the base class sees each call.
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
		// A null value, or a value of another type, leaves BatteryStrength unchanged. A
		// SoapPrimitive is parsed through MiscUtils.parseInteger and an Integer is used directly.
		// True is returned in every case, so the name counts as handled.
		if(property.name.equals("BatteryStrength"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							BatteryStrength = MiscUtils.parseInteger(j);
						}

					}
					else if (propertyValue instanceof Integer )
					{
						BatteryStrength = (Integer)propertyValue;

					}

			return true;
		}
		else if(property.name.equals("Voltage"))
		{
			// The final else binds to the inner type check, not to the null test. So only a
			// non-null value that is neither a SoapPrimitive nor a String sets Voltage to the
			// empty string, and null leaves it unchanged.
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							Voltage = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						Voltage = (String)propertyValue;

					}
					else Voltage = "";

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
