/*
 * Pairs a numeric device ID with a device type code for ksoap2 exchange. Index 0 is DeviceID as a
 * long and index 1 is DeviceType as an int, in both getProperty and getPropertyInfo. Incoming data
 * enters through loadFromSoap, which stores the source container and feeds each child property to
 * loadProperty; there, text primitives are parsed and values that are already typed are taken as
 * they are.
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

public class DeviceTypeAndID extends AttributeContainer implements KvmSerializable, Serializable {
    private transient Object source;
    /**
     * Both fields start at zero, so a response that omits an element, or carries one of an
     * unexpected type, leaves 0 rather than null.
     */
    public Long DeviceID = 0L;
    public Integer DeviceType = 0;

    public Object getOriginalXmlSource() {
        return this.source;
    }

    @Override
    public Object getProperty(int i) {
        // The numeric fields are returned as they are, with no NullSkip substitution; indexes
        // other than 0 and 1 yield null.
        if (i == 0) {
            return this.DeviceID;
        }
        if (i != 1) {
            return null;
        }
        return this.DeviceType;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "DeviceID";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "DeviceType";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        }
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            AttributeContainer attributeContainer = (AttributeContainer) obj;
            this.source = attributeContainer;
            if (attributeContainer instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) attributeContainer;
                // Properties are applied in document order, so if the same element appears twice
                // the later value wins.
                for (int i = 0; i < soapObject.properties.size(); i++) {
                    loadProperty(soapObject.getPropertyInfo(i), soapObject, extendedSoapSerializationEnvelope);
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("DeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // Text is parsed with Long.valueOf, so "42" becomes 42L, while text that
                        // is not a whole number in long range throws NumberFormatException out of
                        // loadFromSoap.
                        this.DeviceID = Long.valueOf(soapPrimitive.toString());
                    }
                } else if (obj instanceof Long) {
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        } else if (!propertyInfo.name.equals("DeviceType")) {
            return false;
        } else {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // Integer text goes through MiscUtils.parseInteger, which is given the
                        // primitive itself rather than its string.
                        this.DeviceType = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if (obj instanceof Integer) {
                    this.DeviceType = (Integer) obj;
                }
            }
            return true;
        }
    }
}
