/*
 * Holds the reply of a device-status web call: the WebMethodResults properties plus one nested
 * DeviceStatusInfo under the name deviceInfo. That object sits at index super.getPropertyCount(),
 * one past the inherited ones. getProperty, getPropertyInfo and loadProperty each single out that
 * index or name and pass everything else to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetDeviceStatusResult extends WebMethodResults implements Serializable {
    public DeviceStatusInfo deviceInfo;
    public GetDeviceStatusResult() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A null deviceInfo is returned as SoapPrimitive.NullSkip, so ksoap2 leaves the
            // element out when writing.
            if(this.deviceInfo == null)
                return SoapPrimitive.NullSkip;
            return this.deviceInfo;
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
            // Unlike the list results, the type is the DeviceStatusInfo class itself, since the
            // value is one nested object.
            info.type = DeviceStatusInfo.class;
            info.name = "deviceInfo";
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
        // The match is exact and case-sensitive. A deviceInfo entry with a null value returns true
        // and keeps the field unchanged.
        if(pi.name.equals("deviceInfo")) {
            if(obj != null) {
                this.deviceInfo = (DeviceStatusInfo)envelope.get(obj, DeviceStatusInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
