/*
 * Wraps a single child element, Thermostats, holding an ArrayOfMultiFamliyThermostatInfo. Writing
 * exposes it as property 0, typed as a vector. Reading walks each child of the SoapObject through
 * loadProperty, which converts the matching element with the envelope and ignores all other names.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ListMultiFamliyThermostatInfo extends AttributeContainer implements
        KvmSerializable, Serializable {

    /**
     * Holds the container last given to loadFromSoap for getOriginalXmlSource; transient, and null
     * until a load happens.
     */
    private transient java.lang.Object __source;
    public ArrayOfMultiFamliyThermostatInfo Thermostats;

    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                // A null list becomes SoapPrimitive.NullSkip, ksoap2's marker for leaving the
                // element out, and any index other than 0 yields null.
                return Thermostats != null ? Thermostats : SoapPrimitive.NullSkip;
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
                info.name = "Thermostats";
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
        // Children are read only when the input is a SoapObject; a bare AttributeContainer is just
        // recorded.
        if (soap instanceof SoapObject) {
            SoapObject ks = (SoapObject) soap;
            int sz = ks.properties.size();
            for (int i = 0; i < sz; ++i)
                loadProperty(ks.getPropertyInfo(i), ks, envelope);
        }

    }

    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        if (info.name.equals("Thermostats")) {
            if (obj != null) {
                Thermostats = (ArrayOfMultiFamliyThermostatInfo) envelope.get(obj, ArrayOfMultiFamliyThermostatInfo.class, false);
            }
            return true;
        } else {
            // Unknown element names return false and change nothing.
            return false;
        }
    }

    public Object getOriginalXmlSource() {
        return __source;
    }

}
