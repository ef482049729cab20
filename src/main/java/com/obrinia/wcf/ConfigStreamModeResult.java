/*
 * Extends the common web-method result with five string fields describing a camera's stream
 * configuration. Its own fields follow the base class's properties in a fixed order. getProperty,
 * getPropertyInfo and loadProperty each handle those five before passing anything else to
 * WebMethodResults, and loadFromSoap hands the whole source to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ConfigStreamModeResult extends WebMethodResults implements
		Serializable {
	public String MAC;
	public String CameraIPAddress;
	public String CameraName;
	public String FeatureFlags;
	public String RTSP_Parameters;

	@Override
	public Object getProperty(int index) {
		{
			// Example: with 2 base properties, MAC is index 2, CameraIPAddress is 3 and
			// RTSP_Parameters is 6, so getPropertyCount returns 7.
			int basecnt = super.getPropertyCount();
			if (index == basecnt) {
				Object value = MAC;
				// Null fields come back as SoapPrimitive.NullSkip so that ksoap2 leaves those
				// elements out.
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 1)) {
				Object value = CameraIPAddress;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 2)) {
				Object value = CameraName;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 3)) {
				Object value = FeatureFlags;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 4)) {
				Object value = RTSP_Parameters;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			return super.getProperty(index);
		}

	}

	@Override
	public int getPropertyCount() {
		// The 5 must match the number of own indices handled in getProperty and getPropertyInfo,
		// or trailing fields are skipped or misread.
		return super.getPropertyCount() + 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		{
			int basecnt = super.getPropertyCount();
			if (index == basecnt) {
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "MAC";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 1)) {
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CameraIPAddress";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 2)) {
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "CameraName";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 3)) {
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "FeatureFlags";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 4)) {
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "RTSP_Parameters";
				info.namespace = "https://services.caldeto.com/TC2/";
			}
			// The base class is called for every index, including the five set above.
			super.getPropertyInfo(index, properties, info);
		}

	}

	@Override
	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null source is ignored; otherwise the source must be an AttributeContainer or the cast
		// fails.
		if (source == null)
			return;
		AttributeContainer soap = (AttributeContainer) source;

		super.loadFromSoap(source, envelope);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObj,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("MAC")) {
			if (obj != null) {
				// Text arrives either as a SoapPrimitive, read through toString, or as a plain
				// String. Any other non-null type sets the field to the empty string, and a null
				// value leaves it unchanged.
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						MAC = j.toString();
					}
				} else if (obj instanceof String) {
					MAC = (String) obj;
				} else {
					MAC = "";
				}

			}
			// Returning true marks the element as consumed even if its value was null.
			return true;

		}
		if (info.name.equals("CameraIPAddress")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						CameraIPAddress = j.toString();
					}
				} else if (obj instanceof String) {
					CameraIPAddress = (String) obj;
				} else {
					CameraIPAddress = "";
				}

			}
			return true;

		}
		if (info.name.equals("CameraName")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						CameraName = j.toString();
					}
				} else if (obj instanceof String) {
					CameraName = (String) obj;
				} else {
					CameraName = "";
				}

			}
			return true;

		}
		if (info.name.equals("FeatureFlags")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						FeatureFlags = j.toString();
					}
				} else if (obj instanceof String) {
					FeatureFlags = (String) obj;
				} else {
					FeatureFlags = "";
				}

			}
			return true;

		}
		if (info.name.equals("RTSP_Parameters")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						RTSP_Parameters = j.toString();
					}
				} else if (obj instanceof String) {
					RTSP_Parameters = (String) obj;
				} else {
					RTSP_Parameters = "";
				}

			}
			return true;

		}
		// Names not matched here go to the base class, whose answer tells the caller whether the
		// element was recognized.
		return super.loadProperty(info, soapObj, envelope);

	}
}
