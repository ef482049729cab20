/*
 * Result wrapper that adds one collection of filter event types to the fields of WebMethodResults.
 * Loading is left to the base loader. The loadProperty override claims only EventTypeFilters and
 * passes every other element name to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventTypeFilterResult extends WebMethodResults
        implements Serializable {
    public ArrayOfFilterEventType EventTypeFilters;

    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope env) {
        if (src == null) return;
        AttributeContainer srcs = (AttributeContainer) src;
        super.loadFromSoap(src, env);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("EventTypeFilters")) {
            if (obj == null) {
            }
            else {
                EventTypeFilters = (ArrayOfFilterEventType)__envelope.get(obj,ArrayOfFilterEventType.class,false);
            }
            // A null value is still claimed, which leaves EventTypeFilters unchanged.
            return true;
        }
        return super.loadProperty(info, ks, __envelope);
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public Object getProperty(int arg0) {
        // The own field is placed right after the base type's properties. For example, if the base
        // reports 3, EventTypeFilters is index 3 and getPropertyCount returns 4.
        int oc = super.getPropertyCount();
        if (arg0 == oc) {
            return EventTypeFilters == null ? SoapPrimitive.NullSkip : EventTypeFilters;
        }
        return super.getProperty(arg0);
    }

    public int getPropertyCount() {
        return 1 /* fields */ + super.getPropertyCount() /* fields of base type .*/;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        int oc = super.getPropertyCount();
        if (arg0 == oc) {
            arg2.type = PropertyInfo.VECTOR_CLASS;
            arg2.name = "EventTypeFilters";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        // The base call runs for every index, including the one just filled here.
        super.getPropertyInfo(arg0, arg1, arg2);
    }

    public EventTypeFilterResult() {
        super();
    }
}
