/*
 * Carries one name and value text pair for a SOAP message through ksoap2. getProperty and
 * getPropertyInfo expose the two strings at indexes 0 and 1, and loadFromSoap fills them back from
 * a received element by matching child names in loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceAttribute extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Source element from the last load. It is transient, so it does not survive Java
     * serialization.
     */
    private transient Object __source;
    public String Name;
    public String Value;

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * A field that is still null is returned as SoapPrimitive.NullSkip so the serializer can skip
     * it. Indexes other than 0 and 1 give null.
     */
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return Name != null ? Name : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return Value != null ? Value : SoapPrimitive.NullSkip;
        }

        return null;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    /**
     * An index outside 0 to 1 leaves info untouched.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Name";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Value";
            info.namespace = "https://service.example/soap/";
        }

    }

    /**
     * Nothing changes on a null argument. For a SoapObject, each child is handed to loadProperty
     * in turn, so a repeated Name or Value child overwrites the earlier one.
     */
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        __source = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject owner = (SoapObject)soapObject;
            for (int i = 0, size = owner.properties.size(); i < size; i++) {
                loadProperty(owner.getPropertyInfo(i), owner, __envelope);
            }
        }
    }

    /**
     * A SoapPrimitive gives its text, a String is taken as it is, and any other non-null value
     * yields ""; a null value keeps the field's previous content. Returns true for Name and Value
     * and false for anything else.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        Object temp = info.getValue();
        if (info.name.equals("Name")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.Name = j.toString();
                    }
                }
                else if (temp instanceof String) {
                    this.Name = ((String)temp);
                }
                else {
                    this.Name = "";
                }
            }
            return true;
        }
        else if (info.name.equals("Value")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.Value = j.toString();
                    }
                }
                else if (temp instanceof String) {
                    this.Value = ((String)temp);
                }
                else {
                    this.Value = "";
                }
            }
            return true;
        }

        return false;
    }


}
