/*
 * Extends the WebMethodResults reply with a collection of event class summaries and a flag, placed
 * in the two property slots after the base class's. loadProperty fills them by element name and
 * hands other names to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventMetaDataResults extends WebMethodResults implements Serializable {

    public ArrayOfEventClassInfo EventClassCollection;
    /**
     * Defaults to FALSE, which stays in place when the reply carries no such element or carries a
     * value of another type.
     */
    public Boolean IsSecurityUpdateRequired = Boolean.FALSE;

    @Override
    public Object getProperty(int propertyIndex) {

        int superCount = super.getPropertyCount();

        if (propertyIndex == superCount) {
            return EventClassCollection == null ? SoapPrimitive.NullSkip : EventClassCollection;
        }

        if (propertyIndex == superCount + 1) {
            // Returned directly, without the NullSkip check the collection uses.
            return IsSecurityUpdateRequired;
        }

        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 2;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        int superCount = super.getPropertyCount();

        // With a base count of 3, index 3 is the collection and index 4 is the flag.
        if (propertyIndex == superCount) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "EventClassCollection";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == superCount + 1) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsSecurityUpdateRequired";
            info.namespace = "https://services.vendor.example/ns/";
        }

        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {

        if (paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) paramObj;

        super.loadFromSoap(paramObj, __envelope);

    }

    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {

        Object j;

        j = property.value;

        if (property.name.equals("EventClassCollection")) {
            if (j != null) {
                EventClassCollection = (ArrayOfEventClassInfo) __envelope.get(j, ArrayOfEventClassInfo.class, false);
            }
            return true;
        }

        if (property.name.equals("IsSecurityUpdateRequired")) {
            if (j != null) {
                    // Boolean.valueOf gives TRUE only for the text true in any letter case, so
                    // "True" is TRUE while "1" or "yes" is FALSE.
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            IsSecurityUpdateRequired = Boolean.valueOf(primitive.toString());
                    } else if (j instanceof Boolean) {
                        IsSecurityUpdateRequired = (Boolean) j;
                    }
                }
            return true;
        }

        // Names other than the two above are left to the base class.
        return super.loadProperty(property, soapObject, __envelope);
    }

}
