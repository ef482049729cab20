/*
 * Extends the common WebMethodResults reply with one extra element, a list of dealer message
 * records, placed after every property the base class already exposes.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DealerMessageResult extends WebMethodResults implements Serializable {

    public ArrayOfDealerMessageInfo DealerMessageList;

    /**
     * The list sits at the index equal to the base count. With a base of 3 properties, index 3 is
     * DealerMessageList and indexes 0 to 2 go to the base.
     */
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == super.getPropertyCount()) {
            return DealerMessageList != null ? DealerMessageList : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    public int getPropertyCount() {
        return super.getPropertyCount()+1;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Sets the list's metadata for its own index, then still calls the base version for every
        // index.
        if (propertyIndex == super.getPropertyCount()) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "DealerMessageList";
            info.namespace = "https://service.example/soap/";
        }
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        super.loadFromSoap(soapObject, __envelope);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        Object temp = info.getValue();
        if (info.name.equals("DealerMessageList")) {
            if (temp != null) {
                // The raw value is converted through the envelope into an
                // ArrayOfDealerMessageInfo; a null value leaves the current list unchanged.
                DealerMessageList =(ArrayOfDealerMessageInfo) __envelope.get(temp, ArrayOfDealerMessageInfo.class, false);
            }
            return true;
        }

        return super.loadProperty(info, owner, __envelope);
    }


}
