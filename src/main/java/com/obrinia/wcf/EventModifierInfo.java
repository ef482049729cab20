/*
 * Maps a record of two numeric IDs and a description to and from XML attributes on a SOAP element,
 * using the ksoap2 library. For writing, getAttributeCount and getAttributeInfo give the
 * serializer three named attributes, while the element-property methods report none. For reading,
 * loadFromSoap keeps the parsed container as the source, offers each child element to
 * loadProperty, and copies any matching attributes into the public fields.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EventModifierInfo extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Defaults of 0L stay in place when loadFromSoap finds no matching attribute.
     */
    public Long EventModifierID = 0L;
    public String EventModifierDescription;
    public Long DeviceID = 0L;

    /**
     * Transient, so Java serialization drops it and getOriginalXmlSource returns null on a
     * deserialized copy.
     */
    private transient Object  __source;

    public EventModifierInfo() {
    }

    @Override
    public int getAttributeCount() {
        // Must equal the number of index branches in getAttributeInfo, where indexes 0 to 2 each
        // map to one field.
        return 3;
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info) {
        // An index outside 0 to 2 leaves info untouched. A null field sets the name but leaves
        // info.value as the caller passed it.
        if (index == 0){
            info.name = "EventModifierID";
            info.namespace= "";
            if (this.EventModifierID != null){
                info.value = this.EventModifierID;
            }
        }
        if (index == 1){
            info.name = "EventModifierDescription";
            info.namespace= "";
            if (this.EventModifierDescription != null){
                info.value = this.EventModifierDescription;
            }
        }
        if (index == 2){
            info.name = "DeviceID";
            info.namespace= "";
            if (this.DeviceID != null){
                info.value = this.DeviceID;
            }
        }
    }

    @Override
    public void setAttribute(AttributeInfo info) {
    }

    @Override
    public void getAttribute(int index, AttributeInfo info) {
    }

    @Override
    public int getPropertyCount() {
        // Zero properties means the serializer writes this object only through its attributes.
        return 0;
    }

    @Override
    public Object getProperty(int index) {
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope __envelope) {
        if (source == null) {
            return;
        }
        // A non-null source that is not an AttributeContainer throws ClassCastException here.
        AttributeContainer soapObject = (AttributeContainer) source;
        this.__source = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject ownerObject = ((SoapObject)soapObject);
            int count = ownerObject.properties.size();
            for (int i = 0; i < count; ++i) {
                PropertyInfo desc = ownerObject.getPropertyInfo(i);
                loadProperty(desc, ownerObject, __envelope);
            }
        }

        // Attributes are read after the child elements.
        if ( soapObject.hasAttribute("EventModifierID") ) {
            Object obj = soapObject.getAttribute("EventModifierID");
            if (obj != null) {
                // Long.valueOf turns "42" into 42L and throws NumberFormatException for text such
                // as "12a". An attribute that is present but null keeps the previous field value.
                this.EventModifierID = Long.valueOf( obj.toString() );
            }
        }
        if ( soapObject.hasAttribute("EventModifierDescription") ) {
            Object obj = soapObject.getAttribute("EventModifierDescription");
            if (obj != null) {
                this.EventModifierDescription = obj.toString();
            }
        }
        if ( soapObject.hasAttribute("DeviceID") ) {
            Object obj = soapObject.getAttribute("DeviceID");
            if (obj != null) {
                this.DeviceID = Long.valueOf( obj.toString() );
            }
        }
    }

    // This type carries attributes only, so no child element is recognised.
    public boolean loadProperty(PropertyInfo propertyDescriptor, SoapObject ownerObject, ExtendedSoapSerializationEnvelope __envelope) {
        final Object propertyValue = propertyDescriptor.value;
        {

            return false;
        }
    }
}
