/*
 * Maps a phone record, a number and two flags, between Java fields and a ksoap2 SOAP object.
 * getPropertyCount, getPropertyInfo and getProperty describe three slots in a fixed order for
 * writing. loadFromSoap walks the children of the incoming SoapObject, and loadProperty matches
 * each child by element name and converts its value. setProperty is empty, so reading happens only
 * through loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PhoneInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	/**
	 * Transient, so Java serialization drops it and a deserialized copy returns null from
	 * getOriginalXmlSource.
	 */
	private transient Object __source;

	public Object getOriginalXmlSource() {
		return __source;
	}

	public String PhoneNumber;

	public Boolean IsPhoneValidated = false;

	public Boolean IsSMSControlEnabled = false;

	public PhoneInfo() {
	}

	@Override
	public Object getProperty(int index) {
		// Slot 0 is PhoneNumber, slot 1 IsPhoneValidated and slot 2 IsSMSControlEnabled, in the
		// same order as getPropertyInfo. A null number becomes SoapPrimitive.NullSkip, and an
		// index above 2 returns null.
		if (index == 0) {
			return PhoneNumber == null ? SoapPrimitive.NullSkip : PhoneNumber;
		} else if (index == 1) {
			return IsPhoneValidated;
		} else if (index == 2) {
			return IsSMSControlEnabled;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhoneNumber";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 1) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsPhoneValidated";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 2) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsSMSControlEnabled";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public void loadFromSoap(Object inputObject,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null input changes nothing. A non-null input that is not an AttributeContainer makes
		// the cast throw ClassCastException.
		if (inputObject == null)
			return;
		AttributeContainer inObj = (AttributeContainer) inputObject;
		__source = inObj;
		// Only a SoapObject is walked; another container is stored in __source but sets no field.
		if (inObj instanceof SoapObject) {

			SoapObject soapObject = (SoapObject) inObj;
			int size = soapObject.properties.size();
			for (int i0 = 0; i0 < size; i0++) {
				PropertyInfo info = soapObject.getPropertyInfo(i0);
				loadProperty(info, soapObject, envelope);
			}
		}

	}

	public boolean loadProperty(PropertyInfo propertyInfo,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("PhoneNumber")) {

			// A SoapPrimitive gives its text and a String is taken as is. Any other non-null
			// object sets PhoneNumber to the empty string.
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						PhoneNumber = j.toString();
					}
				} else if (obj instanceof String) {
					PhoneNumber = (String) obj;
				} else {
					PhoneNumber = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("IsPhoneValidated")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Boolean.valueOf gives true only for the text true in any letter case, so
						// any other text stores false.
						IsPhoneValidated = Boolean.valueOf(j.toString())
								.booleanValue();
					}
				} else if (obj instanceof Boolean) {
					IsPhoneValidated = (Boolean) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("IsSMSControlEnabled")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						IsSMSControlEnabled = Boolean.valueOf(j.toString())
								.booleanValue();
					}
				} else if (obj instanceof Boolean) {
					IsSMSControlEnabled = (Boolean) obj;
				}
			}
			return true;
		}
		// Unknown element names return false and change no field.
		return false;

	}
}
