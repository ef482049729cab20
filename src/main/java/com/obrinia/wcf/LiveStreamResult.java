/*
 * Extends the WebMethodResults reply with a nested LiveStreamResponse element, placed after the
 * superclass's properties. For writing, the three property methods offset the index by the
 * superclass count. For reading, loadProperty converts the matching element with the envelope and
 * defers other names to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LiveStreamResult extends WebMethodResults implements Serializable {

    public LiveStreamResponse LiveStreamResponse;

    public Object getProperty(int arg0) {
        // With a superclass count of n, index n is this element and every other index goes to
        // super.getProperty.
        if ((arg0 - super.getPropertyCount()) == 0) {
            return LiveStreamResponse != null ? LiveStreamResponse : SoapPrimitive.NullSkip;
        } else {
            return super.getProperty(arg0);
        }
    }

    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if ((index - super.getPropertyCount()) == 0) {
            info.name = "LiveStreamResponse";
            info.type = LiveStreamResponse.class;
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        super.getPropertyInfo(index, arg1, info);
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer soap = (AttributeContainer) soapObject;
        super.loadFromSoap(soapObject, envelope);

    }

    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        if (info.name.equals("LiveStreamResponse")) {
            if (obj != null) {
                // The nested element is converted through envelope.get with LiveStreamResponse as
                // the target class, and the result is cast to that type.
                LiveStreamResponse = (LiveStreamResponse) envelope.get(obj, LiveStreamResponse.class, false);
            }

            // Returns true even for a null value, so the superclass never sees this name.
            return true;
        } else {
            return super.loadProperty(info, soap, envelope);
        }
    }

}
