/*
 * Holds the reply of a web call that returns notification lists: the properties inherited from
 * WebMethodResults plus one more, NotificationListCollection, stored as an
 * ArrayOfNotificationListBaseInfo. Each method places that extra property at index
 * super.getPropertyCount(), one past the last inherited index, and hands every other index or name
 * to the superclass. Adding a field here means extending the count and each index and name check
 * together.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetAllNotificationListsResults extends WebMethodResults implements Serializable {
    public ArrayOfNotificationListBaseInfo NotificationListCollection;
    public GetAllNotificationListsResults() {
    }

    @Override
    public Object getProperty(int index) {
        // This is the same index the count below adds: with 2 inherited properties the count is 3
        // and index 2 is this collection. A null collection is returned as SoapPrimitive.NullSkip,
        // so it is not written.
        if(index == super.getPropertyCount()) {
            if(this.NotificationListCollection == null)
                return SoapPrimitive.NullSkip;
            return this.NotificationListCollection;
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
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "NotificationListCollection";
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
        if(pi.name.equals("NotificationListCollection")) {
            if(obj != null) {
                // The envelope's result is cast to ArrayOfNotificationListBaseInfo, so a value of
                // another type throws ClassCastException.
                this.NotificationListCollection = (ArrayOfNotificationListBaseInfo)envelope.get(obj, ArrayOfNotificationListBaseInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
