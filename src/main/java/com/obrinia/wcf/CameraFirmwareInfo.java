/*
 * Describes one firmware build as a standalone ksoap2 object with fixed property indices 0 to 4.
 * It holds the version text and number, a description, a state and a release date. getProperty and
 * getPropertyInfo follow that index order. loadFromSoap walks the properties of an incoming
 * SoapObject and hands each one to loadProperty, which matches it by name. The object passed to
 * loadFromSoap is kept and can be read back through getOriginalXmlSource.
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

public class CameraFirmwareInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	public String FirmwareVersion;
	/**
	 * Starts at 0 and stays 0 when the reply omits it, or when it sends a value that is neither a
	 * SoapPrimitive nor an Integer.
	 */
	public Integer FirmwareVersionNumber = 0;
	public String FirmwareVersionDescription;
	public String FirmwareVersionState;
	public String FirmwareReleaseDate;

	@Override
	public Object getProperty(int index)
	{
		// Indices follow declaration order. Any index outside 0 to 4 returns plain null rather
		// than NullSkip.
		switch(index)
		{
			case 0:
				return FirmwareVersion != null ? FirmwareVersion : (Object)SoapPrimitive.NullSkip;
			case 1:
				return FirmwareVersionNumber;
			case 2:
				return FirmwareVersionDescription != null ? FirmwareVersionDescription : (Object)SoapPrimitive.NullSkip;
			case 3:
				return FirmwareVersionState != null ? FirmwareVersionState : (Object)SoapPrimitive.NullSkip;
			case 4:
				return FirmwareReleaseDate != null ? FirmwareReleaseDate : (Object)SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		// Must equal the number of cases in getProperty and getPropertyInfo.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		// An index outside 0 to 4 leaves info unchanged.
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FirmwareVersion";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "FirmwareVersionNumber";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FirmwareVersionDescription";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FirmwareVersionState";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FirmwareReleaseDate";
				info.namespace= "https://services.caldeto.com/TC2/";
				break;
		}
	}

	/**
	 * Transient, so Java serialization drops it. A deserialized copy returns null from
	 * getOriginalXmlSource until it is loaded again.
	 */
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
		// The source is recorded before the property walk, so it is set even for input that is not
		// a SoapObject.
		__source = aStringSoapObject;
		// Only a SoapObject has child properties to walk. An AttributeContainer of another kind,
		// such as a SoapPrimitive, sets __source and nothing else.
		if (soapObject instanceof SoapObject)
		{
			SoapObject ks2so = (SoapObject) soapObject;
			// count is read once, before the loop. Properties are visited in reply order, so a
			// repeated name overwrites the earlier value.
			for (int i = 0, count = ks2so.properties.size(); i < count; i++)
			{
				// The boolean result is ignored here, so unknown names are skipped without notice.
				loadProperty(ks2so.getPropertyInfo(i), ks2so, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo property,SoapObject aSoap, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyValue = property.value;

		// For the string fields, null keeps the value, a SoapPrimitive gives its text and a String
		// is used directly. Any other non-null type gives an empty string, because each trailing
		// else binds to the inner type check.
		if(property.name.equals("FirmwareVersion"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FirmwareVersion = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						FirmwareVersion = (String)propertyValue;

					}
					else FirmwareVersion = "";

			return true;
		}

		if(property.name.equals("FirmwareVersionNumber"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FirmwareVersionNumber = MiscUtils.parseInteger(j);
						}

					}
					else if (propertyValue instanceof Integer )
					{
						FirmwareVersionNumber = (Integer)propertyValue;

					}

			return true;
		}

		if(property.name.equals("FirmwareVersionDescription"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FirmwareVersionDescription = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						FirmwareVersionDescription = (String)propertyValue;

					}
					else FirmwareVersionDescription = "";

			return true;
		}

		if(property.name.equals("FirmwareVersionState"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FirmwareVersionState = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						FirmwareVersionState = (String)propertyValue;

					}
					else FirmwareVersionState = "";

			return true;
		}

		if(property.name.equals("FirmwareReleaseDate"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FirmwareReleaseDate = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						FirmwareReleaseDate = (String)propertyValue;

					}
					else FirmwareReleaseDate = "";

			return true;
		}
		// Returns false when none of the five names matched.
		return false;
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}
}
