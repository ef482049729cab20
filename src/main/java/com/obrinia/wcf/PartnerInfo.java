/*
 * Maps a partner record between Java fields and a ksoap2 SOAP object, in both directions. For
 * writing, getPropertyCount, getPropertyInfo and getProperty describe 15 fixed slots, and they
 * must agree on index order: slot 0 is PartnerID and slot 14 is AdditionalInfo. For reading,
 * loadFromSoap walks each child of an incoming SoapObject and passes it to loadProperty.
 * loadProperty matches the child by element name and converts its value into the matching field.
 * setProperty does nothing, so values enter only through loadProperty or by assigning the public
 * fields directly.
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

public class PartnerInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	/**
	 * Holds the object last passed to loadFromSoap. Because it is transient, Java serialization
	 * drops it, and a deserialized copy returns null from getOriginalXmlSource.
	 */
	private transient Object __source;

	public Object getOriginalXmlSource() {
		return __source;
	}

	/**
	 * Number and boolean fields start at 0 or false, so a reply without that element keeps the
	 * default; String fields start as null.
	 */
	public Integer PartnerID = 0;

	public String PartnerName;

	public String PartnerDescription;

	public String ClientID;

	public String ClientSecret;

	public String PartnerAPIKey;

	public String AccessToken;

	public Boolean TokenValidity = false;

	public Integer MaxDeviceSupported = 0;

	public Long DeviceID = 0L;

	public Integer IsExistingSkybellUser = 0;

	public Integer SetupStateID = 0;

	public String CallbackURL;

	public String DevicePermission;

	public String AdditionalInfo;

	public PartnerInfo() {
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return PartnerID;
		} else if (index == 1) {
			return PartnerName == null ? SoapPrimitive.NullSkip : PartnerName;
		} else if (index == 2) {
			return PartnerDescription == null ? SoapPrimitive.NullSkip
					: PartnerDescription;
		} else if (index == 3) {
			return ClientID == null ? SoapPrimitive.NullSkip : ClientID;
		} else if (index == 4) {
			return ClientSecret == null ? SoapPrimitive.NullSkip : ClientSecret;
		} else if (index == 5) {
			return PartnerAPIKey == null ? SoapPrimitive.NullSkip : PartnerAPIKey;
		} else if (index == 6) {
			return AccessToken == null ? SoapPrimitive.NullSkip : AccessToken;
		} else if (index == 7) {
			return TokenValidity;
		} else if (index == 8) {
			return MaxDeviceSupported;
		} else if (index == 9) {
			return DeviceID;
		} else if (index == 10) {
			return IsExistingSkybellUser;
		} else if (index == 11) {
			return SetupStateID;
		} else if (index == 12) {
			return CallbackURL == null ? SoapPrimitive.NullSkip : CallbackURL;
		} else if (index == 13) {
			return DevicePermission == null ? SoapPrimitive.NullSkip
					: DevicePermission;
		} else if (index == 14) {
			return AdditionalInfo == null ? SoapPrimitive.NullSkip
					: AdditionalInfo;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of index branches in getProperty and getPropertyInfo, so adding a
		// field means raising this count and adding a branch to both methods.
		return 15;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PartnerID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PartnerName";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PartnerDescription";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientSecret";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PartnerAPIKey";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccessToken";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 7) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "TokenValidity";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MaxDeviceSupported";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 9) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 10) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsExistingSkybellUser";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 11) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SetupStateID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CallbackURL";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 13) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DevicePermission";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (index == 14) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AdditionalInfo";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public void loadFromSoap(Object inputObject, ExtendedSoapSerializationEnvelope envelope) {
		// A null input leaves every field unchanged. Any other input must be an
		// AttributeContainer, or the cast throws ClassCastException; it is stored in __source
		// before any field is set.
		if (inputObject == null)
			return;
		AttributeContainer inObj = (AttributeContainer) inputObject;
		__source = inObj;
		// Only a SoapObject has children to walk, so another AttributeContainer is stored in
		// __source but sets no field.
		if (inObj instanceof SoapObject) {

			SoapObject soapObject = (SoapObject) inObj;
			int size = soapObject.properties.size();
			// Children are loaded in document order, so a repeated element overwrites the earlier
			// value. Unknown names make loadProperty return false, and that result is ignored
			// here.
			for (int i0 = 0; i0 < size; i0++) {
				PropertyInfo info = soapObject.getPropertyInfo(i0);
				loadProperty(info, soapObject, envelope);
			}
		}

	}

	/**
	 * Returns true when the element name is one of the 15 known names, even when the value is null
	 * and nothing is set. Returns false otherwise, so a caller can try another handler. Name
	 * matching is exact and case sensitive.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("PartnerID")) {
			// A null value leaves PartnerID as it is. Text goes through MiscUtils.parseInteger, an
			// Integer is taken directly, and a value of any other type is ignored.
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						PartnerID = MiscUtils.parseInteger(j);
					}
				} else if (obj instanceof Integer) {
					PartnerID = (Integer) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("PartnerName")) {

			// Every String field follows this pattern: a SoapPrimitive gives its text and a String
			// is taken as is. Any other non-null object, such as a SoapObject for a nested
			// element, sets the field to the empty string.
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						PartnerName = j.toString();
					}
				} else if (obj instanceof String) {
					PartnerName = (String) obj;
				} else {
					PartnerName = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("PartnerDescription")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						PartnerDescription = j.toString();
					}
				} else if (obj instanceof String) {
					PartnerDescription = (String) obj;
				} else {
					PartnerDescription = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("ClientID")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						ClientID = j.toString();
					}
				} else if (obj instanceof String) {
					ClientID = (String) obj;
				} else {
					ClientID = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("ClientSecret")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						ClientSecret = j.toString();
					}
				} else if (obj instanceof String) {
					ClientSecret = (String) obj;
				} else {
					ClientSecret = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("PartnerAPIKey")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						PartnerAPIKey = j.toString();
					}
				} else if (obj instanceof String) {
					PartnerAPIKey = (String) obj;
				} else {
					PartnerAPIKey = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("AccessToken")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						AccessToken = j.toString();
					}
				} else if (obj instanceof String) {
					AccessToken = (String) obj;
				} else {
					AccessToken = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("TokenValidity")) {
			if (obj != null) {
				// Boolean.valueOf gives true only for the text true in any letter case; text such
				// as 1, yes or an empty string gives false.
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						TokenValidity = Boolean.valueOf(j.toString())
								.booleanValue();
					}
				} else if (obj instanceof Boolean) {
					TokenValidity = (Boolean) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("MaxDeviceSupported")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						MaxDeviceSupported = MiscUtils.parseInteger(j);
					}
				} else if (obj instanceof Integer) {
					MaxDeviceSupported = (Integer) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("DeviceID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Long.valueOf throws NumberFormatException for text that is not a whole
						// number within long range, such as 12.5. The exception propagates out of
						// loadFromSoap, so later children are not loaded.
						DeviceID = Long.valueOf(j.toString()).longValue();
					}
				} else if (obj instanceof Long) {
					DeviceID = (Long) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("IsExistingSkybellUser")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						IsExistingSkybellUser = MiscUtils.parseInteger(j);
					}
				} else if (obj instanceof Integer) {
					IsExistingSkybellUser = (Integer) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("SetupStateID")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						SetupStateID = MiscUtils.parseInteger(j);
					}
				} else if (obj instanceof Integer) {
					SetupStateID = (Integer) obj;
				}
			}
			return true;
		} else if (propertyInfo.name.equals("CallbackURL")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						CallbackURL = j.toString();
					}
				} else if (obj instanceof String) {
					CallbackURL = (String) obj;
				} else {
					CallbackURL = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("DevicePermission")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						DevicePermission = j.toString();
					}
				} else if (obj instanceof String) {
					DevicePermission = (String) obj;
				} else {
					DevicePermission = "";
				}
			}
			return true;
		} else if (propertyInfo.name.equals("AdditionalInfo")) {

			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						AdditionalInfo = j.toString();
					}
				} else if (obj instanceof String) {
					AdditionalInfo = (String) obj;
				} else {
					AdditionalInfo = "";
				}
			}
			return true;
		}
		// Reached for any element name not listed above; no field changes.
		return false;

	}
}
