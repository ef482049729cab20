/*
 * Extends the shared web-method result with one extra property, a UserInfo, placed after every
 * property the base class defines. Writing places it at index super.getPropertyCount(). Reading
 * checks for its element name first and passes all other names to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class UserInfoResults extends WebMethodResults implements Serializable {

    public UserInfo UserInfo;

    @Override
    public Object getProperty(int propertyIndex) {
        // For example, if the base reports 3 properties, indices 0 to 2 go to the base, and index
        // 3 returns UserInfo, or NullSkip when it is null.
        if (propertyIndex == super.getPropertyCount()) {
            return this.UserInfo != null ? this.UserInfo
                    : org.ksoap2.serialization.SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo info) {
        if (propertyIndex == super.getPropertyCount()) {
            info.type = UserInfo.class;
            info.name = "UserInfo";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        // Reached for every index, including the UserInfo one, after the branch above has run.
        super.getPropertyInfo(propertyIndex, hashtable, info);
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope) {

        if (element == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer)element;
        super.loadFromSoap(element, envelope);

    }

    @Override
    public boolean loadProperty(PropertyInfo kproperty, SoapObject soapObject,
            ExtendedSoapSerializationEnvelope envelope) {
        Object innerObj = kproperty.value;
        if (kproperty.name.equals("UserInfo")) {
            if (innerObj != null) {
                // The envelope builds a UserInfo from the raw value; a null value leaves the field
                // as it was.
                this.UserInfo =
                    (UserInfo)envelope.get(innerObj, UserInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(kproperty, soapObject, envelope);
    }

}
