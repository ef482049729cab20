/*
 * Maps a SOAP element whose only data, ModeID, travels as an XML attribute, so the KvmSerializable
 * property side reports zero properties while the attribute side reports one. Incoming XML goes
 * through loadFromSoap, which walks child properties through loadProperty and then reads the
 * attribute. Outgoing data is described through getAttributeCount and getAttributeInfo.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class ModeInfo extends AttributeContainer implements KvmSerializable, Serializable {
    public Integer ModeID;
    /**
     * Keeps the parsed node for getOriginalXmlSource; being transient, it is dropped when the
     * object is Java-serialized.
     */
    private transient Object __source;

    public ModeInfo() {
        ModeID = 0;
    }

    @Override
    public void getAttribute(int index, AttributeInfo attributeInfo) {
    }

    @Override
    public int getAttributeCount() {
        return 1;
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo attributeInfo) {
        // Only index 0 is described, matching the count of 1 above; other indexes leave
        // attributeInfo untouched. A null ModeID leaves the caller's value field as it was.
        if (index == 0) {
            attributeInfo.name = "ModeID";
            attributeInfo.namespace = "";
            if (ModeID != null) {
                attributeInfo.value = ModeID;
            }
        }
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 0;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope transportSE) {
        if (obj != null) {
            // A non-null argument that is not an AttributeContainer throws ClassCastException
            // here, before __source is set.
            AttributeContainer soapObject = (AttributeContainer) obj;
            this.__source = soapObject;
            if ((soapObject instanceof SoapObject)) {
                SoapObject soapObj = (SoapObject) soapObject;
                int propertyCount = soapObj.properties.size();
                for (int i = 0; i < propertyCount; i++) {
                    PropertyInfo property = soapObj.getPropertyInfo(i);
                    // loadProperty always returns false without reading anything, so this loop
                    // fills no field.
                    loadProperty(property, soapObj, transportSE);
                }
            }
            // ModeID is sent as an XML attribute rather than a child element
            if (soapObject.hasAttribute("ModeID")) {
                Object attribute = soapObject.getAttribute("ModeID");
                if (attribute != null) {
                    // Integer.parseInt throws NumberFormatException for non-numeric text; "3"
                    // gives 3. A missing or null attribute keeps the earlier value, which is 0 for
                    // a new instance.
                    this.ModeID = Integer.parseInt(attribute.toString());
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObj, ExtendedSoapSerializationEnvelope transportSE) {
        return false;
    }

    @Override
    public void setAttribute(AttributeInfo attributeInfo) {
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
