/*
 * Extends the parent result type with one more element, an array of device statuses, placed after
 * the parent's own properties. The write methods treat index super.getPropertyCount() as the new
 * slot and pass every other index to the parent. loadProperty claims the RSIDeviceStatus element
 * and sends all other names up to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RSIDeviceStatusResults extends WebMethodResults implements Serializable {

    public ArrayOfRSIDeviceStatus RSIDeviceStatus;

    @Override
    public Object getProperty(int index) {
        // The new property sits right after the parent's properties: if the parent reports 3, the
        // count becomes 4, and index 3 returns the array or the NullSkip marker when it is null.
        if (index == super.getPropertyCount()) {
            Object value = RSIDeviceStatus;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable attributes, PropertyInfo property) {
        if (index == super.getPropertyCount()) {
            property.type = PropertyInfo.VECTOR_CLASS;
            property.name = "RSIDeviceStatus";
            property.namespace = "https://services.vendor.example/TC2/";
        }
        super.getPropertyInfo(index, attributes, property);
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void loadFromSoap(Object __source, ExtendedSoapSerializationEnvelope __envelope) {
        if (__source == null) {
            return;
        }
        // A source that is not an AttributeContainer throws ClassCastException here, before the
        // parent sees it.
        AttributeContainer __soapObject = (AttributeContainer) __source;
        super.loadFromSoap(__soapObject, __envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope ___envelope)  {
        Object propertyObject = property.value;
        if (property.name.equals("RSIDeviceStatus")) {
    		if (propertyObject != null) {
			    // The envelope's get converts the element into the array class; a null element
			    // value leaves the field unchanged.
			    RSIDeviceStatus = (ArrayOfRSIDeviceStatus) ___envelope.get(
			    		propertyObject, ArrayOfRSIDeviceStatus.class, false);
		    }
            return true;
        } else
        {
            return super.loadProperty(property, soapObject, ___envelope);
        }
    }
}
