/*
 * Carries a result code, result text and a boolean result flag, and maps them to and from ksoap2's
 * indexed property interface. The order is ResultCode, ResultData, then PResultCode, and
 * getPropertyCount, getProperty and getPropertyInfo must agree on it for outgoing serialization.
 * Incoming data goes through loadFromSoap, which stores the raw node and passes each child to
 * loadProperty. There each child is converted by its element name and value type.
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

public class WiFiAuthTokenResponse extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Raw node from the last load. It is transient, so it is null after Java deserialization.
     */
    private transient Object __source;

    public java.lang.Integer ResultCode;

    public java.lang.String ResultData;

    public java.lang.Boolean PResultCode;

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * ResultCode defaults to 0 and PResultCode to false, so indices 0 and 2 never yield null.
     * ResultData stays null until it is loaded.
     */
    public WiFiAuthTokenResponse() {
        this.ResultCode = 0;
        this.PResultCode = Boolean.valueOf(false);
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return this.ResultCode;
        }
        if (propertyIndex == 1) {
            // Null text becomes the SoapPrimitive.NullSkip marker, not null.
            return this.ResultData != null ? this.ResultData : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.PResultCode;
        }
        // Indices outside 0..2 yield null, and getPropertyInfo leaves info untouched for them.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.name = "ResultCode";
            info.type = PropertyInfo.INTEGER_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 1) {
            info.name = "ResultData";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 2) {
            info.name = "PResultCode";
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.namespace = "https://services.example/ns/";
        }
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) return;
        // The input must be an AttributeContainer or this cast throws ClassCastException. Only a
        // SoapObject has children to read.
        AttributeContainer so = (AttributeContainer) soapObject;
        this.__source = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject __inf = (SoapObject) soapObject;
            // Children are applied in document order, so a repeated element name overwrites the
            // earlier value.
            for (int i = 0, n = __inf.properties.size(); i < n; i ++) {
                loadProperty(__inf.getPropertyInfo(i), (SoapObject) soapObject, envelope);
            }
        }
    }

    /**
     * Returns true once the name matches a known field, whatever the value, and false for unknown
     * names.
     */
    public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propInfo.value;
        if (propInfo.name.equals("ResultCode")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.ResultCode = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof java.lang.Integer) {
                    this.ResultCode = (java.lang.Integer) obj;
                }
            }
            return true;
        }
        if (propInfo.name.equals("ResultData")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.ResultData = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.ResultData = (java.lang.String) obj;
                } else {
                    this.ResultData = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("PResultCode")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        // Boolean.valueOf gives true only for the text "true" in any letter case.
                        // So "TRUE" sets the flag to true, while "1" or "yes" sets it to false.
                        this.PResultCode = Boolean.valueOf(primitive.toString());
                    }
                } else if (obj instanceof java.lang.Boolean) {
                    this.PResultCode = (java.lang.Boolean) obj;
                }
            }
            return true;
        }
        return false;
    }

}
