/*
 * Holds a user's basic account record as exchanged with a SOAP service through ksoap2, mapping
 * sixteen public fields to indexed properties in both directions. When an object is written, the
 * serializer takes the count from getPropertyCount, then calls getPropertyInfo and getProperty for
 * each index from 0 to 15. The two index tables must therefore agree field for field. When a
 * response is read, loadFromSoap keeps the raw element and walks its child properties in order,
 * handing each to loadProperty. loadProperty matches the element by name and converts the value
 * into the field's Java type. A field keeps its default when its element is absent or carries a
 * null value.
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

public class UserInfoBasic extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Boxed numeric and boolean fields start at zero or false, so getProperty returns a real value
     * for them unless a caller assigns null to these public fields.
     */
    public Long UserID = 0L;

    /**
     * String fields start null, and getProperty turns null into the NullSkip marker, which ksoap2
     * uses to leave the element out of the outgoing message.
     */
    public String Username;

    public String Fullname;

    public Long Language = 0L;

    public Long LocaleID = 0L;

    public String UserFeatureList;

    public String ClientPreferences;

    public Boolean IsEulaAccepted = false;

    public Boolean IsSMSEulaAccepted = false;

    public Integer DateFormatID = 0;

    public Integer TimeFormatID = 0;

    public Integer PushNotificationStatus = 0;

    public Boolean HasResetPassword = false;

    public Boolean IsRootedDeviceAccepted = false;

    /**
     * This flag and the next are held as Integer rather than Boolean, so they are read as numbers
     * through MiscUtils.parseInteger, not as true or false text.
     */
    public Integer IsLocalyticsEnabled = 0;

    public Integer IsAppStoreLogEnabled = 0;

    /**
     * Returns the value for one wire index. The serializer walks indices upward from zero, so this
     * order is the order elements are written. Any index outside 0 to 15 yields null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return this.UserID;
        }
        if (propertyIndex == 1) {
            // A null string is replaced by NullSkip so no element is sent for it, while numeric
            // and boolean fields are always returned as they are.
            return this.Username != null ? this.Username
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.Fullname != null ? this.Fullname
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return this.Language;
        }
        if (propertyIndex == 4) {
            return this.LocaleID;
        }
        if (propertyIndex == 5) {
            return this.UserFeatureList != null ? this.UserFeatureList
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 6) {
            return this.ClientPreferences != null ? this.ClientPreferences
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            return this.IsEulaAccepted;
        }
        if (propertyIndex == 8) {
            return this.IsSMSEulaAccepted;
        }
        if (propertyIndex == 9) {
            return this.DateFormatID;
        }
        if (propertyIndex == 10) {
            return this.TimeFormatID;
        }
        if (propertyIndex == 11) {
            return this.PushNotificationStatus;
        }
        if (propertyIndex == 12) {
            return this.HasResetPassword;
        }
        if (propertyIndex == 13) {
            return this.IsRootedDeviceAccepted;
        }
        if (propertyIndex == 14) {
            return this.IsLocalyticsEnabled;
        }
        if (propertyIndex == 15) {
            return this.IsAppStoreLogEnabled;
        }
        // An out-of-range index reaches here and returns null; getPropertyCount keeps the
        // serializer from asking for one.
        return null;
    }

    /**
     * Must equal the number of indices handled in both getProperty and getPropertyInfo, here 0 to
     * 15. Adding a field means adding a branch to each method and raising this count together.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    /**
     * Fills the caller's PropertyInfo with the wire name, the declared type and the service
     * namespace for one index. The hashtable argument is not read, and an index past 15 leaves
     * info exactly as it was passed in.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info) {
        if (propertyIndex == 0) {
            // Long, Integer and Boolean fields are declared with ksoap2's matching class constants
            // so the serializer writes them as simple typed values.
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "UserID";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Username";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Fullname";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 3) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "Language";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 4) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "LocaleID";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UserFeatureList";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ClientPreferences";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 7) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsEulaAccepted";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 8) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsSMSEulaAccepted";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DateFormatID";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TimeFormatID";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PushNotificationStatus";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 12) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "HasResetPassword";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 13) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsRootedDeviceAccepted";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 14) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "IsLocalyticsEnabled";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 15) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "IsAppStoreLogEnabled";
            info.namespace = "https://services.vendor.example/TC2/";
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    /**
     * Raw element most recently given to loadFromSoap. Being transient, it is dropped by Java
     * serialization of this object and reads back as null.
     */
    private transient Object __source;

    /**
     * Returns that element, or null if loadFromSoap has never run with a non-null element.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }

    /**
     * A null element is ignored. Anything else must be an AttributeContainer, or the cast throws
     * ClassCastException. Only a SoapObject has its properties visited; any other container is
     * stored but fills no fields.
     */
    public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope) {

        if (element == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer)element;
        // Stored before any property is parsed, so it stays set even if a later conversion throws.
        this.__source = soap;
        if (soap instanceof SoapObject) {
            SoapObject soapObject = (SoapObject)soap;
            int propsCount = soapObject.properties.size();
            // Properties are visited in document order, and a repeated name lets the later value
            // win. loadProperty's result is ignored here, so unknown names are skipped silently.
            for (int i = 0; i < propsCount; i++) {
                PropertyInfo kproperty = soapObject.getPropertyInfo(i);
                loadProperty(kproperty, soapObject, envelope);
            }
        }
    }

    /**
     * Matches a property by exact, case-sensitive name and converts its value. Returns true
     * whenever the name belongs to this class, even if the value was null or of an unexpected
     * type, and false otherwise, so a caller can tell recognised names from others.
     */
    public boolean loadProperty(PropertyInfo kproperty, SoapObject soapObject,
            ExtendedSoapSerializationEnvelope envelope) {
        Object innerObj = kproperty.value;
        if (kproperty.name.equals("UserID")) {
            if (innerObj != null) {
                // Primitive text is parsed with Long.valueOf, so "42" gives 42. Non-numeric or
                // out-of-range text throws NumberFormatException out of both this method and
                // loadFromSoap.
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    // A primitive without text is skipped, keeping the field's current value.
                    if (prim.toString() != null) {
                        this.UserID = Long.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Long) {
                    this.UserID = (Long)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("Username")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.Username = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.Username = (String)innerObj;
                }
                else {
                    // A value that is neither a primitive nor a String, such as a nested
                    // SoapObject, sets the field to an empty string instead of leaving it as it
                    // was.
                    this.Username = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("Fullname")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.Fullname = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.Fullname = (String)innerObj;
                }
                else {
                    this.Fullname = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("Language")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.Language = Long.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Long) {
                    this.Language = (Long)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("LocaleID")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.LocaleID = Long.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Long) {
                    this.LocaleID = (Long)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("UserFeatureList")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.UserFeatureList = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.UserFeatureList = (String)innerObj;
                }
                else {
                    this.UserFeatureList = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("ClientPreferences")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.ClientPreferences = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.ClientPreferences = (String)innerObj;
                }
                else {
                    this.ClientPreferences = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("IsEulaAccepted")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        // Boolean.valueOf returns true only for "true" in any letter case, so "1",
                        // "yes" or "True " with a trailing space all give false.
                        this.IsEulaAccepted =
                            Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.IsEulaAccepted = (Boolean)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("IsSMSEulaAccepted")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.IsSMSEulaAccepted =
                            Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.IsSMSEulaAccepted = (Boolean)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("DateFormatID")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        // The whole primitive, not its text, is handed to MiscUtils.parseInteger.
                        this.DateFormatID = MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.DateFormatID = (Integer)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("TimeFormatID")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.TimeFormatID = MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.TimeFormatID = (Integer)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("PushNotificationStatus")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.PushNotificationStatus =
                            MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.PushNotificationStatus = (Integer)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("HasResetPassword")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.HasResetPassword =
                            Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.HasResetPassword = (Boolean)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("IsRootedDeviceAccepted")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.IsRootedDeviceAccepted =
                            Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.IsRootedDeviceAccepted = (Boolean)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("IsLocalyticsEnabled")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.IsLocalyticsEnabled =
                            MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.IsLocalyticsEnabled = (Integer)innerObj;
                }
            }
            return true;
        }
        // Last of the sixteen names. Like the one before it, it is parsed as an integer, so wire
        // text such as "1" is stored as 1.
        if (kproperty.name.equals("IsAppStoreLogEnabled")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.IsAppStoreLogEnabled =
                            MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.IsAppStoreLogEnabled = (Integer)innerObj;
                }
            }
            return true;
        }
        // No known name matched, so every field is left unchanged.
        return false;
    }

}
