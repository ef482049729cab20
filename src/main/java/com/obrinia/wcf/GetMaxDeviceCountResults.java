/*
 * Holds the reply of a web call that reports maximum device counts: the WebMethodResults
 * properties plus MaxDeviceCount, an ArrayOfMaxDeviceCount described as a vector. Each override
 * checks for the one extra index, super.getPropertyCount(), or the one extra name and delegates
 * all others to the superclass. The count, the index checks and the name check have to change
 * together.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetMaxDeviceCountResults extends WebMethodResults implements Serializable {
    public ArrayOfMaxDeviceCount MaxDeviceCount;
    public GetMaxDeviceCountResults() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A null list is returned as SoapPrimitive.NullSkip, so the element is not written.
            if(this.MaxDeviceCount == null)
                return SoapPrimitive.NullSkip;
            return this.MaxDeviceCount;
        }
        Object r;
        r = super.getProperty(index);
        return r;
    }
    @Override
    public int getPropertyCount() {
        int j;
        j = super.getPropertyCount();
        // This is one more than the inherited count: 5 inherited properties give 6, and index 5 is
        // MaxDeviceCount.
        return j + 1;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if(index == super.getPropertyCount()) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "MaxDeviceCount";
            info.namespace = "https://services.example/TC2/";
        }
        super.getPropertyInfo(index, ht, info);
    }
    @Override
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        if(source == null) return;
        AttributeContainer s = (AttributeContainer)source;
        super.loadFromSoap(source, envelope);
    }
    @Override
    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = pi.getValue();
        // The match is exact and case-sensitive. A null value returns true and leaves
        // MaxDeviceCount as it was, while a non-null value is cast and throws ClassCastException
        // if it is another type.
        if(pi.name.equals("MaxDeviceCount")) {
            if(obj != null) {
                this.MaxDeviceCount = (ArrayOfMaxDeviceCount)envelope.get(obj, ArrayOfMaxDeviceCount.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
