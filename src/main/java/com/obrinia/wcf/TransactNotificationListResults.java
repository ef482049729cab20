/*
 * Reply type that adds no properties of its own to WebMethodResults. Count, values, property info
 * and loading all go to the base class, so its property layout is the base layout.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TransactNotificationListResults extends WebMethodResults implements Serializable {

    @Override
    public Object getProperty(int propertyIndex) {
        int count = super.getPropertyCount();
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount();
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        int count = super.getPropertyCount();
        super.getPropertyInfo(propertyIndex,  arg1, info);
    }

    @Override
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // A null input returns here without reaching the base load.
        if (soapObject == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer)soapObject;
        super.loadFromSoap(soapObject, envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ks, ExtendedSoapSerializationEnvelope envelope) {
        Object property = propertyInfo.value;
        // With no names of its own, the base alone decides whether a property is handled, and its
        // result is returned unchanged.
        return super.loadProperty(propertyInfo, ks, envelope);
    }
}
