/*
 * Holds a device's lock status and security status as two nested objects exchanged through ksoap2.
 * On output, getProperty and getPropertyInfo both use index 0 for lockInfo and index 1 for
 * securityInfo, so they must stay in step with getPropertyCount. On input, loadFromSoap keeps the
 * received container and walks its child properties, handing each one to loadProperty, which
 * matches on the element name and converts the value through the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceStatusInfo extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Received container, kept only for getOriginalXmlSource; because it is transient, Java
     * serialization skips it, so a deserialized copy returns null here.
     */
    private transient Object source;
    public LockStausInfo lockInfo;
    public SecurityStatusInfo securityInfo;

    public Object getOriginalXmlSource() {
        return this.source;
    }

    @Override
    public Object getProperty(int i) {
        // A null field is reported as SoapPrimitive.NullSkip, so a plain null comes back only for
        // an index other than 0 or 1.
        if (i == 0) {
            LockStausInfo lockStausInfo = this.lockInfo;
            return lockStausInfo == null ? SoapPrimitive.NullSkip : lockStausInfo;
        } else if (i != 1) {
            return null;
        } else {
            SecurityStatusInfo securityStatusInfo = this.securityInfo;
            return securityStatusInfo == null ? SoapPrimitive.NullSkip : securityStatusInfo;
        }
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
            propertyInfo.type = LockStausInfo.class;
            propertyInfo.name = "lockInfo";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = SecurityStatusInfo.class;
            propertyInfo.name = "securityInfo";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        }
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            // Input that is not an AttributeContainer throws ClassCastException here; a container
            // that is not a SoapObject is still kept as the source but sets no fields.
            AttributeContainer attributeContainer = (AttributeContainer) obj;
            this.source = attributeContainer;
            if (attributeContainer instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) attributeContainer;
                for (int i = 0; i < soapObject.properties.size(); i++) {
                    loadProperty(soapObject.getPropertyInfo(i), soapObject, extendedSoapSerializationEnvelope);
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.value;
        // Both known names return true even when the value is null, and the field then keeps what
        // it had; false tells the caller the name was not consumed.
        if (propertyInfo.name.equals("lockInfo")) {
            if (obj != null) {
                this.lockInfo = (LockStausInfo) extendedSoapSerializationEnvelope.get(obj, LockStausInfo.class, false);
            }
            return true;
        } else if (!propertyInfo.name.equals("securityInfo")) {
            return false;
        } else {
            if (obj != null) {
                this.securityInfo = (SecurityStatusInfo) extendedSoapSerializationEnvelope.get(obj, SecurityStatusInfo.class, false);
            }
            return true;
        }
    }
}
