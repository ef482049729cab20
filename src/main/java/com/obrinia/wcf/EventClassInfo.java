/*
 * Maps an event class summary to and from ksoap2 SOAP data. The ID, the description and a
 * collection of event type summaries all travel as child elements, unlike EventClass, which
 * carries the ID and description as attributes. The property methods list them at indices 0 to 2,
 * and loadFromSoap feeds each incoming child element to loadProperty by name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventClassInfo extends AttributeContainer implements KvmSerializable, Serializable {

    public Long EventClassID = Long.valueOf(0);
    public String EventClassDescription;
    public ArrayOfEventTypeInfo EventTypeCollection;

    private transient Object source;

    public Object getOriginalXmlSource() {
        return source;
    }

    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            // The ID starts at 0 and is returned directly, not through the NullSkip check the
            // other two fields use.
            return EventClassID;
        }

        if (propertyIndex == 1) {
            return EventClassDescription == null ? SoapPrimitive.NullSkip : EventClassDescription;
        }

        if (propertyIndex == 2) {
            return EventTypeCollection == null ? SoapPrimitive.NullSkip : EventTypeCollection;
        }

        return null;
    }

    public int getPropertyCount() {
        return 3;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "EventClassID";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EventClassDescription";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "EventTypeCollection";
            info.namespace = "https://services.vendor.example/ns/";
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
            // Children are visited in document order, so a later element with the same name
            // overwrites an earlier one.
            for (int i = 0; i < size; i++) {
                Object obj = soapElement.getPropertyInfo(i);
                loadProperty((PropertyInfo) obj, soapElement, __envelope);
            }
        }

    }

    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {

        Object j;

        j = property.value;
        // A SoapPrimitive's text is parsed with Long.valueOf, so "42" gives 42 and non-numeric
        // text throws NumberFormatException. A Long is taken as it is, and any other type leaves
        // the ID unchanged.
        if (property.name.equals("EventClassID")) {
            if (j != null) {
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            EventClassID = Long.valueOf(primitive.toString());
                    } else if (j instanceof Long) {
                        EventClassID = (Long) j;
                    }
                }
            return true;
        }

        // Unlike the ID, a description of an unexpected non-null type is replaced by the empty
        // string rather than skipped.
        if (property.name.equals("EventClassDescription")) {
            if (j != null) {
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            EventClassDescription = primitive.toString();
                    } else if (j instanceof String) {
                        EventClassDescription = (String) j;
                    } else
                        EventClassDescription = "";
                }
            return true;
        }

        if (property.name.equals("EventTypeCollection")) {
            if (j != null) {
                // The envelope converts the raw value into the event type array. A null value
                // leaves the field untouched.
                EventTypeCollection = (ArrayOfEventTypeInfo) __envelope.get(j, ArrayOfEventTypeInfo.class, false);
            }
            return true;
        }
        return false;
    }

}
