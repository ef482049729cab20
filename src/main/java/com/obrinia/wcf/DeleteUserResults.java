/*
 * Reply that only reuses WebMethodResults: the property count is the base count plus zero, and
 * every getter, metadata lookup and child load is forwarded to the base class unchanged.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DeleteUserResults extends WebMethodResults implements Serializable {

    public Object getProperty(int propertyIndex) {
        super.getPropertyCount();
        return super.getProperty(propertyIndex);
    }

    public int getPropertyCount() {
        return super.getPropertyCount()+0;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        super.getPropertyCount();
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        // Stops on a null reply without touching the base state; a non-null value that is not an
        // AttributeContainer throws ClassCastException.
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        super.loadFromSoap(soapObject, __envelope);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        return super.loadProperty(info, owner, __envelope);
    }


}
