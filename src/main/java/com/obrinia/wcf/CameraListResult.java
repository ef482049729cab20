/*
 * Adds a session ID string and a nested CameraList to WebMethodResults for a camera-list reply.
 * loadProperty takes those two names and passes all others to the base class; the nested list is
 * built by the envelope. loadFromSoap hands loading to the base. getPropertyCount, getProperty and
 * getPropertyInfo put SessionID and AccountCameraList right after the base class's indices, in
 * that order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraListResult extends WebMethodResults implements Serializable {

    // Elements
    public String SessionID;
    public CameraList AccountCameraList;

    @Override
    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // A null value for either owned name leaves the field unchanged but still returns true.
        Object propertyValue = property.value;

        if (property.name.equals("SessionID")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.SessionID = (propertyValue.toString() != null) ? propertyValue.toString() : this.SessionID;

                } else if (propertyValue instanceof String) {

                    this.SessionID = (String)propertyValue;
                }else{

                    // A value of another type than SoapPrimitive or String clears SessionID to an
                    // empty string.
                    this.SessionID = "";
                }
            }
            return true;
        }

        if (property.name.equals("AccountCameraList")) {
            if (propertyValue != null) {

                // The envelope turns the raw value into a CameraList.
                this.AccountCameraList = (CameraList)__envelope.get(propertyValue, CameraList.class, false);
            }
            return true;
        }

        return super.loadProperty(property, soapObject, __envelope);
    }

    // Methods
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public Object getProperty(int index) {
        int propertyCount = super.getPropertyCount();

        // For a base count of 4, SessionID is index 4 and AccountCameraList index 5.
        if (index == propertyCount + 0) {
            return (this.SessionID != null) ? this.SessionID : SoapPrimitive.NullSkip;
        }

        if (index == propertyCount + 1) {
            // A missing camera list is reported as NullSkip so the serializer can omit it.
            return (this.AccountCameraList != null) ? this.AccountCameraList : SoapPrimitive.NullSkip;
        }

        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        int propertyCount = super.getPropertyCount();

        propertyCount += 2;

        return propertyCount;
    }

    @Override
    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        if (__soap == null) {
            return;
        }

        // Throws ClassCastException for an argument that is not an AttributeContainer.
        AttributeContainer source = (AttributeContainer)__soap;

        // Load base class properties
        super.loadFromSoap(__soap, __envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        int propertyCount = super.getPropertyCount();

        if (index == propertyCount + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SessionID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == propertyCount + 1) {
            // The type is the CameraList class itself, so the serializer treats it as a nested
            // complex object.
            info.type = CameraList.class;
            info.name = "AccountCameraList";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        // Runs for every index after this class may have set info.
        super.getPropertyInfo(index, properties, info);
    }
}
