/*
 * Extends the WebMethodResults response with one more element, lockInfo, which holds a list of
 * lock records. On output, that element takes the index just past the base class's own properties.
 * On input, loadProperty claims it by name and passes every other element up to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AutomationLockDataResult extends WebMethodResults implements Serializable {

    public ArrayOfLockInfo_Transitional lockInfo;

    @Override
    public Object getProperty(int propertyId) {

        // If the base reports 3 properties, indexes 0 to 2 belong to the base and index 3 is
        // lockInfo. A null list becomes the NullSkip marker.
        if (propertyId==super.getPropertyCount()){
            return lockInfo != null? lockInfo : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyId);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int propertyId, Hashtable contenttypes, PropertyInfo propertyInfo) {

            if (propertyId==super.getPropertyCount()) {
                propertyInfo.type = PropertyInfo.OBJECT_CLASS;
                propertyInfo.name = "lockInfo";
                propertyInfo.namespace="https://services.vendor.example/TC2/";
            }

        // The base is called for every index, this one included. It must leave indexes it does not
        // own unchanged, or it would overwrite the name and type just set.
        super.getPropertyInfo(propertyId, contenttypes, propertyInfo);
    }

    @Override
    public void setProperty(int propertyId, Object value) {

    }

    @Override
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)obj;
        // Loading is handed entirely to the base class. The null check above returns first for a
        // null response.
        super.loadFromSoap(obj, envelope);   }

    @Override
    public boolean loadProperty (PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
        if (info.name.equals("lockInfo")){
            if (obj!= null) {
                // The envelope builds the typed list from the raw child. A null value keeps
                // whatever list was there before.
                lockInfo = (ArrayOfLockInfo_Transitional)  envelope.get(obj, ArrayOfLockInfo_Transitional.class,false);
            }
            return true;        }        return super.loadProperty(info, soapObject, envelope);
    }
}
