/*
 * Maps one filter entry, made of an id, a name and a class number, from the child elements of a
 * SOAP reply and back. loadFromSoap stores the source element, then passes each child to
 * loadProperty. loadProperty matches by name, converts the value and returns false for names it
 * does not know. For writing, getProperty and getPropertyInfo use the fixed order
 * EventTypeFilterId, EventTypeFilterName, EventClass at indices 0 to 2, and getPropertyCount
 * returns 3. These three methods must be changed together.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FilterEventType extends AttributeContainer
        implements KvmSerializable, Serializable {
    /**
     * Backs getOriginalXmlSource. It is transient, so it is null after Java deserialization.
     */
    private transient Object __source;
    public Long EventTypeFilterId = 0L;
    public String EventTypeFilterName;
    public Long EventClass = 0L;

    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope env) {
        if (src == null) return;
        AttributeContainer srcs = (AttributeContainer) src;
        this.__source = srcs;
        if (srcs instanceof SoapObject) {
            SoapObject ks = (SoapObject) srcs;
            // The return value of loadProperty is ignored, so unknown children are silently
            // skipped.
            for (int j = 0, length = ks.properties.size(); j < length; j++) {
                PropertyInfo info = ks.getPropertyInfo(j);
                loadProperty(info, ks, env);
            }
        }

    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("EventTypeFilterId")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    // Text such as "7" becomes 7L. Anything non-numeric throws
                    // NumberFormatException out of loadFromSoap and stops the remaining children
                    // from loading.
                    this.EventTypeFilterId = Long.valueOf(j.toString());
                }

            }
            else if (obj instanceof Long) {
                EventTypeFilterId = ((Long) obj).longValue();
            }
            return true;
        }
        else if (info.name.equals("EventTypeFilterName")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    this.EventTypeFilterName = j.toString();
                }

            }
            else if (obj instanceof String) {
                EventTypeFilterName = (String) obj;
            }
            else {
                // A value that is neither a SoapPrimitive nor a String, such as a nested
                // SoapObject, clears the name to an empty string.
                EventTypeFilterName = "";
            }
            return true;
        }
        else if (info.name.equals("EventClass")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    // Parsed the same way as EventTypeFilterId. A null value keeps the default 0L.
                    this.EventClass = Long.valueOf(j.toString());
                }

            }
            else if (obj instanceof Long) {
                EventClass = ((Long) obj).longValue();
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
            // The two Long fields start at 0L and loadProperty never stores null into them. They
            // are therefore returned without the NullSkip substitution that is applied to the
            // name.
            return EventTypeFilterId;
        }
        else if (arg0 == 1) {
            return EventTypeFilterName == null ? SoapPrimitive.NullSkip : EventTypeFilterName;
        }
        else if (arg0 == 2) {
            return EventClass;
        }
        return null;
    }

    public int getPropertyCount() {
        return 3;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        if (arg0 == 0) {
            arg2.type = PropertyInfo.LONG_CLASS;
            arg2.name = "EventTypeFilterId";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == 1) {
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "EventTypeFilterName";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == 2) {
            arg2.type = PropertyInfo.LONG_CLASS;
            arg2.name = "EventClass";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    public FilterEventType() {
    }
}
