/*
 * Maps an away-mode settings record to and from ksoap2 SOAP data. Eight public fields are exposed
 * by index through getProperty and getPropertyInfo for sending. They are filled from a parsed
 * response through loadFromSoap, which keeps the incoming container in source and passes each
 * child of a SoapObject, in document order, to loadProperty. loadProperty matches on the element
 * name and converts the value into the matching field. The index order in getProperty and
 * getPropertyInfo must stay aligned, so that index 4 in one describes the value returned for index
 * 4 in the other.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class SmartAwayValues extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Defaults hold until a matching element is loaded; a missing element or a null value leaves
	 * them unchanged.
	 */
	public Boolean Active = false;

	public TimeSpan TimeOfDay;

	public Double DurationInHours = 0.0;

	public Integer DurationInDays = 0;

	public Enums.AwayEndDateFormat LastUsedFormat = Enums.AwayEndDateFormat.TimeOfDay;

	public DateTimeOffset EndsIn;

	public BigDecimal EndCoolSetPoint;

	public BigDecimal EndHeatSetPoint;

	/**
	 * Transient, so a copy restored by Java deserialization returns null from
	 * getOriginalXmlSource.
	 */
	private transient Object source;

	public Object getOriginalXmlSource()
	{
		return source;
	}

	public Object getProperty(int propertyIndex)
	{
		SmartAwayValues instance = this;

		if (propertyIndex == 0) {
			return instance.Active;
			
		} else if (propertyIndex == 1) {
			return instance.TimeOfDay;
			
		} else if (propertyIndex == 2) {
			return instance.DurationInHours;
			
		} else if (propertyIndex == 3) {
			return instance.DurationInDays;
			
		} else if (propertyIndex == 4) {
			// The format is sent as its string form. A null format uses the skip sentinel, so the
			// element is left out instead of being sent empty.
			return (instance.LastUsedFormat != null ? instance.LastUsedFormat.toString() : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == 5) {
			return instance.EndsIn;
			
		} else if (propertyIndex == 6) {
			// Setpoints are sent as decimal text, so 72.5 becomes "72.5". A null setpoint uses the
			// nil-element sentinel rather than the skip sentinel, so an explicit nil element is
			// written.
			return (instance.EndCoolSetPoint != null ? instance.EndCoolSetPoint.toString() : SoapPrimitive.NullNilElement);
			
		} else if (propertyIndex == 7) {
			return (instance.EndHeatSetPoint != null ? instance.EndHeatSetPoint.toString() : SoapPrimitive.NullNilElement);
		}

		// Any index outside 0 to 7 yields null.
		return null;
	}

	public int getPropertyCount()
	{
		// Must equal the number of index branches in getProperty and getPropertyInfo.
		return 8;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			// Each branch fills the caller's PropertyInfo with the type, the element name and the
			// service namespace; an index outside 0 to 7 leaves info untouched.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Active";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 1)
		{
			info.type = TimeSpan.class;
			info.name = "TimeOfDay";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 2)
		{
			info.type = Double.class;
			info.name = "DurationInHours";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 3)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DurationInDays";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 4)
		{
			// Declared as a string because getProperty sends the enum as text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastUsedFormat";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 5)
		{
			info.type = DateTimeOffset.class;
			info.name = "EndsIn";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 6)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EndCoolSetPoint";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 7)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EndHeatSetPoint";
			info.namespace = "https://services.vendor.example/TC2/";
		}
	}

	public void setProperty(int index, Object value)
	{
		// readonly or unknown
	}

	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null response leaves every field at its current value.
		if (paramObj == null) return;
		AttributeContainer container = (AttributeContainer) paramObj;
		// Stored before the type check, so a container that is not a SoapObject is still recorded
		// even though no field is loaded from it.
		source = container;
		if (container instanceof SoapObject)
		{
			SoapObject complex = (SoapObject) container;
			int i1 = complex.properties.size();
			for (int i0 = 0; i0 < i1; i0++)
			{
				PropertyInfo prop = complex.getPropertyInfo(i0);
				// A repeated element name overwrites the earlier value. The boolean result is
				// ignored, so unknown elements are skipped.
				loadProperty(prop, complex, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo xmlProperty, SoapObject complexParent, ExtendedSoapSerializationEnvelope envelope)
	{
		// Returns true whenever the name matches one of the eight fields, even if nothing was
		// assigned; it returns false only for an unknown name.
		Object xmlObject = (Object) xmlProperty.value;

		if (xmlProperty.name.equals("Active"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Boolean.valueOf gives true only for the text "true" in any letter case; any
					// other text sets false.
					if (((SoapPrimitive) xmlObject).toString() != null) Active = Boolean.valueOf(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof Boolean) {
					Active = (Boolean)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("TimeOfDay"))
		{
			if (xmlObject != null) {
				// The nested value is converted through the envelope to the target class and cast.
				TimeOfDay = (TimeSpan)envelope.get(xmlObject, TimeSpan.class, false);
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("DurationInHours"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Text such as "1.5" gives 1.5 hours; text that is not a number makes
					// Double.valueOf throw NumberFormatException out of the load loop.
					if (((SoapPrimitive) xmlObject).toString() != null) DurationInHours = Double.valueOf(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof Double) {
					DurationInHours = (Double)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("DurationInDays"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) DurationInDays = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					DurationInDays = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("LastUsedFormat"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) LastUsedFormat = Enums.AwayEndDateFormat.fromString(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof Enums.AwayEndDateFormat) {
					LastUsedFormat = (Enums.AwayEndDateFormat)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("EndsIn"))
		{
			if (xmlObject != null) {
				EndsIn = (DateTimeOffset)envelope.get(xmlObject, DateTimeOffset.class, false);
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("EndCoolSetPoint"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Parsed as an exact decimal, so "72.5" is stored with scale 1.
					if (((SoapPrimitive) xmlObject).toString() != null) EndCoolSetPoint = new BigDecimal(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof BigDecimal) {
					EndCoolSetPoint = (BigDecimal)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("EndHeatSetPoint"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) EndHeatSetPoint = new BigDecimal(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof BigDecimal) {
					EndHeatSetPoint = (BigDecimal)xmlObject;
				}
			}
			
			return true;
		}
		
		// Unknown element names change no field.
		return false;
	}

}
