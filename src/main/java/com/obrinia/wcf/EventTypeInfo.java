/*
 * Maps a reduced event-type record in which all three values, EventTypeID, EventTypeDescription
 * and EventModifierCollection, arrive as child elements rather than as attributes. loadFromSoap
 * keeps the source element and feeds each child to loadProperty, which matches it by name and
 * converts it. Unknown names return false and are skipped. For writing, getProperty,
 * getPropertyInfo and getPropertyCount expose the same three fields in the fixed order 0, 1, 2,
 * and these three methods must agree on that order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventTypeInfo extends AttributeContainer
        implements KvmSerializable, Serializable {
    /**
     * Held for getOriginalXmlSource. Because it is transient, it is lost when the object goes
     * through Java serialization.
     */
    private transient Object __source;
    public Long EventTypeID = 0L;
    public String EventTypeDescription;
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

    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("EventTypeID")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                // Text such as "42" becomes 42L. Non-numeric text makes Long.valueOf throw
                // NumberFormatException, which propagates out of loadFromSoap and stops the
                // remaining children from loading.
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    this.EventTypeID = Long.valueOf(j.toString());
                }

            }
            else if (obj instanceof Long) {
                // A Long value is unboxed and then boxed again into the field.
                EventTypeID = ((Long) obj).longValue();
            }
            return true;
        }
        else if (info.name.equals("EventTypeDescription")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    this.EventTypeDescription = j.toString();
                }

            }
            else if (obj instanceof String) {
                EventTypeDescription = (String) obj;
            }
            else {
                // Any other value type, such as a nested SoapObject, resets the description to an
                // empty string rather than leaving it unchanged.
                EventTypeDescription = "";
            }
            return true;
        }
        else if (info.name.equals("EventModifierCollection")) {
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
            // EventTypeID starts at 0L and loadProperty never stores null into it. It is therefore
            // returned as is, without the NullSkip check applied to the two reference fields
            // below.
            return EventTypeID;
        }
        else if (arg0 == 1) {
            return EventTypeDescription == null ? SoapPrimitive.NullSkip : EventTypeDescription;
        }
        else if (arg0 == 2) {
            return EventModifierCollection == null ? SoapPrimitive.NullSkip : EventModifierCollection;
        }
        return null;
    }

    public int getPropertyCount() {
        return 3;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        if (arg0 == 0) {
            arg2.type = PropertyInfo.LONG_CLASS;
            arg2.name = "EventTypeID";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == 1) {
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "EventTypeDescription";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == 2) {
            arg2.type = PropertyInfo.VECTOR_CLASS;
            arg2.name = "EventModifierCollection";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    public EventTypeInfo() {
    }
}
