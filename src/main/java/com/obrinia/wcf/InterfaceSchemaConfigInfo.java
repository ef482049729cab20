/*
 * Holds four string settings, two download links, a minimum app version and release notes, read
 * from a SOAP complex element. It extends AttributeContainer directly instead of a result base
 * class, so its indices are fixed at 0 to 3 and nothing is delegated upward. loadFromSoap records
 * the received element, then walks its children in order and hands each one to loadProperty.
 * loadProperty matches a child by element name and sets the field.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InterfaceSchemaConfigInfo extends AttributeContainer implements
	KvmSerializable, Serializable {

	public String AppleDownloadURL;
	public String AndroidDownloadURL;
	public String LatestSupportedAppVersion;
	public String Whatsnew;

	/**
	 * Marked transient, so Java serialization drops it. It is set only by loadFromSoap when given
	 * a non-null payload.
	 */
	private transient Object __source;

	/**
	 * Returns whatever the last loadFromSoap recorded, or null if no payload has been loaded yet.
	 */
	public Object getOriginalXmlSource()
	{
		return __source;
	}

	@Override
	public Object getProperty(int paramInt) {
		if (paramInt == 0) {
			Object localObject = AppleDownloadURL;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == 1) {
			Object localObject = AndroidDownloadURL;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == 2) {
			Object localObject = LatestSupportedAppVersion;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		if (paramInt == 3) {
			Object localObject = Whatsnew;
			return localObject != null ? localObject : SoapPrimitive.NullSkip;
		}
		// An index outside 0 to 3 returns plain null rather than NullSkip.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Fixed at 4 to match the four branches in getProperty and getPropertyInfo.
		return 4;
	}

	@Override
	public void getPropertyInfo(int paramInt, Hashtable paramHashtable,
		PropertyInfo paramPropertyInfo) {
		// An index outside 0 to 3 leaves the PropertyInfo untouched.
		if (paramInt == 0) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "AppleDownloadURL";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == 1) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "AndroidDownloadURL";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == 2) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "LatestSupportedAppVersion";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		} else if (paramInt == 3) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "Whatsnew";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	public void loadFromSoap(Object paramObject,
		ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		if (paramObject == null)
			return;
		AttributeContainer attributeContainer = (AttributeContainer) paramObject;
		// The source is stored before the SoapObject check, so a container of another type is
		// still recorded even though no fields load from it.
		__source = attributeContainer;
		if (attributeContainer instanceof SoapObject) {
			SoapObject complexGroup = (SoapObject) attributeContainer;
			// The child count is read once before the loop. With 3 children, j = 0, 1, 2 are
			// loaded and j = 3 returns; with no children it returns at once.
			int i = complexGroup.properties.size();
			for (int j = 0;; j++) {
				if (j >= i) {
					return;
				}

				PropertyInfo localPropertyInfo = complexGroup.getPropertyInfo(j);
				// The boolean result is not checked, so child elements with unknown names are
				// passed over without error.
				loadProperty(localPropertyInfo, complexGroup,
					paramExtendedSoapSerializationEnvelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo paramPropertyInfo, SoapObject paramSoapObject,
		ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		Object localObject = paramPropertyInfo.value;
		// For each field, a SoapPrimitive is stored as its text and a String is stored as is.
		// Another non-null type stores the empty string, and null keeps the old value.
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
		} else if (paramPropertyInfo.name.equals("AndroidDownloadURL")) {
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
			if (paramPropertyInfo.name.equals("LatestSupportedAppVersion")) {
				if (localObject != null) {
					if (localObject instanceof SoapPrimitive) {
						SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
						if (soapPrimitive.toString() != null) {
							LatestSupportedAppVersion = soapPrimitive.toString();
						}
					} else if (localObject instanceof String) {
						LatestSupportedAppVersion = (String) localObject;
					} else {
						LatestSupportedAppVersion = "";
					}
				}
				return true;
			} else if (paramPropertyInfo.name.equals("Whatsnew")) {
				if (localObject != null) {
					if (localObject instanceof SoapPrimitive) {
						SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
						if (soapPrimitive.toString() != null) {
							Whatsnew = soapPrimitive.toString();
						}
					} else if (localObject instanceof String) {
						Whatsnew = (String) localObject;
					} else {
						Whatsnew = "";
					}
				}
				return true;
			} else {
				// Returns false for any name other than the four handled, since no superclass is
				// consulted here.
				return false;
			}
		}
	}

	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}
}
