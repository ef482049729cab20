/*
 * Extends the common web-method result with one boolean, EnableState, placed after the base
 * properties. Its index is always the base class's property count: if the base reported n
 * properties, EnableState sits at index n and getPropertyCount returns n + 1. Loading goes through
 * the base loadFromSoap; loadProperty handles EnableState itself and passes every other name to
 * the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DisableEnableUserResults extends WebMethodResults implements Serializable {
    /**
     * Defaults to false, which also holds when the element is absent or carries a value of another
     * type.
     */
    public Boolean EnableState = Boolean.FALSE;

    @Override
    public Object getProperty(int i) {
        return i == super.getPropertyCount() ? this.EnableState : super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == super.getPropertyCount()) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "EnableState";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        }
        super.getPropertyInfo(i, hashtable, propertyInfo);
    }

    @Override
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            AttributeContainer attributeContainer = (AttributeContainer) obj;
            super.loadFromSoap(obj, extendedSoapSerializationEnvelope);
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.value;
        if (!propertyInfo.name.equals("EnableState")) {
            return super.loadProperty(propertyInfo, soapObject, extendedSoapSerializationEnvelope);
        }
        if (obj != null) {
            if (obj instanceof SoapPrimitive) {
                SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                if (soapPrimitive.toString() != null) {
                    // Text is read with Boolean.valueOf, so "true" in any letter case gives true
                    // and anything else, such as "1", gives false.
                    this.EnableState = Boolean.valueOf(soapPrimitive.toString());
                }
            } else if (obj instanceof Boolean) {
                this.EnableState = (Boolean) obj;
            }
        }
        return true;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
