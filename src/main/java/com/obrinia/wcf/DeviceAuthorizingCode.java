/*
 * Represents a device's authorizing code tied to a location ID and a device ID, mapped to and from
 * SOAP elements with ksoap2. Three slots in a fixed order, LocationID, DeviceID and
 * AuthorizingCode, are shared by getProperty and getPropertyInfo, while loadFromSoap refills the
 * fields by element name through loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceAuthorizingCode extends AttributeContainer implements KvmSerializable, Serializable {

    private transient Object __source;
    /**
     * The IDs default to 0L, so an omitted or empty element still leaves a number.
     */
    public Long LocationID = 0L;
    public Long DeviceID = 0L;
    public String AuthorizingCode;

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * The IDs are returned as stored, a null code becomes SoapPrimitive.NullSkip, and an index
     * past 2 returns null.
     */
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return LocationID;
        }
        if (propertyIndex == 1) {
            return DeviceID;
        }
        if (propertyIndex == 2) {
            return AuthorizingCode != null ? AuthorizingCode : SoapPrimitive.NullSkip;
        }

        return null;
    }

    /**
     * Must match the three slots in getProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 3;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "LocationID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AuthorizingCode";
            info.namespace = "https://service.example/soap/";
        }

    }

    /**
     * Returns early on null. Otherwise it records the source and then, for a SoapObject, loads
     * each child by name, ignoring names that loadProperty does not know.
     */
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        __source = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject owner = (SoapObject)soapObject;
            for (int i = 0, size = owner.properties.size(); i < size; i++) {
                loadProperty(owner.getPropertyInfo(i), owner, __envelope);
            }
        }
    }

    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        Object temp = info.getValue();
        if (info.name.equals("LocationID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        // Parses the primitive's text as a long, so "57" gives 57L; text that is
                        // not a whole number within long range throws NumberFormatException.
                        this.LocationID = Long.valueOf(j.toString());
                    }
                }
                else if (temp instanceof Long) {
                    // Only a Long value is copied; other numeric types leave the ID unchanged.
                    this.LocationID = ((Long)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("DeviceID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.DeviceID = Long.valueOf(j.toString());
                    }
                }
                else if (temp instanceof Long) {
                    this.DeviceID = ((Long)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("AuthorizingCode")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.AuthorizingCode = j.toString();
                    }
                }
                else if (temp instanceof String) {
                    this.AuthorizingCode = ((String)temp);
                }
                else {
                    // A non-null value of another type, such as a nested SoapObject, blanks the
                    // code to "" instead of keeping the old one.
                    this.AuthorizingCode = "";
                }
            }
            return true;
        }

        // False tells the caller that the element name matched none of the three fields.
        return false;
    }


}
