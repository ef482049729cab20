/*
 * Reply type that adds no elements of its own. Every property index, the count, the metadata and
 * the loading of each child element are answered by WebMethodResults, so it carries exactly the
 * base fields.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DeleteUserInfoResults extends WebMethodResults implements Serializable {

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
        // A null reply returns before the base load runs; any other value must be an
        // AttributeContainer or the cast throws.
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        super.loadFromSoap(soapObject, __envelope);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        return super.loadProperty(info, owner, __envelope);
    }


}
