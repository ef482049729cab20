/*
 * Holds one event notification row, an ID plus five display names, and maps it to and from SOAP
 * child elements with the ksoap2 library rather than attributes. For writing, getPropertyCount,
 * getProperty and getPropertyInfo describe six elements by index: index 0 is a long and indexes 1
 * to 5 are strings, all in one namespace. For reading, loadFromSoap walks the child elements of a
 * parsed SoapObject in order. It hands each one to loadProperty, which matches it by element name
 * and converts its value into the field. XML attributes on the element are not read.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventNotificationInfo extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * This is the only field with a non-null default; the five names stay null until loaded or
     * set.
     */
    public Long EventItemID = 0L;
    public String NotificationName;
    public String NotificationTypeName;
    public String SensorName;
    public String ScheduleName;
    public String DeviceName;

    /**
     * Transient, so it is lost on Java serialization, and getOriginalXmlSource then returns null.
     */
    private transient Object  __source;

    public EventNotificationInfo() {
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public int getPropertyCount() {
        // Six must match the index branches in both getProperty and getPropertyInfo, which share
        // the same order.
        return 6;
    }

    @Override
    public Object getProperty(int index) {
        if(index == 0){
            return this.EventItemID;
        }
        if(index == 1){
            // A null string is returned as the library's NullSkip marker rather than as null.
            return this.NotificationName != null ? this.NotificationName :  SoapPrimitive.NullSkip;
        }
        if(index == 2){
            return this.NotificationTypeName != null ? this.NotificationTypeName :  SoapPrimitive.NullSkip;
        }
        if(index == 3){
            return this.SensorName != null ? this.SensorName :  SoapPrimitive.NullSkip;
        }
        if(index == 4){
            return this.ScheduleName != null ? this.ScheduleName :  SoapPrimitive.NullSkip;
        }
        if(index == 5){
            return this.DeviceName != null ? this.DeviceName :  SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 to 5 give null.
        return null;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Index order here must match getProperty. An index outside 0 to 5 leaves info unchanged.
        if (index == 0) {
            info.type = PropertyInfo.LONG_CLASS; //EventItemID
            info.name = "EventItemID";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS; //NotificationName
            info.name = "NotificationName";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS; //NotificationTypeName
            info.name = "NotificationTypeName";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS; //SensorName
            info.name = "SensorName";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS; //ScheduleName
            info.name = "ScheduleName";
            info.namespace= "https://soap.example/ns/";
        }
        else if (index == 5) {
            info.type = PropertyInfo.STRING_CLASS; //DeviceName
            info.name = "DeviceName";
            info.namespace= "https://soap.example/ns/";
        }

    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope __envelope) {
        if (source == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) source;
        this.__source = soapObject;
        // A source that is an AttributeContainer but not a SoapObject has no child list. Only the
        // source is stored, and every field keeps its value.
        if (soapObject instanceof SoapObject) {
            SoapObject ownerObject = ((SoapObject)soapObject);
            int count = ownerObject.properties.size();
            // Children are applied in document order, so if an element name repeats, the last one
            // wins.
            for (int i = 0; i < count; ++i) {
                PropertyInfo desc = ownerObject.getPropertyInfo(i);
                loadProperty(desc, ownerObject, __envelope);
            }
        }

    }

    public boolean loadProperty(PropertyInfo propertyDescriptor, SoapObject ownerObject, ExtendedSoapSerializationEnvelope __envelope) {
        final Object propertyValue = propertyDescriptor.value;

        // Names are compared exactly and with case, so an element named "eventitemid" would not
        // match.
        if ( propertyDescriptor.name.equals("EventItemID") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        // Long.valueOf turns "17" into 17L and throws NumberFormatException for
                        // non-numeric text. A value that is neither a SoapPrimitive nor a Long is
                        // ignored.
                        this.EventItemID = Long.valueOf(primitive.toString());
                    }
                }
                else if (propertyValue instanceof Long ) {
                    this.EventItemID = (Long)propertyValue;
                }
            }
            // Returning true marks the element as recognised, even when its value was null or of
            // an unusable type and the field was left as it was.
            return true;
        }
        if ( propertyDescriptor.name.equals("NotificationName") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.NotificationName = primitive.toString();
                    }
                }
                else if (propertyValue instanceof String ) {
                    this.NotificationName = (String)propertyValue;
                }
                else {
                    // Any other non-null value type, such as a nested SoapObject, sets the name to
                    // an empty string instead of keeping the old value.
                    this.NotificationName = "";
                }
            }
            return true;
        }
        if ( propertyDescriptor.name.equals("NotificationTypeName") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.NotificationTypeName = primitive.toString();
                    }
                }
                else if (propertyValue instanceof String ) {
                    this.NotificationTypeName = (String)propertyValue;
                }
                else {
                    this.NotificationTypeName = "";
                }
            }
            return true;
        }
        if ( propertyDescriptor.name.equals("SensorName") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.SensorName = primitive.toString();
                    }
                }
                else if (propertyValue instanceof String ) {
                    this.SensorName = (String)propertyValue;
                }
                else {
                    this.SensorName = "";
                }
            }
            return true;
        }
        if ( propertyDescriptor.name.equals("ScheduleName") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.ScheduleName = primitive.toString();
                    }
                }
                else if (propertyValue instanceof String ) {
                    this.ScheduleName = (String)propertyValue;
                }
                else {
                    this.ScheduleName = "";
                }
            }
            return true;
        }
        if ( propertyDescriptor.name.equals("DeviceName") ) {
            if (propertyValue != null) {
                if (propertyValue instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)propertyValue;
                    if ( primitive.toString() != null ) {
                        this.DeviceName = primitive.toString();
                    }
                }
                else if (propertyValue instanceof String ) {
                    this.DeviceName = (String)propertyValue;
                }
                else {
                    this.DeviceName = "";
                }
            }
            return true;
        }
        {

            // False tells the caller that the element name matched none of the six fields.
            // loadFromSoap does not use the result.
            return false;
        }
    }
}
