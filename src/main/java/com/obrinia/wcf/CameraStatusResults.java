/*
 * Result wrapper that adds one nested CameraStatus, a CameraStatusInfo holding four status lists,
 * after the properties WebMethodResults declares. The new property sits at index
 * super.getPropertyCount(), and every other index or element name is passed to the base class.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraStatusResults extends WebMethodResults implements java.io.Serializable {

    public CameraStatusResults() {
        super();
    }

    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    public Object getProperty(int propertyIndex) {
        // Only the first index past the base count is handled here; with a base count of 3, that
        // is index 3.
        if (propertyIndex == super.getPropertyCount()) {
            return this.CameraStatus == null ? SoapPrimitive.NullSkip : this.CameraStatus;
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
        // After the null guard, loading is left entirely to the base class.
        super.loadFromSoap(source, context);
    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope context) {
        Object obj = pi.value;
        if (pi.name.equals("CameraStatus")) {
            if (obj != null) {
                // The envelope's get converts the nested element, and the result is cast to
                // CameraStatusInfo; a null value leaves the field unchanged.
                this.CameraStatus = (CameraStatusInfo) context.get(obj, CameraStatusInfo.class, false);
            }
            return true;
        } else {
            return super.loadProperty(pi, soapObject, context);

        }
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == super.getPropertyCount()) {
            info.type = CameraStatusInfo.class;
            info.name = "CameraStatus";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        // Called for every index, after this type's fields have been set.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }


    public CameraStatusInfo CameraStatus;


}
