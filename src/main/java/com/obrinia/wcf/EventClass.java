/*
 * Maps an event class to and from ksoap2 SOAP data. The two collections travel as child elements,
 * while the ID and description travel as XML attributes of the same element. Elements are
 * described through the property methods at indices 0 and 1, and attributes through
 * getAttributeCount and getAttributeInfo at indices 0 and 1. loadFromSoap reads the child elements
 * first and the attributes afterwards.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventClass extends AttributeContainer implements KvmSerializable, Serializable {

    public ArrayOfEventGroup EventGroupList;
    public ArrayOfEventType EventTypeCollection;
    /**
     * Starts at 0, so an element with no EventClassID attribute reports an ID of 0.
     */
    public Long EventClassID = Long.valueOf(0);
    public String EventClassDescription;

    private transient Object source;

    public Object getOriginalXmlSource() {
        return source;
    }

    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            return EventGroupList == null ? SoapPrimitive.NullSkip : EventGroupList;
        }

        if (propertyIndex == 1) {
            return EventTypeCollection == null ? SoapPrimitive.NullSkip : EventTypeCollection;
        }

        return null;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "EventGroupList";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "EventTypeCollection";
            info.namespace = "https://services.vendor.example/ns/";
        }
    }

    public void getAttribute(int index, AttributeInfo info) {

    }

    public void setAttribute(AttributeInfo info) {

    }

    public int getAttributeCount() {
        return 2;
    }

    /**
     * Fills the name and an empty namespace for index 0 or 1. When the field is null, the value on
     * info is left as the caller set it.
     */
    public void getAttributeInfo(int index, AttributeInfo info) {
        if (index == 0) {
            info.name = "EventClassID";
            info.namespace = "";
            if (EventClassID != null) {
                info.value = EventClassID;
            }
        }

        if (index == 1) {
            info.name = "EventClassDescription";
            info.namespace = "";
            if (EventClassDescription != null) {
                info.value = EventClassDescription;
            }
        }

    }

    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {

        if (paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        source = soapObject;

        if (soapObject instanceof SoapObject) {
            SoapObject soapElement = (SoapObject) soapObject;
            int size = soapElement.properties.size();
            for (int i = 0; i < size; i++) {
                Object obj = soapElement.getPropertyInfo(i);
                loadProperty((PropertyInfo) obj, soapElement, __envelope);
            }
        }
        // Attributes are read whether or not the source is a SoapObject, so a bare
        // AttributeContainer can still supply the ID and description.
        if (soapObject.hasAttribute("EventClassID")) {
            Object obj_attr = soapObject.getAttribute("EventClassID");
            if (obj_attr != null) {
                // Long.valueOf throws NumberFormatException for text that is not a whole number,
                // for example "12a". That ends the load partway, after the elements have already
                // been read.
                EventClassID = Long.valueOf(obj_attr.toString());
            }
        }

        if (soapObject.hasAttribute("EventClassDescription")) {
            Object obj_attr = soapObject.getAttribute("EventClassDescription");
            if (obj_attr != null) {
                EventClassDescription = obj_attr.toString();
            }
        }

    }

    /**
     * Only the two collection elements are recognised, and the envelope converts each value into
     * the matching array type. A null value leaves the field unchanged but still returns true.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object j;

        j = property.value;
        if (property.name.equals("EventGroupList")) {
            if (j != null) {
                EventGroupList = (ArrayOfEventGroup) __envelope.get(j, ArrayOfEventGroup.class, false);
            }
            return true;
        }

        if (property.name.equals("EventTypeCollection")) {
            if (j != null) {
                EventTypeCollection = (ArrayOfEventType) __envelope.get(j, ArrayOfEventType.class, false);
            }
            return true;
        }
        return false;
    }

}
