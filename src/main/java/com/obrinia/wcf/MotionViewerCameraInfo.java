/*
 * Holds one camera entry, made of a device ID, serial number, name and feature flags, and converts
 * it between ksoap2 SOAP objects and Java fields. getPropertyInfo and getProperty share one index
 * order: 0 is DeviceID as a long, and 1 to 3 are the serial number, name and flags as strings.
 * loadFromSoap passes each child of a parsed node to loadProperty, which selects the field by
 * element name. Null strings are reported as NullSkip, while DeviceID is returned as it stands.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MotionViewerCameraInfo extends AttributeContainer implements KvmSerializable, Serializable {
    public String CameraName;
    public String DeviceSerialNumber;
    public String FeatureFlags;
    private transient Object __source;
    /**
     * Starts at 0 through this initializer because the class has no explicit constructor; the
     * three string fields start null.
     */
    public Long DeviceID = 0L;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    public Object getProperty(int i) {
        // Index order must match getPropertyInfo. DeviceID is returned as it is, each of the three
        // strings becomes NullSkip when null, and index 4 or higher returns null.
        if (i == 0) {
            return this.DeviceID;
        }
        if (i == 1) {
            return this.DeviceSerialNumber != null ? this.DeviceSerialNumber : SoapPrimitive.NullSkip;
        }
        if (i == 2) {
            return this.CameraName != null ? this.CameraName : SoapPrimitive.NullSkip;
        }
        if (i != 3) {
            return null;
        }
        return this.FeatureFlags != null ? this.FeatureFlags : SoapPrimitive.NullSkip;
    }

    public int getPropertyCount() {
        return 4;
    }

    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "DeviceID";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DeviceSerialNumber";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CameraName";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FeatureFlags";
            propertyInfo.namespace = "https://services.example/ns/";
        }
    }

    /**
     * A null argument is ignored. Otherwise the argument is cast to AttributeContainer, which
     * throws ClassCastException for other types, and stored as the source. For a SoapObject, the
     * children are then loaded in order, so a repeated element overwrites an earlier one.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope transportSE) {
        if (obj != null) {
            AttributeContainer soapObject = (AttributeContainer) obj;
            this.__source = soapObject;
            if ((soapObject instanceof SoapObject)) {
                SoapObject soapObj = (SoapObject) soapObject;
                int propertyCount = soapObj.properties.size();
                for (int i = 0; i < propertyCount; i++) {
                    PropertyInfo property = soapObj.getPropertyInfo(i);
                    loadProperty(property, soapObj, transportSE);
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObj, ExtendedSoapSerializationEnvelope transportSE) {
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("DeviceID")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // Parsed as a long, so values beyond the int range are kept; "5000000000"
                        // gives 5000000000. Non-numeric text throws NumberFormatException and
                        // stops the whole load, skipping the remaining children. A value of any
                        // other non-Long type leaves DeviceID unchanged.
                        this.DeviceID = Long.valueOf(Long.parseLong(soapPrimitive.toString()));
                    }
                } else if ((obj instanceof Long)) {
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("DeviceSerialNumber")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.DeviceSerialNumber = soapPrimitive.toString();
                    }
                } else if ((obj instanceof String)) {
                    this.DeviceSerialNumber = (String) obj;
                } else {
                    this.DeviceSerialNumber = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("CameraName")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.CameraName = soapPrimitive.toString();
                    }
                } else if ((obj instanceof String)) {
                    this.CameraName = (String) obj;
                } else {
                    this.CameraName = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("FeatureFlags")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.FeatureFlags = soapPrimitive.toString();
                    }
                } else if ((obj instanceof String)) {
                    this.FeatureFlags = (String) obj;
                } else {
                    this.FeatureFlags = "";
                }
            }
            return true;
        } else {
            // An unrecognised name returns false and leaves every field as it was.
            return false;
        }
    }

    public void setProperty(int i, Object obj) {
    }
}
