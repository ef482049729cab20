/*
 * Web method result that carries one popup URL string on top of the parent's result properties.
 * The URL sits at the index equal to the parent's count. For a parent reporting 3 properties, the
 * URL is index 3 and getPropertyCount returns 4. Loading runs through the parent's loadFromSoap,
 * and loadProperty fills the URL and passes any other element name to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("serial")
public class GPSPopupURLResult extends WebMethodResults implements Serializable {

	public String GPSPopupURL;

	public GPSPopupURLResult() {

	};

	public void setProperty(int index, Object arg1) {

	}

	public Object getProperty(int index) {

		int superCount = super.getPropertyCount();
		if (index == superCount) {
			// A null URL is sent as the NullSkip marker.
			return GPSPopupURL != null ? GPSPopupURL : SoapPrimitive.NullSkip;
		}

		return super.getProperty(index);
	}

	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo propertyInfo) {
		int superCount = super.getPropertyCount();
		if (index == superCount) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "GPSPopupURL";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		super.getPropertyInfo(index, arg1, propertyInfo);

	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer) soap;
		super.loadFromSoap(soap, envelope);
	}

	public boolean loadProperty(PropertyInfo property, SoapObject propertyContainer, ExtendedSoapSerializationEnvelope envelope) {
		Object soapValue = property.value;

		if (property.name.equals("GPSPopupURL")) {
			if (soapValue != null) {
				// Primitive text and plain strings are stored as is, and any other value type
				// becomes an empty string. A null value leaves the field unchanged.
				if (soapValue instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) soapValue;
					if (j.toString() != null)
						this.GPSPopupURL = j.toString();

				} else if (soapValue instanceof String) {
					this.GPSPopupURL = (String) soapValue;
				} else {
					this.GPSPopupURL = "";
				}
				;
			}
			return true;
		}

		return super.loadProperty(property, propertyContainer, envelope);
	}

}
