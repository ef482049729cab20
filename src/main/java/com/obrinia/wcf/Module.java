/*
 * Holds a named module with its parameter list and converts it between ksoap2 SOAP objects and
 * Java fields. For output, getPropertyCount, getPropertyInfo and getProperty describe two indexed
 * properties: Name as a string and Parameters as a vector. For input, loadFromSoap hands each
 * child of the parsed node to loadProperty, which matches it by name and fills the field.
 * Parameters is decoded into ArrayOfParameter by the envelope's get.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Module extends AttributeContainer implements KvmSerializable, Serializable {
    public String Name;
    public ArrayOfParameter Parameters;
    private transient Object __source;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {
        // Index order must match getPropertyInfo, with 0 for Name and 1 for Parameters. A null
        // field comes back as SoapPrimitive.NullSkip rather than null, and any index past 1 yields
        // null.
        if (i == 0) {
            return Name != null ? Name : SoapPrimitive.NullSkip;
        } else if (i == 1) {
            return Parameters != null ? Parameters : SoapPrimitive.NullSkip;
        } else {
            return null;
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Name";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "Parameters";
            propertyInfo.namespace = "https://services.example/ns/";
        }
    }

    /**
     * Does nothing for a null argument. Otherwise it records the node as the source and, for a
     * SoapObject, feeds its children in document order, so a repeated element overwrites the value
     * from an earlier one.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope transportSE) {
        if (obj != null) {
            AttributeContainer soapObject = (AttributeContainer) obj;
            this.__source = soapObject;
            if ((soapObject instanceof SoapObject)) {
                SoapObject soapObj = (SoapObject) soapObject;
                int propertyCount = soapObj.properties.size();
                for (int i = 0; i < propertyCount; i++) {
                    PropertyInfo property = soapObj.getPropertyInfo(i);
                    loadProperty(property, soapObj, transportSE);
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObj, ExtendedSoapSerializationEnvelope transportSE) {
        Object obj = propertyInfo.value;
        // Matching is by name only and is case-sensitive; the namespace is not checked. A
        // recognised name returns true even when its value is null, and the field is then left
        // unchanged.
        if (propertyInfo.name.equals("Name")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.Name = soapPrimitive.toString();
                    }
                } else if ((obj instanceof String)) {
                    this.Name = (String) obj;
                } else {
                    // A non-null value that is neither a SoapPrimitive nor a String sets Name to
                    // the empty string rather than keeping the old value.
                    this.Name = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("Parameters")) {
            if (obj != null) {
                this.Parameters = (ArrayOfParameter) transportSE.get(obj, ArrayOfParameter.class, false);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
