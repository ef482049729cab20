/*
 * Holds the reply of a web call that returns video address details: the WebMethodResults
 * properties plus one nested RSIVideoURLInfo object at index super.getPropertyCount(). Reading by
 * index, describing by index and loading by name all single out that extra property and pass the
 * rest to the superclass. Loading returns at once on null input.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetRSIVideoURLInfoResult extends WebMethodResults implements Serializable {
    /**
     * The field has the same name as its type; in the casts and class literals below, Java still
     * reads RSIVideoURLInfo as the type because those positions only take type names.
     */
    public RSIVideoURLInfo RSIVideoURLInfo;
    public GetRSIVideoURLInfoResult() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A null value is returned as SoapPrimitive.NullSkip, so the element is not written.
            if(this.RSIVideoURLInfo == null)
                return SoapPrimitive.NullSkip;
            return this.RSIVideoURLInfo;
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
            info.type = RSIVideoURLInfo.class;
            info.name = "RSIVideoURLInfo";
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
        if(pi.name.equals("RSIVideoURLInfo")) {
            if(obj != null) {
                // The envelope's result is cast to RSIVideoURLInfo, so another type throws
                // ClassCastException. A null value keeps the current field.
                this.RSIVideoURLInfo = (RSIVideoURLInfo)envelope.get(obj, RSIVideoURLInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
