/*
 * Maps one event-type record between a SOAP reply and Java fields. loadFromSoap first walks each
 * child element of the source and hands it to loadProperty, which picks up only
 * EventModifierCollection. It then reads the four scalar values from XML attributes of that same
 * element. Writing uses the same split: the collection is the single element property at index 0,
 * and the scalars are exposed as four attributes through getAttributeCount and getAttributeInfo.
 * Both index schemes must stay in step with the names read on load.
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

public class EventType extends AttributeContainer
        implements KvmSerializable, Serializable {
    /**
     * Keeps the parsed source element for getOriginalXmlSource. It is transient, so a copy made by
     * Java serialization returns null there.
     */
    private transient Object __source;
    public Long EventTypeID = 0L;
    public Long EventGroupID = 0L;
    public String EventTypeDescription;
    public Long EventTypeCapabilities = 0L;
    public ArrayOfEventModifierInfo EventModifierCollection;

    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope env) {
        if (src == null) return;
        AttributeContainer srcs = (AttributeContainer) src;
        this.__source = srcs;
        if (srcs instanceof SoapObject) {
            SoapObject ks = (SoapObject) srcs;
            for (int j = 0, length = ks.properties.size(); j < length; j++) {
                PropertyInfo info = ks.getPropertyInfo(j);
                loadProperty(info, ks, env);
            }
        }

        // Attributes are read after the child elements. An absent attribute leaves the default 0L,
        // while a present but non-numeric value such as "abc" makes Long.valueOf throw
        // NumberFormatException.
        if (srcs.hasAttribute("EventTypeID")) {
            Object o = srcs.getAttribute("EventTypeID");
            if (o != null) {
                this.EventTypeID = Long.valueOf(o.toString());
            }

        }
        if (srcs.hasAttribute("EventGroupID")) {
            Object o = srcs.getAttribute("EventGroupID");
            if (o != null) {
                this.EventGroupID = Long.valueOf(o.toString());
            }

        }
        if (srcs.hasAttribute("EventTypeDescription")) {
            Object o = srcs.getAttribute("EventTypeDescription");
            if (o != null) {
                this.EventTypeDescription = o.toString();
            }

        }
        if (srcs.hasAttribute("EventTypeCapabilities")) {
            Object o = srcs.getAttribute("EventTypeCapabilities");
            if (o != null) {
                this.EventTypeCapabilities = Long.valueOf(o.toString());
            }

        }
    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        // Returns true for a matching name even when the value is null, and then leaves the field
        // as it was. loadFromSoap ignores the result either way.
        if (info.name.equals("EventModifierCollection")) {
            if (obj == null) {
            }
            else {
                this.EventModifierCollection = (ArrayOfEventModifierInfo)__envelope.get(obj,ArrayOfEventModifierInfo.class,false);
            }
            return true;
        }
        return false;
    }

    public Object getOriginalXmlSource() {
        return __source;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public Object getProperty(int arg0) {
        if (arg0 == 0) {
            // An absent collection is returned as the library's NullSkip marker instead of null.
            // Any index other than 0 yields null.
            return EventModifierCollection == null ? SoapPrimitive.NullSkip : EventModifierCollection;
        }
        return null;
    }

    public int getPropertyCount() {
        return 1;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        if (arg0 == 0) {
            arg2.type = PropertyInfo.VECTOR_CLASS;
            arg2.name = "EventModifierCollection";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }

    }

    public void getAttribute(int i, AttributeInfo info) {
    }

    public void setAttribute(AttributeInfo info) {
    }

    public int getAttributeCount() {
        return 4;
    }

    /**
     * Indices 0 to 3 must match getAttributeCount. When a field is null, info.value is left as the
     * caller passed it, so only the name and the empty namespace are set.
     */
    public void getAttributeInfo(int i, AttributeInfo info) {
        if (i == 0) {
            info.name = "EventTypeID";
            info.namespace = "";
            if (this.EventTypeID != null) {
                info.value = this.EventTypeID;
            }

        }
        if (i == 1) {
            info.name = "EventGroupID";
            info.namespace = "";
            if (this.EventGroupID != null) {
                info.value = this.EventGroupID;
            }

        }
        if (i == 2) {
            info.name = "EventTypeDescription";
            info.namespace = "";
            if (this.EventTypeDescription != null) {
                info.value = this.EventTypeDescription;
            }

        }
        if (i == 3) {
            info.name = "EventTypeCapabilities";
            info.namespace = "";
            if (this.EventTypeCapabilities != null) {
                info.value = this.EventTypeCapabilities;
            }

        }
    }

    public EventType() {
    }
}
