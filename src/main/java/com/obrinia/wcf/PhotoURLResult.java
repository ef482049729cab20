/*
 * Adds PhotoID and PhotoURL to the properties of WebMethodResults, at the two indices after all
 * inherited ones. The parent's loadFromSoap drives parsing. The loadProperty here converts the two
 * photo elements and sends any other name to the parent's loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PhotoURLResult extends WebMethodResults implements Serializable {
	/**
	 * Stays 0 when the reply has no PhotoID element or it is null.
	 */
	public Long PhotoID = 0L;

	public String PhotoURL;

	public PhotoURLResult() {
	}

	@Override
	public Object getProperty(int index) {
		// Indices continue after the parent's. With a parent count of 5, PhotoID is index 5, and
		// the pre-increment makes PhotoURL index 6. getPropertyInfo must use the same order.
		int count = super.getPropertyCount();
		if (index == count) {
			return PhotoID;
		} else if (index == ++count) {
			return PhotoURL == null ? SoapPrimitive.NullSkip : PhotoURL;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		// Two slots are added to the parent's count, matching the two branches above.
		return super.getPropertyCount() + 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		int count = super.getPropertyCount();
		if (index == count) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "PhotoID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == ++count) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoURL";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, ht, info);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void loadFromSoap(Object inputObject,
			ExtendedSoapSerializationEnvelope envelope) {
		if (inputObject == null)
			return;
		AttributeContainer inObj = (AttributeContainer) inputObject;
		super.loadFromSoap(inputObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo propertyInfo,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("PhotoID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Long.valueOf throws NumberFormatException for text that is not a whole
						// number within long range.
						PhotoID = Long.valueOf(j.toString()).longValue();
					}
				} else if (obj instanceof Long) {
					PhotoID = (Long) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("PhotoURL")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						PhotoURL = j.toString();
					}
				} else if (obj instanceof String) {
					PhotoURL = (String) obj;
				} else {
					PhotoURL = "";
				}
			}
			return true;
		}
		// Names other than the two photo elements are handled by the parent.
		return super.loadProperty(propertyInfo, soapObject, envelope);
	}
}
