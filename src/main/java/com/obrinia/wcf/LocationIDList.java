/*
 * Wraps one child element, LocationID, holding an ArrayOfLong list of ids. For writing, property 0
 * is that list, typed as a vector. For reading, loadFromSoap passes each child of a SoapObject to
 * loadProperty, which converts the element through the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationIDList extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Container last given to loadFromSoap, returned by getOriginalXmlSource; transient, so it is
     * not kept across Java serialization.
     */
    private transient java.lang.Object __source;
    public ArrayOfLong LocationID;

    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                // A null list is reported as SoapPrimitive.NullSkip so that no element is written;
                // any other index gives null.
                return LocationID != null ? LocationID : SoapPrimitive.NullSkip;
            default:
                return null;
        }
    }

    public int getPropertyCount() {
        return 1;
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "LocationID";
                // VECTOR_CLASS marks the element as a repeated list in ksoap2's type information.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            default:
                break;
        }
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer soap = (AttributeContainer) soapObject;
        this.__source = soap;
        if (soap instanceof SoapObject) {
            SoapObject ks = (SoapObject) soap;
            int sz = ks.properties.size();
            for (int i = 0; i < sz; ++i)
                loadProperty(ks.getPropertyInfo(i), ks, envelope);
        }

    }

    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        if (info.name.equals("LocationID")) {
            if (obj != null) {
                // A null value keeps any list already loaded, and the name match still returns
                // true.
                LocationID = (ArrayOfLong) envelope.get(obj, ArrayOfLong.class, false);
            }

            return true;
        } else {
            return false;
        }
    }

    public Object getOriginalXmlSource() {
        return __source;
    }

}
