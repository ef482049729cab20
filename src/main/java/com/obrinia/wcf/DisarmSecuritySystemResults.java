/*
 * Adds no properties to the common web-method result. Property access, property descriptions,
 * counting and loading all defer to the base, so its wire form is exactly the base one.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DisarmSecuritySystemResults extends WebMethodResults implements Serializable {
    @Override
    public Object getProperty(int i) {
        super.getPropertyCount();
        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        super.getPropertyCount();
        super.getPropertyInfo(i, hashtable, propertyInfo);
    }

    @Override
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // Null input is ignored; anything else is passed to the base load.
        if (obj != null) {
            AttributeContainer attributeContainer = (AttributeContainer) obj;
            super.loadFromSoap(obj, extendedSoapSerializationEnvelope);
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        // Every element name, known or not, is decided by the base loadProperty, and its true or
        // false result is returned unchanged.
        return super.loadProperty(propertyInfo, soapObject, extendedSoapSerializationEnvelope);
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
