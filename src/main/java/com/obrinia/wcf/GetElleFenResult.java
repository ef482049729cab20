/*
 * Maps a device record of ten extra fields onto ksoap2 properties placed after those of
 * ElleFenInfo, and loads them back from a response. getProperty, getPropertyInfo and
 * getPropertyCount share one layout: with a base count of n, WiFiStrength is n, NeedToGetStatus is
 * n + 9, and the total is n + 10. A new field therefore needs a matching branch in all three
 * methods and a larger count. The two dates travel as strings through the envelope's date
 * converter, both when written and when read. loadProperty matches incoming elements by name and
 * accepts either a raw SoapPrimitive or an already typed value.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

import unnamed.MiscUtils;

/**
 * Doorbell details that add ten properties after those of ElleFenInfo. The order of the
 * branches below fixes each property's index.
 */
public class GetElleFenResult extends ElleFenInfo implements Serializable{

	public Integer WiFiStrength;

	public Integer PushNotificationFlag;

	public Integer IsOffline;

	public DateTime CreatedAt;

	public DateTime UpdatedAt;

	public Avatar Avatar;

	public String FirmwareVersion;

	public String DeviceSerialNumber;

	public Boolean IsSRTPEnabled;

	public Boolean NeedToGetStatus;

	/**
	 * These defaults make the three integers and two flags non-null, so getProperty returns 0 and
	 * false for them when no response has set them.
	 */
	public GetElleFenResult() {
		WiFiStrength = 0;
		PushNotificationFlag = 0;
		IsOffline = 0;
		NeedToGetStatus = IsSRTPEnabled = Boolean.valueOf(false);
	}

