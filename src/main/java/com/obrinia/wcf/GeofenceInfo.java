/*
 * Describes one geofence and converts it to and from ksoap2 SOAP objects: its name, id, centre
 * coordinates, radius and event type. loadFromSoap keeps the raw input and passes every child
 * property to loadProperty, which matches by element name and converts text to the field's type.
 * getProperty, getPropertyCount and getPropertyInfo expose the same seven properties by fixed
 * index for sending. The index order runs from GeoFenceName at 0 through EventTypeID at 6. It
 * differs from the field declaration order and has to stay identical in both index methods.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

@SuppressWarnings("serial")
public class GeofenceInfo extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Holds the raw object from the last load, which getOriginalXmlSource returns. It is dropped
	 * on Java serialization because it is transient.
	 */
	private transient Object source;

	public String EventType;

	public Integer EventTypeID = 0;

	public String GeoFenceName;

	public Integer GeofenceID = 0;

	/**
	 * Numeric fields start at zero, which is why getProperty returns them without a NullSkip
	 * guard.
	 */
	public Float Latitude = 0f;

	public Float Longitude = 0f;

	public Double Radius = 0.0;

	public GeofenceInfo() {

	};

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer) soap;
		// The input is stored even when it is not a SoapObject, in which case no field is loaded.
		this.source = soap;
		if (soapObject instanceof SoapObject) {
			SoapObject propertyContainer = (SoapObject) soapObject;
			int count = propertyContainer.properties.size();
			for (int i = 0; i < count; i++) {
				// Results of loadProperty are ignored, so unknown names are skipped.
				loadProperty(propertyContainer.getPropertyInfo(i), propertyContainer, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo property, SoapObject propertyContainer, ExtendedSoapSerializationEnvelope envelope) {
		Object soapValue = property.value;

		if (property.name.equals("GeoFenceName")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.GeoFenceName = j.toString();

				} else if (soapValue instanceof String) {
					this.GeoFenceName = (String) soapValue;
				} else {
					this.GeoFenceName = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("GeofenceID")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					// Integer ids are parsed from the primitive by MiscUtils.parseInteger. An
					// Integer is used directly, and other types leave the id unchanged.
					if (j.toString() != null)
						this.GeofenceID = MiscUtils.parseInteger(j);
				} else if (soapValue instanceof Integer) {
					this.GeofenceID = (Integer) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("Latitude")) {
			if (soapValue != null) {
				// Float.valueOf parses text such as "41.5" to 41.5f and throws
				// NumberFormatException on non-numeric text. Coordinates are held at float
				// precision, about seven significant digits.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Latitude = Float.valueOf(j.toString());
				} else if (soapValue instanceof Float) {
					this.Latitude = (Float) soapValue;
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
						this.Longitude = Float.valueOf(j.toString());
				} else if (soapValue instanceof Float) {
					this.Longitude = (Float) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("Radius")) {
			if (soapValue != null) {
				// Radius keeps double precision. A Float value would fail the Double check and be
				// ignored.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.Radius = Double.valueOf(j.toString());
				} else if (soapValue instanceof Double) {
					this.Radius = (Double) soapValue;
				}
				;
			}
			return true;
		}

		if (property.name.equals("EventType")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.EventType = j.toString();

				} else if (soapValue instanceof String) {
					this.EventType = (String) soapValue;
				} else {
					this.EventType = "";
				}
				;
			}
			return true;
		}

		if (property.name.equals("EventTypeID")) {
			if (soapValue != null) {
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.EventTypeID = MiscUtils.parseInteger(j);
				} else if (soapValue instanceof Integer) {
					this.EventTypeID = (Integer) soapValue;
				}
				;
			}
			return true;
		}
		// False marks a name that is none of the seven.
		return false;
	}

	public Object getOriginalXmlSource() {
		return source;
	}

	public void setProperty(int index, Object arg1) {

	}

	public Object getProperty(int index) {

		if (index == 0) {
			// A null name becomes NullSkip, and the numeric values below are returned as boxed
			// objects.
			return GeoFenceName != null ? GeoFenceName : SoapPrimitive.NullSkip;
		}

		if (index == 1) {
			return GeofenceID;
		}

		if (index == 2) {
			return Latitude;
		}

		if (index == 3) {
			return Longitude;
		}

		if (index == 4) {
			return Radius;
		}

		if (index == 5) {
			return EventType != null ? EventType : SoapPrimitive.NullSkip;
		}

		if (index == 6) {
			return EventTypeID;
		}

		// Indices outside 0 to 6 yield null.
		return null;
	}

	public int getPropertyCount() {
		// Must match the seven index branches in getProperty and getPropertyInfo.
		return 7;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propertyInfo) {
		if (index == 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "GeoFenceName";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 1) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "GeofenceID";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 2) {
			// Coordinates are described with the Float class and the radius with Double, matching
			// the boxed types getProperty returns.
			propertyInfo.type = Float.class;
			propertyInfo.name = "Latitude";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 3) {
			propertyInfo.type = Float.class;
			propertyInfo.name = "Longitude";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 4) {
			propertyInfo.type = Double.class;
			propertyInfo.name = "Radius";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 5) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "EventType";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		else if (index == 6) {
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "EventTypeID";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

	}

}
