/*
 * Result wrapper for a SOAP call that adds one nested SignalStrength property after whatever
 * properties WebMethodResults declares. Indexing, reading and loading all treat index
 * super.getPropertyCount() as the new slot, and every other index or element name goes to the base
 * class.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraSignalStrengthResults extends WebMethodResults implements java.io.Serializable {

    public CameraSignalStrengthResults() {
    }

    public int getPropertyCount() {
        // One extra slot past the base properties: if the base reports 3, indices 0 to 2 stay with
        // the base and index 3 is SignalStrength.
        return super.getPropertyCount() + 1;
    }

    public Object getProperty(int propertyIndex) {
        if (propertyIndex == super.getPropertyCount()) {
            // A null field yields NullSkip, so ksoap2 leaves the element out when writing instead
            // of emitting an empty one.
            return this.SignalStrength == null ? SoapPrimitive.NullSkip : this.SignalStrength;
        } else {
            return super.getProperty(propertyIndex);
        }
    }

    public void setProperty(int propertyIndex, Object value) {

    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope context) {
        if (source == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) source;
        // Apart from the null guard, loading is left to the base class.
        super.loadFromSoap(source, context);
    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope context) {
        Object obj = pi.value;
        if (pi.name.equals("SignalStrength")) {
            if (obj != null) {
                // The envelope's get converts the nested value, and the result is cast to
                // CameraSignalStrength; a null value leaves the field as it was.
                this.SignalStrength = (CameraSignalStrength) context.get(obj, CameraSignalStrength.class, false);
            }
            return true;
        } else {
            return super.loadProperty(pi, soapObject, context);

        }
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == super.getPropertyCount()) {
            info.type = CameraSignalStrength.class;
            info.name = "SignalStrength";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        // Runs for every index, including the added one, and only after this type's fields have
        // been filled in.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }


    public CameraSignalStrength SignalStrength;


}
