/*
 * Carries eight on/off switches, one per kind of notification, and maps them to and from SOAP
 * child elements with the ksoap2 library. getPropertyCount, getProperty and getPropertyInfo expose
 * the switches by index from 0 to 7 as boolean elements in a single namespace, so all three must
 * keep the same order. loadFromSoap stores the parsed source, then offers each child element in
 * turn to loadProperty. loadProperty finds the field by element name and converts the value to a
 * Boolean. A switch whose element is absent keeps its current value, which is false for a new
 * object.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventNotificationflag extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Every switch starts false, so an element missing from the reply leaves that switch off on a
     * new object.
     */
    public Boolean AuditNotification = false;
    public Boolean SecuritySystemNotification = false;
    public Boolean VideoNotification = false;
    public Boolean GPSNotification = false;
    public Boolean AutomationNotification  = false;
    public Boolean EmergencyAlertNotification = false;
    public Boolean ElleFenNotification = false;
    public Boolean BuiltInCameraNotification = false;

    /**
     * Transient: Java serialization drops it, so getOriginalXmlSource returns null on a copy that
     * was serialized and read back.
     */
    private transient Object  __source;

    public EventNotificationflag() {
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public int getPropertyCount() {
        // Must match the eight branches of both getProperty and getPropertyInfo.
        return 8;
    }

    @Override
    public Object getProperty(int index) {
        if(index == 0){
            // Switches are returned as Boolean objects. Index 0 is AuditNotification, and the
            // order runs through to BuiltInCameraNotification at 7.
            return this.AuditNotification;
        }
        if(index == 1){
            return this.SecuritySystemNotification;
        }
        if(index == 2){
            return this.VideoNotification;
        }
        if(index == 3){
            return this.GPSNotification;
        }
        if(index == 4){
            return this.AutomationNotification;
        }
        if(index == 5){
            return this.EmergencyAlertNotification;
        }
        if(index == 6){
            return this.ElleFenNotification;
        }
        if(index == 7){
            return this.BuiltInCameraNotification;
        }
        // Any index outside 0 to 7 yields null.
        return null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // Each branch gives the element name, boolean type and namespace for the index that
        // getProperty uses. An out-of-range index leaves info as it was.
        if (index == 0) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //AuditNotification
            info.name = "AuditNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 1) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //SecuritySystemNotification
            info.name = "SecuritySystemNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 2) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //VideoNotification
            info.name = "VideoNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 3) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //GPSNotification
            info.name = "GPSNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //AutomationNotification
            info.name = "AutomationNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 5) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //EmergencyAlertNotification
            info.name = "EmergencyAlertNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 6) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //ElleFenNotification
            info.name = "ElleFenNotification";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 7) {
            info.type = PropertyInfo.BOOLEAN_CLASS; //BuiltInCameraNotification
            info.name = "BuiltInCameraNotification";
            info.namespace= "https://soap.example/ns/";
        }

    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope __envelope) {
        if (source == null) {
            return;
        }
        // A null source returns early with nothing changed. An object that is not an
        // AttributeContainer throws ClassCastException here.
        AttributeContainer soapObject = (AttributeContainer) source;
        this.__source = soapObject;
        // Only a SoapObject has child elements to walk; any other container just replaces the
        // stored source.
        if (soapObject instanceof SoapObject) {
            SoapObject ownerObject = ((SoapObject)soapObject);
            int count = ownerObject.properties.size();
            // Elements are applied in order, so a repeated name ends with the value of its last
            // occurrence.
            for (int i = 0; i < count; ++i) {
                PropertyInfo desc = ownerObject.getPropertyInfo(i);
                loadProperty(desc, ownerObject, __envelope);
            }
        }

    }

    public boolean loadProperty(PropertyInfo propertyDescriptor, SoapObject ownerObject, ExtendedSoapSerializationEnvelope __envelope) {
        final Object propertyValue = propertyDescriptor.value;

        if ( propertyDescriptor.name.equals("AuditNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        // Boolean.parseBoolean is true only for "true" in any letter case. Text
                        // such as "1", "yes" or empty gives false rather than an error.
                        this.AuditNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    // A value already decoded to Boolean is used as is. Any other type is ignored
                    // and the field keeps its value.
                    this.AuditNotification = (Boolean) propertyValue;
                }
            }
            // True means the name was recognised, even if a null value left the field unchanged.
            return true;
        }

        if ( propertyDescriptor.name.equals("SecuritySystemNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.SecuritySystemNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.SecuritySystemNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        if ( propertyDescriptor.name.equals("VideoNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.VideoNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.VideoNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        if ( propertyDescriptor.name.equals("GPSNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.GPSNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.GPSNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        if ( propertyDescriptor.name.equals("AutomationNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.AutomationNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.AutomationNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        if ( propertyDescriptor.name.equals("EmergencyAlertNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        // For example, text "TRUE" sets this switch to true, while "True " with a
                        // trailing space sets it to false.
                        this.EmergencyAlertNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.EmergencyAlertNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        if ( propertyDescriptor.name.equals("ElleFenNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.ElleFenNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.ElleFenNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        if ( propertyDescriptor.name.equals("BuiltInCameraNotification") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.BuiltInCameraNotification = Boolean.parseBoolean(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Boolean ) {
                    this.BuiltInCameraNotification = (Boolean) propertyValue;
                }
            }
            return true;
        }

        {

            // False reports an element name that none of the eight switches use; loadFromSoap does
            // not act on it.
            return false;
        }
    }
}
