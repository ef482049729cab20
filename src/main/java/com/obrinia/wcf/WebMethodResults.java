/*
 * Holds the result code and result text of a service call and maps them to and from ksoap2's
 * indexed property interface. Index 0 is ResultCode and index 1 is ResultData. getProperty,
 * getPropertyInfo and subclasses that add properties after getPropertyCount all rely on that
 * order. loadFromSoap records the raw node and walks its children through loadProperty, which
 * subclasses override and then fall back to.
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

public class WebMethodResults extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Raw node from the last loadFromSoap call. It is transient, so it is not carried through Java
     * serialization.
     */
    private transient Object __source;

    public java.lang.Integer ResultCode;

    public java.lang.String ResultData;

    public Object getOriginalXmlSource() {
        return __source;
    }

    public WebMethodResults() {
        // ResultCode starts at 0, so it is non-null even if the response has no ResultCode
        // element.
        this.ResultCode = 0;
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return this.ResultCode;
        }
        if (propertyIndex == 1) {
            // A null ResultData yields the SoapPrimitive.NullSkip marker instead of null.
            return this.ResultData != null ? this.ResultData : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Subclasses use this value to place their own properties, so changing it shifts their
        // indices.
        return 2;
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
        }
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) return;
        AttributeContainer so = (AttributeContainer) soapObject;
        this.__source = soapObject;
        // Only SoapObject inputs have children to load. loadProperty is dispatched to the runtime
        // class, so subclass fields are loaded by this loop too.
        if (soapObject instanceof SoapObject) {
            SoapObject __inf = (SoapObject) soapObject;
            for (int i = 0, n = __inf.properties.size(); i < n; i ++) {
                loadProperty(__inf.getPropertyInfo(i), (SoapObject) soapObject, envelope);
            }
        }
    }

    /**
     * Returns true for ResultCode and ResultData even when the value is null, and false for other
     * names. Subclasses call this last for the names they do not handle.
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
        return false;
    }

}
