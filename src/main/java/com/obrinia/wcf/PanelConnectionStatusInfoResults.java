/*
 * Extends the WebMethodResults property list with one extra element, the PanelStatusInfo array,
 * placed at the index just past the superclass's own properties. getProperty, getPropertyInfo and
 * loadProperty each handle that one slot or name and pass every other index or name to the
 * superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PanelConnectionStatusInfoResults
    extends WebMethodResults
    implements Serializable
{

    public ArrayOfPanelConnectionStatusInfo PanelStatusInfo;

    public void setProperty(int arg0, Object arg1) {
        switch (arg0) {
            default:
                break;
        }
    }

    /**
     * If the superclass reports 3 properties, index 3 is PanelStatusInfo and indexes 0 to 2 go to
     * super. A null array there becomes NullSkip, so the element is omitted.
     */
    public Object getProperty(int arg0) {
        int __count = super.getPropertyCount();
        if (arg0 == __count) {
            Object __obj = this.PanelStatusInfo;
            if (__obj == null) {
                __obj = SoapPrimitive.NullSkip;
            }
            return __obj;
        }
        return super.getProperty(arg0);
    }

    public int getPropertyCount() {
        return (super.getPropertyCount()+1);
    }

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        int __count = super.getPropertyCount();
        if (index == __count) {
            info.type = PropertyInfo.OBJECT_CLASS;
            info.name = "PanelStatusInfo";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        // This runs for every index, so the PanelStatusInfo values set above survive only if the
        // superclass writes nothing for an index past its own count.
        super.getPropertyInfo(index, arg1, info);
    }

    public void loadFromSoap(Object o, ExtendedSoapSerializationEnvelope __envelope) {
        if (o == null)
            return;
        AttributeContainer __soapObject = ((AttributeContainer) o);
        super.loadFromSoap(o, __envelope);
    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soap, ExtendedSoapSerializationEnvelope __envelope) {
        Object x = pi.value;
        if (pi.name.equals("PanelStatusInfo")) {
            if (x!= null) {
                this.PanelStatusInfo = ((ArrayOfPanelConnectionStatusInfo) __envelope.get(x, ArrayOfPanelConnectionStatusInfo.class, false));
            }
            return true;
        }
        return super.loadProperty(pi, soap, __envelope);
    }

}
