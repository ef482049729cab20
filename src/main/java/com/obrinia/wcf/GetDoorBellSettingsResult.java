/*
 * Reads and writes the settings reply by index and by name. Indexes below super.getPropertyCount()
 * go to the superclass, and that exact index is elleFenSettings, so the count is one more than the
 * inherited count. Loading from SOAP returns on null input and otherwise defers to the superclass.
 * loadProperty picks out the elleFenSettings entry by name and passes every other name on.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Result of a web method that adds one ElleFenSettings object after the properties inherited
 * from WebMethodResults.
 */
public class GetDoorBellSettingsResult extends WebMethodResults implements Serializable {
    public ElleFenSettings elleFenSettings;
    public GetDoorBellSettingsResult() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A null value is returned as SoapPrimitive.NullSkip, so ksoap2 leaves the element out
            // when writing.
            if(this.elleFenSettings == null)
                return SoapPrimitive.NullSkip;
            return this.elleFenSettings;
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
            // The type is the ElleFenSettings class, not a vector, because the value is a single
            // nested object.
            info.type = ElleFenSettings.class;
            info.name = "elleFenSettings";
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
        if(pi.name.equals("elleFenSettings")) {
            if(obj != null) {
                // The envelope's result for ElleFenSettings.class is cast, so another type there
                // throws ClassCastException. A null value skips this and keeps any earlier
                // settings.
                this.elleFenSettings = (ElleFenSettings)envelope.get(obj, ElleFenSettings.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
