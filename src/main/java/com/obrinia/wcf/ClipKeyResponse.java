/*
 * Holds the three string fields of a clip-key reply and maps them to and from ksoap2 SOAP objects.
 * loadFromSoap walks every child property of a received SoapObject and hands each one to
 * loadProperty, which matches it by element name and stores its text. For output,
 * getPropertyCount, getPropertyInfo and getProperty describe the same three fields by fixed index
 * 0 to 2. The index order in getProperty and getPropertyInfo must stay aligned.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClipKeyResponse extends AttributeContainer implements KvmSerializable, Serializable {
	public String ClipId;
	public String ClipKey;
	public String EPHPublicKey;

	/**
	 * Keeps the SOAP object last passed to loadFromSoap; being transient, it is dropped when this
	 * object goes through Java serialization.
	 */
	private transient Object originalSource;

	public Object getOriginalXmlSource() {
		return originalSource;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			Object value = ClipId;
			// A null field is returned as SoapPrimitive.NullSkip, which ksoap2 treats as a signal
			// to leave that element out; any index above 2 yields null.
			return value == null ? SoapPrimitive.NullSkip : value;
		}
		if (index == 1) {
			Object value = ClipKey;
			return value == null ? SoapPrimitive.NullSkip : value;
		}
		if (index == 2) {
			Object value = EPHPublicKey;
			return value == null ? SoapPrimitive.NullSkip : value;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClipId";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClipKey";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EPHPublicKey";
			info.namespace = "https://services.caldeto.com/TC2/";
		}

	}

	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		// The cast requires an AttributeContainer. The reference is kept even when the source is
		// not a SoapObject, in which case no fields are read.
		AttributeContainer soap = (AttributeContainer) source;
		originalSource = soap;

		if (source instanceof SoapObject) {
			SoapObject soapobj = (SoapObject) source;

			int len = soapobj.properties.size();

			for (int i = 0; i < len; i++) {
				PropertyInfo info = soapobj.getPropertyInfo(i);

				// Children whose names match none of the three fields make loadProperty return
				// false and are ignored.
				loadProperty(info, soapobj, envelope);
			}

			return;

		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	public boolean loadProperty(PropertyInfo info, SoapObject soapObj,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("ClipId")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						ClipId = j.toString();
					}
				} else if (obj instanceof String) {
					ClipId = (String) obj;
				} else {
					// A value that is neither a SoapPrimitive nor a String still counts as present
					// and becomes the empty string. A null value leaves the field as it was, and
					// either way the name match returns true.
					ClipId = "";
				}

			}
			return true;

		}
		if (info.name.equals("ClipKey")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						ClipKey = j.toString();
					}
				} else if (obj instanceof String) {
					ClipKey = (String) obj;
				} else {
					ClipKey = "";
				}

			}
			return true;

		}
		if (info.name.equals("EPHPublicKey")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						EPHPublicKey = j.toString();
					}
				} else if (obj instanceof String) {
					EPHPublicKey = (String) obj;
				} else {
					EPHPublicKey = "";
				}

			}
			return true;

		}
		return false;

	}
}
