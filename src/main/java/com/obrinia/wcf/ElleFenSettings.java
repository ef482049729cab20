/*
 * Holds a doorbell's settings read from SOAP and exposes them again as ten KvmSerializable
 * properties. loadFromSoap walks the element's children and passes each to loadProperty, which
 * matches the child's name to a field; string fields keep the value's text as is, and PartitionId
 * is converted to an Integer by the envelope. NAMES fixes the property order, and getProperty and
 * getPropertyInfo must list the fields in that same order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The settings of one doorbell: its names, front LED brightness and colour, motion policy and
 * sensitivity, video profile and partition. Property i is the field NAMES[i].
 */
public class ElleFenSettings extends AttributeContainer implements KvmSerializable, Serializable
{
	private static final String[] NAMES = {"DeviceName", "PartnerDeviceName", "FrontLEDBrightness",
			"MotionPolicy", "MotionSensitivity", "VideoProfile", "RgbRedValue", "RgbGreenValue",
			"RgbBlueValue", "PartitionId"};

	public String DeviceName;
	public String PartnerDeviceName;
	public String FrontLEDBrightness;
	public String MotionPolicy;
	public String MotionSensitivity;
	public String VideoProfile;
	public String RgbRedValue;
	public String RgbGreenValue;
	public String RgbBlueValue;
	public Integer PartitionId;
	private transient Object __source;

	public Object getOriginalXmlSource()
	{
		return __source;
	}

	@Override
	public Object getProperty(int index)
	{
		// The array is built afresh on each call, and its order must match NAMES so that property
		// i and its info describe the same field; for example, index 9 is PartitionId in both.
		Object[] values = {DeviceName, PartnerDeviceName, FrontLEDBrightness, MotionPolicy,
				MotionSensitivity, VideoProfile, RgbRedValue, RgbGreenValue, RgbBlueValue, PartitionId};
		// An index outside 0 to 9 gives null; an unset field gives NullSkip.
		if (index < 0 || index >= values.length)
			return null;
		return values[index] == null ? SoapPrimitive.NullSkip : values[index];
	}

	@Override
	public int getPropertyCount()
	{
		return NAMES.length;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index < 0 || index >= NAMES.length)
			return;
		info.name = NAMES[index];
		// Only PartitionId, at index 9, is typed as an integer; every other field is typed as a
		// string.
		info.type = index == 9 ? PropertyInfo.INTEGER_CLASS : PropertyInfo.STRING_CLASS;
		info.namespace = "https://services.example/TC2/";
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soap == null)
			return;
		__source = soap;
		if (soap instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) soap;
			for (int i = 0; i < soapObject.properties.size(); i++) {
				loadProperty(soapObject.getPropertyInfo(i), soapObject, envelope);
			}
		}
	}

	/** Returns true for a known name; a null value leaves the field unchanged. */
	public boolean loadProperty(PropertyInfo info, SoapObject parent, ExtendedSoapSerializationEnvelope envelope)
	{
		Object value = info.value;
		// String fields keep the value's toString, so a SoapPrimitive contributes its element
		// text.
		String text = value == null ? null : value.toString();
		switch (info.name) {
			case "DeviceName": if (text != null) DeviceName = text; return true;
			case "PartnerDeviceName": if (text != null) PartnerDeviceName = text; return true;
			case "FrontLEDBrightness": if (text != null) FrontLEDBrightness = text; return true;
			case "MotionPolicy": if (text != null) MotionPolicy = text; return true;
			case "MotionSensitivity": if (text != null) MotionSensitivity = text; return true;
			case "VideoProfile": if (text != null) VideoProfile = text; return true;
			case "RgbRedValue": if (text != null) RgbRedValue = text; return true;
			case "RgbGreenValue": if (text != null) RgbGreenValue = text; return true;
			case "RgbBlueValue": if (text != null) RgbBlueValue = text; return true;
			case "PartitionId":
				// The envelope returns an Integer value unchanged and parses text after trimming
				// it, so " 12 " becomes 12; text that is not a number throws
				// NumberFormatException.
				if (text != null) PartitionId = (Integer) envelope.get(value, Integer.class, false);
				return true;
			default: return false;
		}
	}
}
