/*
 * Extends the schema record from InterfaceSchemaInfo with a logo image and six contact and
 * download strings for ksoap2 index-based serialization. The seven properties sit directly after
 * the superclass ones, at offsets 0 to 6 from its count, so getProperty, getPropertyInfo and
 * getPropertyCount must keep the same order. On output the logo bytes are Base64-encoded into
 * text. On input each received child is matched by element name, not index, and names not handled
 * here fall through to the superclass's loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.base64.Base64;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InterfaceSchemaAndLogoDetails extends InterfaceSchemaInfo implements
	Serializable {

	/**
	 * Holds raw image bytes; they become Base64 text only when getProperty is called for this
	 * index.
	 */
	public byte[] Logobase64Binary;
	public String LoginURL;
	public String SupportPhoneNumber;
	public String CompanyEmailAddress;
	public String AppleDownloadURL;
	public String AndroidDownloadURL;
	public String BlackBerryDownloadURL;

	@Override
	public Object getProperty(int paramInt) {
		// The superclass count is read once so each branch tests a fixed offset. With i = 5, index
		// 5 is the logo, 6 is LoginURL and 11 is BlackBerryDownloadURL.
		int i = super.getPropertyCount();
		if (paramInt == i) {
			byte[] localObject = Logobase64Binary;
			// Encoding happens on every call rather than being cached; a null array gives NullSkip
			// so the element is omitted.
			return localObject != null ? Base64.encode(localObject) : SoapPrimitive.NullSkip;
		}
		if (paramInt == i + 1) {
			Object localObject = LoginURL;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == i + 2) {
			Object localObject = SupportPhoneNumber;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == i + 3) {
			Object localObject = CompanyEmailAddress;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == i + 4) {
			Object localObject = AppleDownloadURL;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == i + 5) {
			Object localObject = AndroidDownloadURL;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == 6 + i) {
			Object localObject = BlackBerryDownloadURL;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		// Indices below i belong to the superclass. Any other index not matched above is also
		// passed there, and the superclass decides the result.
		return super.getProperty(paramInt);
	}

	@Override
	public int getPropertyCount() {
		// The 7 must equal the number of offset branches in getProperty and getPropertyInfo, or
		// indices would drift out of step.
		return super.getPropertyCount() + 7;
	}

	@Override
	public void getPropertyInfo(int paramInt, Hashtable paramHashtable,
		PropertyInfo paramPropertyInfo) {
		int i = super.getPropertyCount();
		if (paramInt == i) {
			// Declared as a string type because the wire form is Base64 text, matching what
			// getProperty returns at this index.
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "Logobase64Binary";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == i + 1) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "LoginURL";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == i + 2) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "SupportPhoneNumber";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == i + 3) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "CompanyEmailAddress";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == i + 4) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "AppleDownloadURL";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == i + 5) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "AndroidDownloadURL";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == 6 + i) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "BlackBerryDownloadURL";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		// The superclass is invoked for every index, even after a local branch has filled in the
		// name, type and namespace.
		super.getPropertyInfo(paramInt, paramHashtable, paramPropertyInfo);
	}

	@Override
	public void loadFromSoap(Object paramObject,
		ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		if (paramObject == null)
			return;
		AttributeContainer attributeContainer = (AttributeContainer) paramObject;
		super.loadFromSoap(paramObject, paramExtendedSoapSerializationEnvelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo paramPropertyInfo, SoapObject paramSoapObject,
		ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		Object localObject = paramPropertyInfo.value;
		// Because matching is by name, the order of received children does not matter. A null
		// value leaves the logo as it was.
		if (paramPropertyInfo.name.equals("Logobase64Binary")) {
			if (localObject != null) {
				// Turning the received value into bytes is left to Helper.getBinary.
				Logobase64Binary = Helper.getBinary(localObject, false);
			}
			return true;
		}
		if (paramPropertyInfo.name.equals("LoginURL")) {
			// Each string field follows the same rules. A SoapPrimitive is stored as its text, a
			// String is stored as is, any other non-null type stores the empty string, and null
			// keeps the earlier value.
			if (localObject != null) {
				if (localObject instanceof SoapPrimitive) {
					SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
					if (soapPrimitive.toString() != null) {
						LoginURL = soapPrimitive.toString();
					}
				} else if (localObject instanceof String) {
					LoginURL = (String) localObject;
				} else {
					LoginURL = "";
				}
			}
			return true;
		}
		if (paramPropertyInfo.name.equals("SupportPhoneNumber")) {
			if (localObject != null) {
				if (localObject instanceof SoapPrimitive) {
					SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
					if (soapPrimitive.toString() != null) {
						SupportPhoneNumber = soapPrimitive.toString();
					}
				} else if (localObject instanceof String) {
					SupportPhoneNumber = (String) localObject;
				} else {
					SupportPhoneNumber = "";
				}
			}
			return true;
		}
		if (paramPropertyInfo.name.equals("CompanyEmailAddress")) {
			if (localObject != null) {
				if (localObject instanceof SoapPrimitive) {
					SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
					if (soapPrimitive.toString() != null) {
						CompanyEmailAddress = soapPrimitive.toString();
					}
				} else if (localObject instanceof String) {
					CompanyEmailAddress = (String) localObject;
				} else {
					CompanyEmailAddress = "";
				}
			}
			return true;
		}
		if (paramPropertyInfo.name.equals("AppleDownloadURL")) {
			if (localObject != null) {
				if (localObject instanceof SoapPrimitive) {
					SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
					if (soapPrimitive.toString() != null) {
						AppleDownloadURL = soapPrimitive.toString();
					}
				} else if (localObject instanceof String) {
					AppleDownloadURL = (String) localObject;
				} else {
					AppleDownloadURL = "";
				}
			}
			return true;
		}
		if (paramPropertyInfo.name.equals("AndroidDownloadURL")) {
			if (localObject != null) {
				if (localObject instanceof SoapPrimitive) {
					SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
					if (soapPrimitive.toString() != null) {
						AndroidDownloadURL = soapPrimitive.toString();
					}
				} else if (localObject instanceof String) {
					AndroidDownloadURL = (String) localObject;
				} else {
					AndroidDownloadURL = "";
				}
			}
			return true;
		} else {
			if (paramPropertyInfo.name.equals("BlackBerryDownloadURL")) {
				if (localObject != null) {
					if (localObject instanceof SoapPrimitive) {
						SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
						if (soapPrimitive.toString() != null) {
							BlackBerryDownloadURL = soapPrimitive.toString();
						}
					} else if (localObject instanceof String) {
						BlackBerryDownloadURL = (String) localObject;
					} else {
						BlackBerryDownloadURL = "";
					}
				}
				return true;
			}
			// Names matched by none of the seven branches are handed to the superclass, and its
			// boolean result is returned unchanged.
			return super.loadProperty(paramPropertyInfo, paramSoapObject,
				paramExtendedSoapSerializationEnvelope);
		}
	}

	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}
}
