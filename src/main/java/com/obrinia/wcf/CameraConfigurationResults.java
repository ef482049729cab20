/*
 * Holds a camera's configuration as returned by the web service: a name, a flags string and six
 * per-area data strings. Each is kept as raw text and added after the WebMethodResults properties.
 * The three index methods share one layout in which the eight slots follow the base count in
 * declaration order, and CameraConfigurationResults2 extends that layout by one more slot.
 * loadProperty maps incoming properties by name, so it does not depend on that order, and passes
 * names it does not know to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;

public class CameraConfigurationResults extends WebMethodResults implements Serializable
{
	/**
	 * All eight fields stay null until they are loaded, and getProperty turns a null into the
	 * NullSkip marker.
	 */
	public String CameraName;
	public String FeatureFlags;
	public String SYSTEM_Data;
	public String VIDEO_Data;
	public String MOTION_Data;
	public String IO_Data;
	public String EVENT_Data;
	public String PTZ_Data;

	@Override
	public Object getProperty(int index)
	{
		int pc = super.getPropertyCount();
		// If the base reports n properties, CameraName is index n, FeatureFlags is n+1, and so on
		// up to PTZ_Data at n+7. An index outside that range goes to the base.
		if(index == pc++)
		{
			return CameraName != null ? CameraName : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return FeatureFlags != null ? FeatureFlags : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return SYSTEM_Data != null ? SYSTEM_Data : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return VIDEO_Data != null ? VIDEO_Data : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return MOTION_Data != null ? MOTION_Data : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return IO_Data != null ? IO_Data : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return EVENT_Data != null ? EVENT_Data : (Object)SoapPrimitive.NullSkip;
		}
		if(index == pc++)
		{
			return PTZ_Data != null ? PTZ_Data : (Object)SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		// This total must match the eight checks in getProperty and getPropertyInfo. The subclass
		// works out its own slot from it.
		return super.getPropertyCount() + 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		// The else-if chain fills info for at most one of the eight slots. The base call at the
		// end runs either way.
		int pc = super.getPropertyCount();
		if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CameraName";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FeatureFlags";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SYSTEM_Data";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VIDEO_Data";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "MOTION_Data";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "IO_Data";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EVENT_Data";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		else if(index == pc++)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PTZ_Data";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, properties,info);
	}


	@Override
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		// A null reply is ignored, and every field keeps its earlier value.
		if (soapObject == null)
			return;
		// The cast requires an AttributeContainer. Any other non-null object throws
		// ClassCastException before the base class reads anything.
		AttributeContainer aStringSoapObject = (AttributeContainer) soapObject;
		super.loadFromSoap(soapObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo property,SoapObject aSoap, ExtendedSoapSerializationEnvelope envelope)
	{
		Object propertyValue = property.value;
		// Every branch below follows one rule. Null leaves the field as it was, a SoapPrimitive
		// gives its toString text, a String is used directly, and any other non-null value gives
		// an empty string. Each trailing else binds to the inner type check, not to the null test.
		if(property.name.equals("CameraName"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							CameraName = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						CameraName = (String)propertyValue;

					}
					else CameraName = "";

			// True is returned even when nothing was assigned, which marks the name as consumed.
			return true;
		}
		else if(property.name.equals("FeatureFlags"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							FeatureFlags = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						FeatureFlags = (String)propertyValue;

					}
					else FeatureFlags = "";

			return true;
		}
		else if(property.name.equals("SYSTEM_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							SYSTEM_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						SYSTEM_Data = (String)propertyValue;

					}
					else SYSTEM_Data = "";

			return true;
		}
		else if(property.name.equals("VIDEO_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							VIDEO_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						VIDEO_Data = (String)propertyValue;

					}
					else VIDEO_Data = "";

			return true;
		}
		else if(property.name.equals("MOTION_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							MOTION_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						MOTION_Data = (String)propertyValue;

					}
					else MOTION_Data = "";

			return true;
		}
		else if(property.name.equals("IO_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							IO_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						IO_Data = (String)propertyValue;

					}
					else IO_Data = "";

			return true;
		}
		else if(property.name.equals("EVENT_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							EVENT_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						EVENT_Data = (String)propertyValue;

					}
					else EVENT_Data = "";

			return true;
		}
		else if(property.name.equals("PTZ_Data"))
		{
			if(propertyValue != null)
					if (propertyValue instanceof SoapPrimitive)
					{
						SoapPrimitive j = (SoapPrimitive) propertyValue;
						if (j.toString() != null)
						{
							PTZ_Data = j.toString();
						}

					}
					else if (propertyValue instanceof String )
					{
						PTZ_Data = (String)propertyValue;

					}
					else PTZ_Data = "";

			// Any name other than these eight is passed to the base loadProperty, and its result
			// is returned.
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
