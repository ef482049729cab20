/*
 * Maps a result that carries six optional event and trigger lists onto the ksoap2 KvmSerializable
 * property model, placing them after whatever properties WebMethodResults already exposes.
 * getProperty, getPropertyInfo and getPropertyCount share one index scheme built on
 * super.getPropertyCount(), so the six fields sit in the slots just past the base class's slots.
 * Reading works by element name instead: loadFromSoap hands the source to the base class, and
 * loadProperty matches each incoming property by its name, converts it through the envelope, and
 * falls back to the base class for names it does not own.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ConfiguredEventResult extends WebMethodResults implements Serializable {
    
    /**
     * Each list field stays null until an element with a matching name and a non-null value is
     * loaded.
     */
    public ArrayOfSentToPanelEvents SentToPanelEvents;
    public ArrayOfEventNotification EventNotifications;
    public ArrayOfSceneTrigger SceneTriggers;
    public ArrayOfVideoTrigger VideoTriggers;
    public ArrayOfTimeTriggeredAction TimeTriggeredActions;
    public ArrayOfCloudSceneTrigger CloudSceneTriggers;
    
    @Override
    public Object getProperty(int propertyIndex) {
        // The base count is the first index this class owns. For example, if WebMethodResults
        // reports 2 properties, index 2 is SentToPanelEvents, index 7 is CloudSceneTriggers, and
        // indices 0 and 1 fall through to super.getProperty.
        int offset = super.getPropertyCount();
        if(propertyIndex == offset) {
            // NullSkip is the ksoap2 marker that the serializer omits, so an unset list writes no
            // element at all instead of a nil one.
            return SentToPanelEvents != null ? SentToPanelEvents : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == offset + 1) {
            return EventNotifications != null ? EventNotifications : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == offset + 2) {
            return SceneTriggers != null ? SceneTriggers : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == offset + 3) {
            return VideoTriggers != null ? VideoTriggers : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == offset + 4) {
            return TimeTriggeredActions != null ? TimeTriggeredActions : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == offset + 5) {
            return CloudSceneTriggers != null ? CloudSceneTriggers : SoapPrimitive.NullSkip;
        }
        // Indices below the offset belong to the base class, and indices beyond offset + 5 are
        // passed to the base as well, which decides what to return for them.
        return super.getProperty(propertyIndex);
    }
    
    @Override
    public int getPropertyCount() {
        // This must stay in step with the six branches in getProperty and getPropertyInfo; with a
        // base count of 2 it returns 8.
        int offset = super.getPropertyCount();
        return offset + 6;
    }
    
    @Override
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope __envelope) {
        if(src == null) {
            return;
        }
        AttributeContainer container = (AttributeContainer)src;
        // No field is read here directly, so the lists are filled only if the base routine routes
        // each child property through the loadProperty override below.
        super.loadFromSoap(src, __envelope);
    }
    
    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        // loaded records whether the name belonged to this class, not whether a value was stored:
        // a matching name with a null value returns true and leaves the field unchanged.
        boolean loaded = false;
        Object obj = property.value;
        if(property.name.equals("SentToPanelEvents")) {
            loaded = true;
            if(obj != null) {
                // The envelope converts the raw value into the typed list wrapper before it is
                // stored.
                ArrayOfSentToPanelEvents __x = (ArrayOfSentToPanelEvents)__envelope.get(obj, ArrayOfSentToPanelEvents.class, false);
                SentToPanelEvents = __x;
            }
        }
        else if(property.name.equals("EventNotifications")) {
            loaded = true;
            if(obj != null) {
                ArrayOfEventNotification __x = (ArrayOfEventNotification)__envelope.get(obj, ArrayOfEventNotification.class, false);
                EventNotifications = __x;
            }
        }
        else if(property.name.equals("SceneTriggers")) {
            loaded = true;
            if(obj != null) {
                ArrayOfSceneTrigger __x = (ArrayOfSceneTrigger)__envelope.get(obj, ArrayOfSceneTrigger.class, false);
                SceneTriggers = __x;
            }
        }
        else if(property.name.equals("VideoTriggers")) {
            loaded = true;
            if(obj != null) {
                ArrayOfVideoTrigger __x = (ArrayOfVideoTrigger)__envelope.get(obj, ArrayOfVideoTrigger.class, false);
                VideoTriggers = __x;
            }
        }
        else if(property.name.equals("TimeTriggeredActions")) {
            loaded = true;
            if(obj != null) {
                ArrayOfTimeTriggeredAction __x = (ArrayOfTimeTriggeredAction)__envelope.get(obj, ArrayOfTimeTriggeredAction.class, false);
                TimeTriggeredActions = __x;
            }
        }
        else if(property.name.equals("CloudSceneTriggers")) {
            loaded = true;
            if(obj != null) {
                ArrayOfCloudSceneTrigger __x = (ArrayOfCloudSceneTrigger)__envelope.get(obj, ArrayOfCloudSceneTrigger.class, false);
                CloudSceneTriggers = __x;
            }
        }
        // Because of the short-circuit, the base class sees only names that none of the six
        // branches matched.
        return loaded || super.loadProperty(property, soapObject, __envelope);
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // It uses the same offset as getProperty, so the metadata at each index describes the
        // value returned at that index; all six lists are declared as VECTOR_CLASS.
        int offset = super.getPropertyCount();
        if(propertyIndex == offset) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SentToPanelEvents";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == offset + 1) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "EventNotifications";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == offset + 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SceneTriggers";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == offset + 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "VideoTriggers";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == offset + 4) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "TimeTriggeredActions";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == offset + 5) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CloudSceneTriggers";
            info.namespace ="https://services.example/ns/";
        }
        super.getPropertyInfo(propertyIndex, properties, info);
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
}