	@Override
	public Object getProperty(int index) {
		// own properties come after those of the base class
		int i = 0;
		// The base count n becomes the first own index; with n = 4, for example, IsOffline is
		// index 6.
		i = super.getPropertyCount();
		if (index == i + 0) {
			return WiFiStrength;
		}
		if (index == i + 1) {
			return PushNotificationFlag;
		}
		if (index == i + 2) {
			return IsOffline;
		}
		if (index == i + 3) {
			// Dates are returned as the converter's string form, matching the STRING_CLASS type
			// given in getPropertyInfo. A null date becomes NullSkip.
			return CreatedAt != null ? ExtendedSoapSerializationEnvelope
					.getDateTimeConverter().getStringFromDateTime(CreatedAt)
					: SoapPrimitive.NullSkip;
		}
		if (index == i + 4) {
			return UpdatedAt != null ? ExtendedSoapSerializationEnvelope
					.getDateTimeConverter().getStringFromDateTime(UpdatedAt)
					: SoapPrimitive.NullSkip;
		}
		if (index == i + 5) {
			return Avatar != null ? Avatar : SoapPrimitive.NullSkip;
		}
		if (index == i + 6) {
			return FirmwareVersion != null ? FirmwareVersion
					: SoapPrimitive.NullSkip;
		}
		if (index == i + 7) {
			return DeviceSerialNumber != null ? DeviceSerialNumber
					: SoapPrimitive.NullSkip;
		}
		if (index == i + 8) {
			// The flags and integers have no NullSkip branch and are returned exactly as they are.
			return IsSRTPEnabled;
		}
		if (index == i + 9) {
			return NeedToGetStatus;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the ten own branches in getProperty and getPropertyInfo.
		return super.getPropertyCount() + 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "WiFiStrength";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PushNotificationFlag";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsOffline";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 3) {
			// CreatedAt and UpdatedAt are typed as strings, not DateTime, because getProperty
			// hands over converted text.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CreatedAt";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UpdatedAt";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 5) {
			info.type = Avatar.class;
			info.name = "Avatar";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirmwareVersion";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceSerialNumber";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 8) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsSRTPEnabled";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		if (index == i + 9) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "NeedToGetStatus";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		// Called for every index after the own branches, own indices included.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object soapData,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null response leaves every field, including the constructor defaults, as it was.
		if (soapData == null) {
			return;
		}
		// A non-null soapData that is not an AttributeContainer throws ClassCastException here.
		AttributeContainer obj = (AttributeContainer) soapData;
		super.loadFromSoap(soapData, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject container,
			ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.value;
		// For each integer, a SoapPrimitive with non-null text is parsed by
		// MiscUtils.parseInteger, and an Integer is taken as is. Any other type, or a null value,
		// leaves the field unchanged.
		if (info.name.equals("WiFiStrength")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						WiFiStrength = MiscUtils.parseInteger(primitive);
					;
				} else if (value instanceof Integer) {
					WiFiStrength = (Integer) value;
				}
			}
			// Returning true marks the element as handled even when nothing was assigned.
			return true;
		}
		if (info.name.equals("PushNotificationFlag")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						PushNotificationFlag = MiscUtils.parseInteger(primitive);
					;
				} else if (value instanceof Integer) {
					PushNotificationFlag = (Integer) value;
				}
			}
			return true;
		}
		if (info.name.equals("IsOffline")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						IsOffline = MiscUtils.parseInteger(primitive);
					;
				} else if (value instanceof Integer) {
					IsOffline = (Integer) value;
				}
			}
			return true;
		}
		if (info.name.equals("CreatedAt")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					// The text is turned into a DateTime by the same converter that getProperty
					// uses for writing.
					if (primitive.toString() != null)
						CreatedAt = ExtendedSoapSerializationEnvelope
								.getDateTimeConverter().convertDateTime(
										primitive.toString());
					;
				} else if (value instanceof DateTime) {
					CreatedAt = (DateTime) value;
				}
			}
			return true;
		}
		if (info.name.equals("UpdatedAt")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						UpdatedAt = ExtendedSoapSerializationEnvelope
								.getDateTimeConverter().convertDateTime(
										primitive.toString());
					;
				} else if (value instanceof DateTime) {
					UpdatedAt = (DateTime) value;
				}
			}
			return true;
		}
		if (info.name.equals("Avatar")) {
			if (value != null) {
				// The envelope builds the nested element as an Avatar. A null value keeps the
				// previous one.
				Avatar = (Avatar) envelope.get(value, Avatar.class, false);
			}
			return true;
		}
		if (info.name.equals("FirmwareVersion")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						FirmwareVersion = primitive.toString();
				} else if (value instanceof String) {
					FirmwareVersion = (String) value;
				} else {
					FirmwareVersion = "";
				}
			}
			return true;
		}
		if (info.name.equals("DeviceSerialNumber")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					if (primitive.toString() != null)
						DeviceSerialNumber = primitive.toString();
				} else if (value instanceof String) {
					DeviceSerialNumber = (String) value;
				} else {
					DeviceSerialNumber = "";
				}
			}
			return true;
		}
		if (info.name.equals("IsSRTPEnabled")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					// Boolean.parseBoolean gives true only for "true" in any letter case, so "1"
					// or "yes" load as false.
					if (primitive.toString() != null)
						IsSRTPEnabled = Boolean.valueOf(Boolean
								.parseBoolean(primitive.toString()));
				} else if (value instanceof Boolean) {
					IsSRTPEnabled = (Boolean) value;
				}
			}
			return true;
		}
		if (info.name.equals("NeedToGetStatus")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive primitive = (SoapPrimitive) value;
					// Same rule as IsSRTPEnabled: a value that is neither a primitive nor a
					// Boolean leaves the flag at its earlier value.
					if (primitive.toString() != null)
						NeedToGetStatus = Boolean.valueOf(Boolean
								.parseBoolean(primitive.toString()));
				} else if (value instanceof Boolean) {
					NeedToGetStatus = (Boolean) value;
				}
			}
			return true;
		}
		// Names not handled above fall through to ElleFenInfo.
		return super.loadProperty(info, container, envelope);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
