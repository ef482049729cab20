/*
 * Maps one language record between a SOAP reply and Java fields, reading and writing its three
 * values as XML attributes rather than child elements. loadFromSoap walks any child properties
 * through loadProperty, then copies the LanguageId, LanguageDesc and LanguagePriority attributes
 * into the fields, parsing the two numeric ones. When writing, getAttributeCount and
 * getAttributeInfo expose the same three values by index 0 to 2, while the KvmSerializable
 * property methods report none.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class Language extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Container most recently passed to loadFromSoap, returned by getOriginalXmlSource; transient,
     * so it is not kept through Java serialization.
     */
    private transient java.lang.Object __source;
    /**
     * Numeric fields start at zero and keep that value when the reply carries no such attribute.
     */
    public Long LanguageId = (long) 0;
    public String LanguageDesc;
    public Integer LanguagePriority = (int) 0;


    // All values of this type are carried as XML attributes, not as child elements.
    @Override
    public Object getProperty(int arg0) {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer soap = (AttributeContainer) soapObject;
        this.__source = soap;
        if (soap instanceof SoapObject) {
            SoapObject ks = (SoapObject) soap;
            int sz = ks.properties.size();
            for (int i = 0; i < sz; ++i)
                loadProperty(ks.getPropertyInfo(i), ks, envelope);
        }
        // A present attribute is parsed with Long.valueOf on its text, so "42" gives 42 and
        // non-numeric text throws NumberFormatException; an absent or null attribute leaves the
        // field unchanged.
        if (soap.hasAttribute("LanguageId")) {
            java.lang.Object obj = soap.getAttribute("LanguageId");
            if (obj != null) {
                LanguageId = Long.valueOf(obj.toString());
            }
        }
        if (soap.hasAttribute("LanguageDesc")) {
            java.lang.Object obj = soap.getAttribute("LanguageDesc");
            if (obj != null) {
                LanguageDesc = obj.toString();
            }
        }
        if (soap.hasAttribute("LanguagePriority")) {
            java.lang.Object obj = soap.getAttribute("LanguagePriority");
            if (obj != null) {
                // Integer.parseInt throws the same way on non-numeric text, and also on values
                // beyond the int range.
                LanguagePriority = Integer.parseInt(obj.toString());
            }
        }
    }

    /**
     * Claims no child element: it always returns false and sets no field, so the loop in
     * loadFromSoap only visits the children.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        return false;
    }

    @Override
    public void getAttribute(int arg0, AttributeInfo arg1) {
    }

    @Override
    public int getAttributeCount() {
        // Must agree with the indices handled in getAttributeInfo, which covers 0, 1 and 2.
        return 3;
    }

    @Override
    public void getAttributeInfo(int arg0, AttributeInfo info) {
        // For a null field, info.value is left as the caller set it.
        if (arg0 == 0) {
            info.name = "LanguageId";
            info.namespace = "";
            if (this.LanguageId != null)
                info.value = this.LanguageId;
        }

        if (arg0 == 1) {
            info.name = "LanguageDesc";
            info.namespace = "";
            if (this.LanguageDesc != null)
                info.value = this.LanguageDesc;
        }

        if (arg0 == 2) {
            info.name = "LanguagePriority";
            info.namespace = "";
            if (this.LanguagePriority != null)
                info.value = this.LanguagePriority;
        }

    }

    @Override
    public void setAttribute(AttributeInfo arg0) {
    }

    public Object getOriginalXmlSource() {
        return __source;
    }
}
