/*
 * Holds one reported GPS position and maps it to and from ksoap2 SOAP objects: device identity,
 * coordinates, address parts, speed, heading and time. loadFromSoap keeps the raw input as the
 * source and feeds each child property to loadProperty, which matches it by element name.
 * getProperty, getPropertyCount and getPropertyInfo describe the same thirteen properties by fixed
 * index for sending. Wire order runs from Alias at 0 to Date at 12 and differs from the field
 * declaration order, so the index branches in getProperty and getPropertyInfo must be kept in
 * step. Coordinates, speed and heading are kept as text, not numbers.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class GPSLocationInfo extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Holds the raw object last passed to loadFromSoap, which getOriginalXmlSource returns. It is
	 * transient, so it is dropped when this object is Java-serialized.
	 */
	private transient Object source;

	public String Address;

	public String Alias;

	public String City;

	public String Country;

	/**
	 * On load, the envelope's date-time converter parses this from text, and on send the same
	 * converter formats it back to text.
	 */
	public DateTime Date;

	public Long DeviceID;

	public String DeviceSerialText;

	public String Heading;

	public String Latitude;

	public String Longitude;

	public String Speed;

	public String State;

	public String ZIP;

	public GPSLocationInfo() {
		// DeviceID starts at zero so index 1 is not null on a fresh object. The other fields start
		// null and are sent as NullSkip.
		this.DeviceID = 0L;
	};

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer) soap;
		// The source is stored before the type check, so a container that is not a SoapObject is
		// still remembered, though none of its values are read.
		this.source = soap;
		if (soapObject instanceof SoapObject) {
			SoapObject propertyContainer = (SoapObject) soapObject;
			// Each child is looked up by position and handed to loadProperty. Its true or false
			// result is ignored, so unknown element names are skipped without notice.
			int count = propertyContainer.properties.size();
			for (int i = 0; i < count; i++) {
				loadProperty(propertyContainer.getPropertyInfo(i), propertyContainer, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo property, SoapObject propertyContainer, ExtendedSoapSerializationEnvelope envelope) {
		// The value may be a SoapPrimitive holding text, an already converted Java object, or
		// null.
		Object soapValue = property.value;

		if (property.name.equals("Alias")) {
			// A null value leaves Alias unchanged but still counts as handled.
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Alias = j.toString();

				} else if (soapValue instanceof String) {
					this.Alias = (String) soapValue;
				} else {
					// A value of an unexpected type, such as a nested SoapObject, sets the field
					// to an empty string instead of leaving it.
					this.Alias = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("DeviceID")) {
			if (soapValue != null) {
				// Primitive text is parsed with Long.valueOf, so text such as "12a" throws
				// NumberFormatException out of the load loop. A Long is used directly, and any
				// other type leaves DeviceID unchanged.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.DeviceID = Long.valueOf(j.toString());
				} else if (soapValue instanceof Long) {
					this.DeviceID = (Long) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("DeviceSerialText")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.DeviceSerialText = j.toString();

				} else if (soapValue instanceof String) {
					this.DeviceSerialText = (String) soapValue;
				} else {
					this.DeviceSerialText = "";
				}
				;
			}
			return true;
		}

		// Latitude and Longitude are stored as the received text, following the same rules as
		// Alias.
		if (property.name.equals("Latitude")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Latitude = j.toString();

				} else if (soapValue instanceof String) {
					this.Latitude = (String) soapValue;
				} else {
					this.Latitude = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("Longitude")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Longitude = j.toString();

				} else if (soapValue instanceof String) {
					this.Longitude = (String) soapValue;
				} else {
					this.Longitude = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("Address")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Address = j.toString();

				} else if (soapValue instanceof String) {
					this.Address = (String) soapValue;
				} else {
					this.Address = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("City")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.City = j.toString();

				} else if (soapValue instanceof String) {
					this.City = (String) soapValue;
				} else {
					this.City = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("State")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.State = j.toString();

				} else if (soapValue instanceof String) {
					this.State = (String) soapValue;
				} else {
					this.State = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("Country")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Country = j.toString();

				} else if (soapValue instanceof String) {
					this.Country = (String) soapValue;
				} else {
					this.Country = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("ZIP")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.ZIP = j.toString();

				} else if (soapValue instanceof String) {
					this.ZIP = (String) soapValue;
				} else {
					this.ZIP = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("Speed")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Speed = j.toString();

				} else if (soapValue instanceof String) {
					this.Speed = (String) soapValue;
				} else {
					this.Speed = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("Heading")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Heading = j.toString();

				} else if (soapValue instanceof String) {
					this.Heading = (String) soapValue;
				} else {
					this.Heading = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("Date")) {
			if (soapValue != null) {
				// Text goes through the shared converter from ExtendedSoapSerializationEnvelope.
				// An existing DateTime is taken as is, and other types leave Date unchanged.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Date = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());

				} else if (soapValue instanceof DateTime) {
					this.Date = (DateTime) soapValue;
				}
				;
			}
			return true;
		}
		// False tells the caller the name is not one of these thirteen.
		return false;
	}

	public Object getOriginalXmlSource() {
		// Returns null until loadFromSoap has been given a non-null value.
		return source;
	}

	public void setProperty(int index, Object arg1) {

	}

	public Object getProperty(int index) {

		// Each index must name the same property as the matching branch in getPropertyInfo. Null
		// strings become NullSkip.
		if (index == 0) {
			return Alias != null ? Alias : SoapPrimitive.NullSkip;
		}

		if (index == 1) {
			// DeviceID has no NullSkip guard and relies on its zero default.
			return DeviceID;
		}

		if (index == 2) {
			return DeviceSerialText != null ? DeviceSerialText : SoapPrimitive.NullSkip;
		}

		if (index == 3) {
			return Latitude != null ? Latitude : SoapPrimitive.NullSkip;
		}

		if (index == 4) {
			return Longitude != null ? Longitude : SoapPrimitive.NullSkip;
		}

		if (index == 5) {
			return Address != null ? Address : SoapPrimitive.NullSkip;
		}

		if (index == 6) {
			return City != null ? City : SoapPrimitive.NullSkip;
		}

		if (index == 7) {
			return State != null ? State : SoapPrimitive.NullSkip;
		}

		if (index == 8) {
			return Country != null ? Country : SoapPrimitive.NullSkip;
		}

		if (index == 9) {
			return ZIP != null ? ZIP : SoapPrimitive.NullSkip;
		}

		if (index == 10) {
			return Speed != null ? Speed : SoapPrimitive.NullSkip;
		}

		if (index == 11) {
			return Heading != null ? Heading : SoapPrimitive.NullSkip;
		}

		if (index == 12) {
			// The date is sent as text produced by the converter, matching the STRING_CLASS type
			// declared for index 12.
			return Date != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(Date)
					: SoapPrimitive.NullSkip;
		}

		// Indices outside 0 to 12 yield null.
		return null;
	}

	public int getPropertyCount() {
		// Must equal the number of index branches in getProperty and getPropertyInfo.
		return 13;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propertyInfo) {
		// Fills type, name and namespace for the given index. An index outside 0 to 12 leaves
		// propertyInfo untouched.
		if (index == 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Alias";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 1) {
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "DeviceID";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 2) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DeviceSerialText";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 3) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Latitude";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 4) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Longitude";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 5) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Address";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 6) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "City";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 7) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "State";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 8) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Country";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 9) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ZIP";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 10) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Speed";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 11) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Heading";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 12) {
			// Declared as a string because getProperty hands out the formatted text, not the
			// DateTime.
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Date";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

	}

}
