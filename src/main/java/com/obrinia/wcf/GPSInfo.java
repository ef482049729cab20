/*
 * Extends the device record with five photo and classification properties for ksoap2 SOAP
 * exchange. Each property added here sits at an index just past the parent's count, so
 * getProperty, getPropertyInfo and getPropertyCount must agree on that offset and order. For
 * example, if the parent reports 10 properties, PhotoURL is index 10, IconId is 14 and the count
 * is 15. Incoming data goes to the parent's loadFromSoap. loadProperty handles the five names here
 * and passes any other name to the parent's loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

@SuppressWarnings("serial")
public class GPSInfo extends DeviceInfo implements Serializable {

	public String PhotoURL;

	/**
	 * PhotoId and the three integer ids start at zero, so getProperty returns 0 rather than null
	 * when nothing was loaded.
	 */
	public Long PhotoId = 0L;

	public Integer GPSDeviceClassId = 0;

	public Integer GPSServiceLevelId = 0;

	public Integer IconId = 0;

	public GPSInfo() {

	};

	public void setProperty(int index, Object arg1) {

	}

	public Object getProperty(int index) {
		// These properties are addressed relative to the parent's count, so adding a parent
		// property shifts their indices without any edit here.
		int superCount = super.getPropertyCount();
		if (index == superCount) {
			// A missing URL is returned as ksoap2's NullSkip marker instead of null.
			return PhotoURL != null ? PhotoURL : SoapPrimitive.NullSkip;
		}
		if (index == superCount + 1) {
			return PhotoId;
		}
		if (index == superCount + 2) {
			return GPSDeviceClassId;
		}
		if (index == superCount + 3) {
			return GPSServiceLevelId;
		}
		if (index == superCount + 4) {
			return IconId;
		}

		return super.getProperty(index);
	}

	public int getPropertyCount() {
		// The five added here must match the five index branches in getProperty and
		// getPropertyInfo.
		return super.getPropertyCount() + 5;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propertyInfo) {
		int superCount = super.getPropertyCount();
		if (index == superCount) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "PhotoURL";
			propertyInfo.namespace = "https://soap.example/ns/";
		} else if (index == superCount + 1) {
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "PhotoId";
			propertyInfo.namespace = "https://soap.example/ns/";
		} else if (index == superCount + 2) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "GPSDeviceClassId";
			propertyInfo.namespace = "https://soap.example/ns/";
		} else if (index == superCount + 3) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "GPSServiceLevelId";
			propertyInfo.namespace = "https://soap.example/ns/";
		} else if (index == superCount + 4) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "IconId";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		// The parent is called for every index, including the five filled in above.
		super.getPropertyInfo(index, arg1, propertyInfo);

	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer) soap;
		// The parent handles the whole load, and nothing extra is read here.
		super.loadFromSoap(soap, envelope);
	}

	public boolean loadProperty(PropertyInfo property, SoapObject propertyContainer, ExtendedSoapSerializationEnvelope envelope) {
		Object soapValue = property.value;

		// A matched name returns true even when the value is null, which leaves the field as it
		// was.
		if (property.name.equals("PhotoURL")) {
			if (soapValue != null) {
				// A text primitive is taken as its string form and a plain String is used
				// directly. Any other value type sets the URL to an empty string.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.PhotoURL = j.toString();

				} else if (soapValue instanceof String) {
					this.PhotoURL = (String) soapValue;
				} else {
					this.PhotoURL = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("PhotoId")) {
			if (soapValue != null) {
				// Primitive text goes through Long.valueOf, which throws NumberFormatException on
				// non-numeric text. A value that is neither a primitive nor a Long leaves PhotoId
				// unchanged.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.PhotoId = Long.valueOf(j.toString());
				} else if (soapValue instanceof Long) {
					this.PhotoId = (Long) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("GPSDeviceClassId")) {
			if (soapValue != null) {
				// Integer ids are parsed from the primitive by MiscUtils.parseInteger. An Integer
				// value is used directly, and other types are ignored.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.GPSDeviceClassId = MiscUtils.parseInteger(j);
				} else if (soapValue instanceof Integer) {
					this.GPSDeviceClassId = (Integer) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("GPSServiceLevelId")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.GPSServiceLevelId = MiscUtils.parseInteger(j);
				} else if (soapValue instanceof Integer) {
					this.GPSServiceLevelId = (Integer) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("IconId")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.IconId = MiscUtils.parseInteger(j);
				} else if (soapValue instanceof Integer) {
					this.IconId = (Integer) soapValue;
				}
				;
			}
			return true;
		}
		// Any other name belongs to the parent, so the parent's result decides whether the
		// property was recognised.
		return super.loadProperty(property, propertyContainer, envelope);
	}

}
