/*
 * Holds the reply of a web call that returns a camera sensitivity: the WebMethodResults properties
 * plus an integer, Sensitivity, at index super.getPropertyCount(). getPropertyCount adds one to
 * the inherited count, and getProperty and getPropertyInfo answer that extra index. loadProperty
 * reads the value by name, and all other indexes and names are delegated to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class GetRSICameraSettingsResult extends WebMethodResults implements Serializable {
    public Integer Sensitivity;
    public GetRSICameraSettingsResult() {
        // Starts at zero, and getProperty returns it directly with no NullSkip check, so a result
        // that was never loaded writes 0.
        this.Sensitivity = 0;
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            return this.Sensitivity;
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
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Sensitivity";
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
        if(pi.name.equals("Sensitivity")) {
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j.toString() != null) {
                        // Text is converted by MiscUtils.parseInteger, and an Integer value is
                        // unboxed and reboxed. Any other type, or null, leaves Sensitivity as it
                        // was, and the method still returns true.
                        this.Sensitivity = MiscUtils.parseInteger(j);
                    }
                } else if(obj instanceof Integer) {
                    this.Sensitivity = ((Integer)obj).intValue();
                }
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
