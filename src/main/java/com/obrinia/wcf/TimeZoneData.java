/*
 * Holds one time-zone record exchanged with a SOAP service through ksoap2, mapping six fields to
 * fixed property indices 0 to 5. When sending, ksoap2 pairs getProperty with getPropertyInfo by
 * index to learn each value, its type, its element name and its namespace. When receiving,
 * loadFromSoap keeps the received object as the source and hands each child property to
 * loadProperty, which matches it by element name and converts it into the matching field. The
 * index order in getProperty and getPropertyInfo must stay in step, and getPropertyCount must
 * equal the highest index plus one.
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

public class TimeZoneData extends AttributeContainer implements KvmSerializable, Serializable {

    public Integer TimeZoneID;

    public String TimeZoneName;

    public String TimeZoneStringID;

    public Long BaseUTCOffset;

    public Integer CameraTimeZoneID;

    public Boolean IsDSTSupported;

    /**
     * Holds the object received by loadFromSoap. It is transient, so Java serialization of this
     * record drops it and it comes back null.
     */
    private transient Object __source; //For Original XML Source

    /**
     * Numeric and flag fields start at zero or false, so getProperty has a value for them before
     * any load. The two strings start null and are returned as NullSkip until they are set.
     */
    public TimeZoneData() {
        TimeZoneID = 0;
        BaseUTCOffset = 0L;
        CameraTimeZoneID = 0;
        IsDSTSupported = false;
    }

    public Object getOriginalXmlSource() {
        return __source;
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // The index order here sets the property order: 0 TimeZoneID, 1 TimeZoneName, 2
        // TimeZoneStringID, 3 BaseUTCOffset, 4 CameraTimeZoneID, 5 IsDSTSupported. Any index
        // outside 0 to 5 gives null.
        if (propertyIndex == 0) {
            return this.TimeZoneID;
        } else if (propertyIndex == 1) {
            // A null string becomes the SoapPrimitive.NullSkip marker instead of null. The boxed
            // number and flag fields are returned as they are, null included.
            return (this.TimeZoneName != null) ? this.TimeZoneName : SoapPrimitive.NullSkip;
        } else if (propertyIndex == 2) {
            return (this.TimeZoneStringID != null) ? this.TimeZoneStringID : SoapPrimitive.NullSkip;
        } else if (propertyIndex == 3) {
            return this.BaseUTCOffset;
        } else if (propertyIndex == 4) {
            return this.CameraTimeZoneID;
        } else if (propertyIndex == 5) {
            return this.IsDSTSupported;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Fills the caller's PropertyInfo for the same index that getProperty uses, and leaves it
        // untouched for an index outside 0 to 5. Each type constant must match the Java type that
        // getProperty returns at that index.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TimeZoneID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TimeZoneName";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TimeZoneStringID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else
        if (propertyIndex == 3) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "BaseUTCOffset";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else
        if (propertyIndex == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CameraTimeZoneID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else
        if (propertyIndex == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsDSTSupported";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // A null input leaves every field unchanged and the source unset.
        if (soapObject == null) {
            return;
        }
        // Input that is not an AttributeContainer makes this cast throw ClassCastException before
        // anything is stored.
        AttributeContainer soap = (AttributeContainer)soapObject;
        this.__source = soapObject;
        // Only a SoapObject has child properties to walk. Any other AttributeContainer is kept as
        // the source while the fields keep their current values.
        if (soapObject instanceof SoapObject) {
            SoapObject ks = (SoapObject)soapObject;
            int size = ks.properties.size();
            // Children are applied in the order received, so if one name appears twice the later
            // value wins.
            for (int i =0;i<size;i++){
                loadProperty(ks.getPropertyInfo(i), ks, envelope);
            }
        }
    }

    /**
     * Returns true when the element name is one of the six fields, even if the value was null or
     * of an unhandled type and nothing changed. Returns false for any other name, so a caller can
     * tell it was not consumed. Names compare case-sensitively.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ks, ExtendedSoapSerializationEnvelope envelope) {
        Object property = propertyInfo.value;
        if (propertyInfo.name.equals("TimeZoneID")) {
            if (property != null) {
                // Text from the wire arrives as a SoapPrimitive, while an Integer that is already
                // typed is taken directly. Any other type leaves the field as it was.
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        this.TimeZoneID = MiscUtils.parseInteger(j);
                    }
                }
                else if(property instanceof Integer)
                {
                    this.TimeZoneID = (Integer)property;
                }
            }
            return true;
        }
        else if (propertyInfo.name.equals("TimeZoneName")) {
            if (property != null) {
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        this.TimeZoneName = j.toString();
                    }
                }
                else if(property instanceof String)
                {
                    this.TimeZoneName = (String)property;
                }
                else this.TimeZoneName = "";
            }
            return true;
        }
        else if (propertyInfo.name.equals("TimeZoneStringID")) {
            if (property != null) {
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        this.TimeZoneStringID = j.toString();
                    }
                }
                else if(property instanceof String)
                {
                    this.TimeZoneStringID = (String)property;
                }
                else this.TimeZoneStringID = "";
            }
            return true;
        }
        else if (propertyInfo.name.equals("BaseUTCOffset")) {
            if (property != null) {
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        // Long.valueOf throws NumberFormatException on text that is not a plain
                        // decimal long, such as "3.5". The text "-18000" gives -18000.
                        this.BaseUTCOffset = Long.valueOf(j.toString());
                    }
                }
                else if(property instanceof Long)
                {
                    this.BaseUTCOffset = (Long)property;
                }
            }
            return true;
        }
        else if (propertyInfo.name.equals("CameraTimeZoneID")) {
            if (property != null) {
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        this.CameraTimeZoneID = MiscUtils.parseInteger(j);
                    }
                }
                else if(property instanceof Integer)
                {
                    this.CameraTimeZoneID = (Integer)property;
                }
            }
            return true;
        }
        else if (propertyInfo.name.equals("IsDSTSupported")) {
            if (property != null) {
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        // Boolean.valueOf gives true only for "true" in any letter case. "1",
                        // "yes" or any other text gives false.
                        this.IsDSTSupported = Boolean.valueOf(j.toString());
                    }
                }
                else if(property instanceof Boolean)
                {
                    this.IsDSTSupported = (Boolean)property;
                }
            }
            return true;
        }

        return false;
    }
}
