/*
 * Adds a WiFiLocations collection to the result fields that WebMethodResults already handles. It
 * places the new property at index super.getPropertyCount(), just after the parent's properties.
 * On loading, it handles the WiFiLocations name itself and passes every other name to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TCCWiFiLocationsResults extends WebMethodResults implements Serializable {
    public ArrayOfTCCWiFiLocationInfo WiFiLocations;

    @Override
    public Object getProperty(int paramInt) {
        Object ret = null;
        // The added property uses the first index after the parent's; for example, if the parent
        // reports 2 properties, index 2 is WiFiLocations and indices 0 and 1 go to the parent.
        if (paramInt == super.getPropertyCount()) {
            ret = WiFiLocations != null ? WiFiLocations : SoapPrimitive.NullSkip;
        } else {
            ret = super.getProperty(paramInt);
        }
        return ret;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public int getPropertyCount() {

        // One more than the parent's count, for the WiFiLocations slot.
        return 1 + super.getPropertyCount();
    }

    @Override
    public void getPropertyInfo(int paramInt, Hashtable properties, PropertyInfo info) {
        if (paramInt == super.getPropertyCount()) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "WiFiLocations";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        // Runs for every index, including the WiFiLocations slot, after the fields above have been
        // set.
        super.getPropertyInfo(paramInt, properties, info);
    }

    @Override
    public void loadFromSoap(Object in, ExtendedSoapSerializationEnvelope __envelope) {
        if (in == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) in;
        // After the null check, all loading is passed to the parent.
        super.loadFromSoap(in, __envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo soapProperty, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object j = soapProperty.value;
        boolean processed = false;
        if (soapProperty.name.equals("WiFiLocations")) {
            if (j != null) {
                WiFiLocations = ((ArrayOfTCCWiFiLocationInfo) __envelope.get(j, ArrayOfTCCWiFiLocationInfo.class, false));
            }
            processed = true;
        } else {
            // Names other than WiFiLocations go to the parent, and its result is returned as this
            // method's result.
            processed = super.loadProperty(soapProperty, soapObject, __envelope);
        }
        return processed;
    }

}
