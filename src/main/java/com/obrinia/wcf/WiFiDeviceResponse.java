/*
 * Describes one device as five strings and two booleans and maps it to and from ksoap2's indexed
 * property interface. The seven indices run LyricDeviceID, DeviceName, DeviceAlias, IsAlive,
 * IsUpgrading, DeviceSerialText, DeviceVersion. getPropertyCount, getProperty and getPropertyInfo
 * must keep that same order for outgoing serialization. Incoming XML goes through loadFromSoap,
 * which saves the raw node and passes each child property to loadProperty. There the element name
 * selects the field and the value's runtime type selects how it is converted.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WiFiDeviceResponse extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Raw node from the most recent loadFromSoap call. It is transient, so it is not kept when the
     * object goes through Java serialization.
     */
    private transient Object __source;

    public java.lang.String LyricDeviceID;

    public java.lang.String DeviceName;

    public java.lang.String DeviceAlias;

    public java.lang.Boolean IsAlive;

    public java.lang.Boolean IsUpgrading;

    public java.lang.String DeviceSerialText;

    public java.lang.String DeviceVersion;

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * The two booleans start false, so getProperty never returns null for indices 3 and 4. All
     * five strings stay null until they are loaded.
     */
    public WiFiDeviceResponse() {
        this.IsAlive = Boolean.valueOf(false);
        this.IsUpgrading = Boolean.valueOf(false);
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            // Each null string is returned as the SoapPrimitive.NullSkip marker rather than null;
            // the booleans are returned as they are.
            return this.LyricDeviceID != null ? this.LyricDeviceID : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return this.DeviceName != null ? this.DeviceName : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.DeviceAlias != null ? this.DeviceAlias : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return this.IsAlive;
        }
        if (propertyIndex == 4) {
            return this.IsUpgrading;
        }
        if (propertyIndex == 5) {
            return this.DeviceSerialText != null ? this.DeviceSerialText : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 6) {
            return this.DeviceVersion != null ? this.DeviceVersion : SoapPrimitive.NullSkip;
        }
        // Indices outside 0..6 yield null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This must equal the number of branches in getProperty and getPropertyInfo; a larger
        // count would return null for the extra index.
        return 7;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.name = "LyricDeviceID";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 1) {
            info.name = "DeviceName";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 2) {
            info.name = "DeviceAlias";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 3) {
            info.name = "IsAlive";
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 4) {
            info.name = "IsUpgrading";
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 5) {
            info.name = "DeviceSerialText";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 6) {
            info.name = "DeviceVersion";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        }
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) return;
        // An input that is not an AttributeContainer throws ClassCastException here, before
        // __source changes.
        AttributeContainer so = (AttributeContainer) soapObject;
        this.__source = soapObject;
        // A SoapPrimitive or other container that is not a SoapObject is stored as the source but
        // loads no fields. For a SoapObject, children are applied in order, so a repeated element
        // name keeps the last value. Elements missing from the XML leave their fields at their
        // current values.
        if (soapObject instanceof SoapObject) {
            SoapObject __inf = (SoapObject) soapObject;
            for (int i = 0, n = __inf.properties.size(); i < n; i ++) {
                loadProperty(__inf.getPropertyInfo(i), (SoapObject) soapObject, envelope);
            }
        }
    }

    /**
     * Returns true when the name matches one of the seven fields, even if nothing was assigned,
     * and false otherwise. Names are compared exactly, case included.
     */
    public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propInfo.value;
        if (propInfo.name.equals("LyricDeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.LyricDeviceID = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.LyricDeviceID = (java.lang.String) obj;
                } else {
                    this.LyricDeviceID = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("DeviceName")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.DeviceName = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.DeviceName = (java.lang.String) obj;
                } else {
                    this.DeviceName = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("DeviceAlias")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.DeviceAlias = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.DeviceAlias = (java.lang.String) obj;
                } else {
                    this.DeviceAlias = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("IsAlive")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        // Boolean.valueOf is true only for the text "true" in any letter case, so
                        // "True" gives true while "1" or "yes" gives false.
                        this.IsAlive = Boolean.valueOf(primitive.toString());
                    }
                } else if (obj instanceof java.lang.Boolean) {
                    this.IsAlive = (java.lang.Boolean) obj;
                }
            }
            return true;
        }
        if (propInfo.name.equals("IsUpgrading")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        // Uses the same parsing as IsAlive, so "false", "0" and empty text all
                        // give false.
                        this.IsUpgrading = Boolean.valueOf(primitive.toString());
                    }
                } else if (obj instanceof java.lang.Boolean) {
                    this.IsUpgrading = (java.lang.Boolean) obj;
                }
            }
            return true;
        }
        if (propInfo.name.equals("DeviceSerialText")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.DeviceSerialText = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.DeviceSerialText = (java.lang.String) obj;
                } else {
                    this.DeviceSerialText = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("DeviceVersion")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.DeviceVersion = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.DeviceVersion = (java.lang.String) obj;
                } else {
                    this.DeviceVersion = "";
                }
            }
            return true;
        }
        return false;
    }

}
