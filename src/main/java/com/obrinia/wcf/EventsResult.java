/*
 * Result wrapper that adds a collection of event records and a HasMore flag to the fields of
 * WebMethodResults. Loading goes through the base loader. loadProperty claims Events and HasMore
 * and passes all other names to the base. On the writing side, both fields follow the base type's
 * properties, in the order Events then HasMore.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventsResult extends WebMethodResults
        implements Serializable {
    public ArrayOfEventRecord Events;
    public Boolean HasMore = false;

    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope env) {
        if (src == null) return;
        AttributeContainer srcs = (AttributeContainer) src;
        super.loadFromSoap(src, env);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("Events")) {
            if (obj == null) {
            }
            else {
                Events = (ArrayOfEventRecord)__envelope.get(obj,ArrayOfEventRecord.class,false);
            }
            return true;
        }
        else if (info.name.equals("HasMore")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    // Boolean.valueOf yields true only for "true" in any letter case, so text such
                    // as "1" gives false.
                    HasMore = Boolean.valueOf(j.toString());
                }

            }
            else if (obj instanceof Boolean) {
                HasMore = (Boolean) obj;
            }
            return true;
        }
        return super.loadProperty(info, ks, __envelope);
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public Object getProperty(int arg0) {
        // With a base count of 3, index 3 returns Events and the pre-increment makes index 4
        // return HasMore. getPropertyInfo uses the same steps, so the two methods must change
        // together.
        int oc = super.getPropertyCount();
        if (arg0 == oc) {
            return Events == null ? SoapPrimitive.NullSkip : Events;
        }
        else if (arg0 == ++oc) {
            return HasMore;
        }
        return super.getProperty(arg0);
    }

    /**
     * Two own fields sit on top of the base count, matching the indices oc and oc+1 used in
     * getProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 2 /* fields */ + super.getPropertyCount() /* fields of base type .*/;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        int oc = super.getPropertyCount();
        if (arg0 == oc) {
            arg2.type = PropertyInfo.VECTOR_CLASS;
            arg2.name = "Events";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == ++oc) {
            arg2.type = PropertyInfo.BOOLEAN_CLASS;
            arg2.name = "HasMore";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        super.getPropertyInfo(arg0, arg1, arg2);
    }

    public EventsResult() {
        super();
    }
}
