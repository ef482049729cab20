/*
 * Holds the reply of a web call that returns a list of device configurations: the WebMethodResults
 * properties followed by doorbellDeviceList, an ArrayOfElleFenConfigInfo. The extra property sits
 * at index super.getPropertyCount(), so the count below is one more than the inherited count.
 * Indexes and names that are not this property pass to the superclass. Loading returns at once on
 * null input, and otherwise defers to the superclass, with loadProperty picking out the list by
 * name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetAssociatedSkybellDevicesResult extends WebMethodResults implements Serializable {
    public ArrayOfElleFenConfigInfo doorbellDeviceList;
    public GetAssociatedSkybellDevicesResult() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A null list is returned as SoapPrimitive.NullSkip, so ksoap2 leaves the element out
            // when writing.
            if(this.doorbellDeviceList == null)
                return SoapPrimitive.NullSkip;
            return this.doorbellDeviceList;
        }
        Object r;
        r = super.getProperty(index);
        return r;
    }
    @Override
    public int getPropertyCount() {
        int j;
        j = super.getPropertyCount();
        return j + 1;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if(index == super.getPropertyCount()) {
            // Vector type, because the value is a list of ElleFenConfigInfo entries.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "doorbellDeviceList";
            info.namespace = "https://services.example/TC2/";
        }
        super.getPropertyInfo(index, ht, info);
    }
    @Override
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        if(source == null) return;
        // The cast requires source to be an AttributeContainer; any other object throws
        // ClassCastException before the superclass loads anything.
        AttributeContainer s = (AttributeContainer)source;
        super.loadFromSoap(source, envelope);
    }
    @Override
    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = pi.getValue();
        if(pi.name.equals("doorbellDeviceList")) {
            if(obj != null) {
                // The envelope's result is cast to ArrayOfElleFenConfigInfo. A null value skips
                // this and keeps any earlier list, and the method still returns true.
                this.doorbellDeviceList = (ArrayOfElleFenConfigInfo)envelope.get(obj, ArrayOfElleFenConfigInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
