/*
 * Holds one entry of a user list as exchanged with a SOAP service through ksoap2, with thirteen
 * public fields mapped to indexed properties. When an object is written, getPropertyCount,
 * getPropertyInfo and getProperty describe and supply indices 0 to 12, and they must agree index
 * by index. loadFromSoap keeps the raw element and passes each child property to loadProperty,
 * which matches it by name and converts the value. Two fields need more than a simple parse:
 * FeatureInfo is built by the envelope as a nested list, and TimeStampUpdate passes through the
 * envelope's shared date-time converter in both directions.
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

import unnamed.MiscUtils;

public class UserListDetail extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Numeric and boolean fields start at zero or false; strings, FeatureInfo and TimeStampUpdate
     * start null and are omitted from outgoing messages while null.
     */
    public Long UserId = 0L;

    public String UserName;

    public String FirstName;

    public String LastName;

    public Boolean Enabled = false;

    public Boolean IsValidated = false;

    /**
     * Nested list object, filled only through envelope.get during loading.
     */
    public ArrayOfUserFeatureCacheInfo FeatureInfo;

    /**
     * Joda DateTime held in memory but written and read as text by the envelope's date-time
     * converter.
     */
    public DateTime TimeStampUpdate;

    public Long ImageId = 0L;

    public String PhotoURL;

    public Integer UserTypeID = 0;

    public Integer OutOfSyncCount = 0;

    public Boolean IsDuplicateUserCode = false;

    /**
     * Returns the value for one wire index in writing order; an index outside 0 to 12 yields null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return this.UserId;
        }
        if (propertyIndex == 1) {
            return this.UserName != null ? this.UserName
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.FirstName != null ? this.FirstName
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return this.LastName != null ? this.LastName
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 4) {
            return this.Enabled;
        }
        if (propertyIndex == 5) {
            return this.IsValidated;
        }
        if (propertyIndex == 6) {
            return this.FeatureInfo != null ? this.FeatureInfo
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            // The timestamp is sent as the string from the shared converter rather than as a
            // DateTime object, which matches the string type declared for this index in
            // getPropertyInfo.
            return this.TimeStampUpdate != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.TimeStampUpdate)
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 8) {
            return this.ImageId;
        }
        if (propertyIndex == 9) {
            return this.PhotoURL != null ? this.PhotoURL
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 10) {
            return this.UserTypeID;
        }
        if (propertyIndex == 11) {
            return this.OutOfSyncCount;
        }
        if (propertyIndex == 12) {
            return this.IsDuplicateUserCode;
        }
        // Reached only for an out-of-range index.
        return null;
    }

    /**
     * Must equal the thirteen indices, 0 to 12, handled in both getProperty and getPropertyInfo;
     * adding a field means changing all three methods together.
     */
    @Override
    public int getPropertyCount() {
        return 13;
    }

    /**
     * Fills the caller's PropertyInfo with the name, type and service namespace for an index. The
     * hashtable is not read, and an index past 12 leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "UserId";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UserName";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FirstName";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastName";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "Enabled";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsValidated";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 6) {
            // Declared with ksoap2's vector type because the value is a list object rather than a
            // simple value.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "FeatureInfo";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 7) {
            // date-time values are sent as strings
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TimeStampUpdate";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 8) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "ImageId";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 9) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PhotoURL";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "UserTypeID";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "OutOfSyncCount";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 12) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsDuplicateUserCode";
            info.namespace = "https://services.vendor.example/TC2/";
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    /**
     * Raw element from the latest loadFromSoap call. Being transient, it is not kept through Java
     * serialization and reads back as null.
     */
    private transient Object __source;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    /**
     * A null element is ignored, and a non-AttributeContainer throws ClassCastException. Only a
     * SoapObject has its children loaded, in document order, so a repeated name leaves the last
     * value.
     */
    public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope) {

        if (element == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer)element;
        // Saved before parsing, so it stays set even if a property conversion later throws.
        this.__source = soap;
        if (soap instanceof SoapObject) {
            SoapObject soapObject = (SoapObject)soap;
            int propsCount = soapObject.properties.size();
            for (int i = 0; i < propsCount; i++) {
                PropertyInfo kproperty = soapObject.getPropertyInfo(i);
                // The boolean result is ignored, so unrecognised child names are skipped without
                // error.
                loadProperty(kproperty, soapObject, envelope);
            }
        }
    }

    /**
     * Matches a property by exact, case-sensitive name and converts its value. Returns true
     * whenever the name is one of the thirteen here, even if nothing was assigned, and false
     * otherwise.
     */
    public boolean loadProperty(PropertyInfo kproperty, SoapObject soapObject,
            ExtendedSoapSerializationEnvelope envelope) {
        Object innerObj = kproperty.value;
        if (kproperty.name.equals("UserId")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        // Long.valueOf turns "42" into 42 but throws NumberFormatException for
                        // empty or non-numeric text, which ends the whole load.
                        this.UserId = Long.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Long) {
                    this.UserId = (Long)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("UserName")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.UserName = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.UserName = (String)innerObj;
                }
                else {
                    // A value that is neither a primitive nor a String, such as a nested
                    // SoapObject, sets the field to an empty string.
                    this.UserName = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("FirstName")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.FirstName = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.FirstName = (String)innerObj;
                }
                else {
                    this.FirstName = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("LastName")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.LastName = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.LastName = (String)innerObj;
                }
                else {
                    this.LastName = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("Enabled")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        // Only "true" in any letter case gives true; "1" or "yes" gives false.
                        this.Enabled = Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.Enabled = (Boolean)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("IsValidated")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.IsValidated =
                            Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.IsValidated = (Boolean)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("FeatureInfo")) {
            if (innerObj != null) {
                // The envelope builds the list from the raw value without the primitive checks
                // used for simple fields; a null value keeps the previous list.
                this.FeatureInfo =
                    (ArrayOfUserFeatureCacheInfo)envelope
                            .get(
                                    innerObj,
                                    ArrayOfUserFeatureCacheInfo.class,
                                    false);
            }
            return true;
        }
        if (kproperty.name.equals("TimeStampUpdate")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        // Text goes through the same shared converter that getProperty uses for
                        // writing, so both directions use one format.
                        this.TimeStampUpdate =
                            ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(prim.toString());
                    }
                }
                else if (innerObj instanceof DateTime) {
                    // A value already decoded as DateTime is taken directly; any other type leaves
                    // the timestamp unchanged.
                    this.TimeStampUpdate = (DateTime)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("ImageId")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.ImageId = Long.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Long) {
                    this.ImageId = (Long)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("PhotoURL")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.PhotoURL = prim.toString();
                    }
                }
                else if (innerObj instanceof String) {
                    this.PhotoURL = (String)innerObj;
                }
                else {
                    this.PhotoURL = "";
                }
            }
            return true;
        }
        if (kproperty.name.equals("UserTypeID")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        // The whole primitive, not its text, is passed to MiscUtils.parseInteger.
                        this.UserTypeID = MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.UserTypeID = (Integer)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("OutOfSyncCount")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.OutOfSyncCount = MiscUtils.parseInteger(prim);
                    }
                }
                else if (innerObj instanceof Integer) {
                    this.OutOfSyncCount = (Integer)innerObj;
                }
            }
            return true;
        }
        if (kproperty.name.equals("IsDuplicateUserCode")) {
            if (innerObj != null) {
                if (innerObj instanceof SoapPrimitive) {
                    SoapPrimitive prim = (SoapPrimitive)innerObj;
                    if (prim.toString() != null) {
                        this.IsDuplicateUserCode =
                            Boolean.valueOf(prim.toString());
                    }
                }
                else if (innerObj instanceof Boolean) {
                    this.IsDuplicateUserCode = (Boolean)innerObj;
                }
            }
            return true;
        }
        // The name is not one of this class's properties, so no field is touched.
        return false;
    }

}
