/*
 * Extends an event record with two strings, a thumbnail URL and a state, placed after all
 * inherited properties. With n the base count, ThumbnailURL is index n and State is n + 1;
 * getProperty and getPropertyInfo use the same indexes, and getPropertyCount reports n + 2.
 * loadProperty matches the two names first and hands every other name to the base, so inherited
 * fields still load.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DoorbellEventRecord extends EventRecord implements Serializable {
    public String State;
    public String ThumbnailURL;

    @Override
    public Object getProperty(int i) {
        // The base count is read once per call, so both extra indexes are computed from the same
        // n; any index other than n or n + 1 goes to the base.
        int propertyCount = super.getPropertyCount();
        if (i == propertyCount) {
            String thumbnailUrl = this.ThumbnailURL;
            // Null strings are sent as SoapPrimitive.NullSkip.
            return thumbnailUrl == null ? SoapPrimitive.NullSkip : thumbnailUrl;
        } else if (i != propertyCount + 1) {
            return super.getProperty(i);
        } else {
            String state = this.State;
            return state == null ? SoapPrimitive.NullSkip : state;
        }
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        int propertyCount = super.getPropertyCount();
        if (i == propertyCount) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ThumbnailURL";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == propertyCount + 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "State";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        }
        super.getPropertyInfo(i, hashtable, propertyInfo);
    }

    @Override
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // Null input leaves every field as it is; otherwise loading runs through EventRecord's
        // loadFromSoap.
        if (obj != null) {
            AttributeContainer attributeContainer = (AttributeContainer) obj;
            super.loadFromSoap(obj, extendedSoapSerializationEnvelope);
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.value;
        // Both strings follow the same rule: text from a primitive or a String is stored, a
        // non-null value of any other type becomes an empty string, and a null value leaves the
        // field untouched; either name returns true.
        if (propertyInfo.name.equals("ThumbnailURL")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.ThumbnailURL = soapPrimitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.ThumbnailURL = (String) obj;
                } else {
                    this.ThumbnailURL = "";
                }
            }
            return true;
        } else if (!propertyInfo.name.equals("State")) {
            // Any name other than the two doorbell names is resolved by EventRecord, and its
            // result is returned unchanged.
            return super.loadProperty(propertyInfo, soapObject, extendedSoapSerializationEnvelope);
        } else {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.State = soapPrimitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.State = (String) obj;
                } else {
                    this.State = "";
                }
            }
            return true;
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
