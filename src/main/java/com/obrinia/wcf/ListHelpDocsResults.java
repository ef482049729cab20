/*
 * Extends the WebMethodResults reply with one extra child, the HelpDocs list, appended after the
 * properties the superclass reports. Reading goes through loadProperty, which claims the HelpDocs
 * element and passes every other name on to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ListHelpDocsResults extends WebMethodResults implements Serializable {


    public ArrayOfHelpDocs HelpDocs;

    public Object getProperty(int arg0) {
        // The new property takes the first index after the superclass's: if super reports 2
        // properties, index 2 is HelpDocs and indices 0 and 1 go to super.
        if ((arg0 - super.getPropertyCount()) == 0) {
            return HelpDocs != null ? HelpDocs : SoapPrimitive.NullSkip;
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
            info.name = "HelpDocs";
            info.type = PropertyInfo.VECTOR_CLASS;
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
        // No field is read here; HelpDocs is filled only through loadProperty.
        super.loadFromSoap(soapObject, envelope);

    }

    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        if (info.name.equals("HelpDocs")) {
            if (obj != null) {
                HelpDocs = (ArrayOfHelpDocs) envelope.get(obj, ArrayOfHelpDocs.class, false);
            }
            // Returns true even when the value is null, so a matched name is never handed to the
            // superclass.
            return true;
        } else {
            return super.loadProperty(info, soap, envelope);
        }
    }

}
