/*
 * Adds a single UserDetails object to the WebMethodResults reply as an extra ksoap2 property,
 * indexed right after the base properties. Index and name lookups for it are handled here and
 * everything else is deferred to the base, while loadFromSoap forwards any non-null input to the
 * base load.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserDetailResults extends WebMethodResults implements Serializable {

    public UserDetails UserDetails;

    @Override
    public Object getProperty(int propertyIndex) {
        // Sits at the index equal to the base count, so with 4 base properties it is index 4 of 5.
        // A missing object is returned as NullSkip.
        if (propertyIndex == super.getPropertyCount()) {
            return (this.UserDetails != null) ? this.UserDetails : SoapPrimitive.NullSkip;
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
        if (propertyIndex == super.getPropertyCount()) {
	     	  // The type is the UserDetails class itself rather than a primitive class constant,
	     	  // marking this property as a nested complex object.
	     	  info.type = UserDetails.class;
                 info.name = "UserDetails";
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
        if (propertyInfo.name.equals("UserDetails")) {
           if(property != null) {
                // envelope.get converts the raw value into a UserDetails object. A null value
                // keeps the current object, and the name still counts as handled.
                this.UserDetails = (UserDetails) envelope.get(property, UserDetails.class, false);
            }
            return true;
        }
        return super.loadProperty(propertyInfo, ks, envelope);
    }
}
