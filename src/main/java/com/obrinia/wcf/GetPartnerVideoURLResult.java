/*
 * Holds the reply of a web call that returns a video address string, activityUrl, after the
 * WebMethodResults properties. The string sits at index super.getPropertyCount() and is described
 * as a string type. Every other index or property name is delegated to the superclass. Loading
 * accepts the value either as a SoapPrimitive or as a plain String.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetPartnerVideoURLResult extends WebMethodResults implements Serializable {
    public String activityUrl;
    public GetPartnerVideoURLResult() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A null URL is returned as SoapPrimitive.NullSkip, so ksoap2 leaves the element out
            // when writing.
            if(this.activityUrl == null)
                return SoapPrimitive.NullSkip;
            return this.activityUrl;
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
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "activityUrl";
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
        if(pi.name.equals("activityUrl")) {
            if(obj != null) {
                // A SoapPrimitive gives its text, a String is used as is, and any other non-null
                // value sets activityUrl to the empty string. A null value leaves the field
                // unchanged.
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    // A primitive whose text is null leaves the current URL in place.
                    if(j.toString() != null) {
                        this.activityUrl = j.toString();
                    }
                } else if(obj instanceof String) {
                    this.activityUrl = (String)obj;
                }
                else {
                    this.activityUrl = "";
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
