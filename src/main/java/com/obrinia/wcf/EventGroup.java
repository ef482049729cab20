/*
 * Maps an event group to and from ksoap2 SOAP data in which both the ID and the name travel as XML
 * attributes and there are no child elements. The property methods therefore report zero
 * properties. getAttributeCount and getAttributeInfo expose the two attributes at indices 0 and 1,
 * and loadFromSoap reads them back by name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EventGroup extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Starts at 0 and keeps that value when the incoming element has no EventGroupID attribute.
     */
    public Long EventGroupID = Long.valueOf(0);
    public String EventGroupName;

    private transient Object source;

    public Object getOriginalXmlSource() {
        return source;
    }

    public Object getProperty(int propertyIndex) {

        return null;
    }

    public int getPropertyCount() {
        return 0;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

    }

    public void getAttribute(int index, AttributeInfo info) {

    }

    public void setAttribute(AttributeInfo info) {

    }

    public int getAttributeCount() {
        return 2;
    }

    /**
     * Writes the name and an empty namespace for the requested index. A null field leaves
     * info.value as the caller supplied it.
     */
    public void getAttributeInfo(int index, AttributeInfo info) {
        if (index == 0) {
            info.name = "EventGroupID";
            info.namespace = "";
            if (EventGroupID != null) {
                info.value = EventGroupID;
            }
        }

        if (index == 1) {
            info.name = "EventGroupName";
            info.namespace = "";
            if (EventGroupName != null) {
                info.value = EventGroupName;
            }
        }

    }

    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {

        if (paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        source = soapObject;

        // Any child elements are still handed to loadProperty, which claims none of them, so they
        // have no effect.
        if (soapObject instanceof SoapObject) {
            SoapObject soapObj = (SoapObject) soapObject;
            int size = soapObj.properties.size();
            for (int i = 0; i < size; i++) {
                Object obj = soapObj.getPropertyInfo(i);
                loadProperty((PropertyInfo) obj, soapObj, __envelope);
            }
        }
        if (soapObject.hasAttribute("EventGroupID")) {
            Object obj_attr = soapObject.getAttribute("EventGroupID");
            if (obj_attr != null) {
                // Non-numeric text such as "x1" makes Long.valueOf throw NumberFormatException,
                // and the name attribute is then never read.
                EventGroupID = Long.valueOf(obj_attr.toString());
            }
        }

        if (soapObject.hasAttribute("EventGroupName")) {
            Object obj_attr = soapObject.getAttribute("EventGroupName");
            if (obj_attr != null) {
                EventGroupName = obj_attr.toString();
            }
        }

    }

    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object j;

        j = property.value;
        return false;
    }

}
