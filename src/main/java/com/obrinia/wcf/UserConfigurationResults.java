/*
 * Extends the WebMethodResults reply with a Users list stored as one more ksoap2 property, at the
 * index that follows every base property. Lookups by that index or by the name Users are answered
 * here and all others go to the base, and loadFromSoap passes any non-null input to the base load.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserConfigurationResults extends WebMethodResults implements Serializable {

    public ArrayOfUsers Users;

    @Override
    public Object getProperty(int propertyIndex) {
        // The list's index is the base count. With 2 base properties it is index 2 and the count
        // becomes 3. A null list is returned as NullSkip.
        if (propertyIndex == super.getPropertyCount()) {
            return (this.Users != null) ? this.Users : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Describes the list as a vector type with its name and namespace, then passes the same
        // index on to the base as well.
        if (propertyIndex == super.getPropertyCount()) {
	     	  info.type = PropertyInfo.VECTOR_CLASS;
                 info.name = "Users";
                 info.namespace = "https://services.caldeto.com/TC2/";
        }
        super.getPropertyInfo(propertyIndex,  arg1, info);
    }

    @Override
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer)soapObject;
        super.loadFromSoap(soapObject, envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ks, ExtendedSoapSerializationEnvelope envelope) {
        Object property = propertyInfo.value;
        if (propertyInfo.name.equals("Users")) {
           if(property != null) {
                // envelope.get converts the raw value into ArrayOfUsers. A null value keeps the
                // existing list, and the name is still reported as handled.
                this.Users = (ArrayOfUsers) envelope.get(property, ArrayOfUsers.class, false);
            }
            return true;
        }
        return super.loadProperty(propertyInfo, ks, envelope);
    }
}
