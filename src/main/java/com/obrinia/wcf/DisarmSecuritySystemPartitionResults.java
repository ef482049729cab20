/*
 * Extends the common web-method result with StatusChange, the partition state change, added as the
 * one extra property after the base ones. getProperty, getPropertyInfo and getPropertyCount all
 * place it at the index equal to the base count. loadProperty claims only the StatusChange name
 * and passes other names to the base, so inherited fields still load through the base
 * loadFromSoap.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DisarmSecuritySystemPartitionResults extends WebMethodResults implements Serializable {
    public PartitionsStateChange StatusChange;

    @Override
    public Object getProperty(int i) {
        // A missing StatusChange is sent as SoapPrimitive.NullSkip; lower indexes are answered by
        // the base.
        if (i == super.getPropertyCount()) {
            PartitionsStateChange partitionsStateChange = this.StatusChange;
            return partitionsStateChange == null ? SoapPrimitive.NullSkip : partitionsStateChange;
        }
        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == super.getPropertyCount()) {
            propertyInfo.type = PartitionsStateChange.class;
            propertyInfo.name = "StatusChange";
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
        if (!propertyInfo.name.equals("StatusChange")) {
            return super.loadProperty(propertyInfo, soapObject, extendedSoapSerializationEnvelope);
        }
        if (obj != null) {
            // The nested object is built by the envelope's get for PartitionsStateChange; a null
            // value leaves the field null and still counts as handled.
            this.StatusChange = (PartitionsStateChange) extendedSoapSerializationEnvelope.get(obj, PartitionsStateChange.class, false);
        }
        return true;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
