/*
 * Holds one content setting, an integer type code and a string of configuration values, as two
 * ksoap2 properties at indices 0 and 1. loadFromSoap stores the source and passes each child of a
 * SoapObject to loadProperty, which assigns fields by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class ContentSettingsInfo extends AttributeContainer implements KvmSerializable, Serializable {
    
    /**
     * The default of 0 means an absent ContentType element reads back as 0, not null.
     */
    public Integer ContentType = 0;
    public String ConfigurationValues;
    
    /**
     * The field is transient, so it is null after Java deserialization.
     */
    private transient Object __source;
    
    public Object getOriginalXmlSource(){
        return __source;
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0) {
            return ContentType;
        }
        if(propertyIndex == 1) {
            // Only the string is checked for null here; ContentType is always written.
            return ConfigurationValues != null ? ConfigurationValues : SoapPrimitive.NullSkip;
        }
        // Indices other than 0 and 1 return null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 2;
    }
    
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope __envelope) {
        if(src == null) {
            return;
        }
        AttributeContainer container = (AttributeContainer)src;
        // The source is stored before the SoapObject check, so getOriginalXmlSource returns it
        // even when no fields could be read.
        __source = container;
        if (container instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) container;
            int length = soapObject.getPropertyCount();
            for (int i = 0; i < length; i++) {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                loadProperty(info, soapObject, __envelope);
            }
        }
    }
    
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        boolean loaded = false;
        Object obj = property.value;
        if(property.name.equals("ContentType")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive != null && primitive.toString() != null) {
                        // Text from the primitive is parsed by MiscUtils.parseInteger; an Integer
                        // value is stored directly, and other types leave the field untouched.
                        ContentType = MiscUtils.parseInteger(primitive);
                    }
                }
                else if(obj instanceof Integer) {
                    ContentType = (Integer)obj;
                }
            }
        }
        else if(property.name.equals("ConfigurationValues")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive != null && primitive.toString() != null) {
                        // A SoapPrimitive contributes its text, a String is used as it is, any
                        // other non-null type becomes an empty string, and null changes nothing.
                        ConfigurationValues = primitive.toString();
                    }
                }
                else if(obj instanceof String){
                    ConfigurationValues = (String) obj;
                }
                else {
                    ConfigurationValues = "";
                }
            }
        }
        return loaded;
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        if(propertyIndex == 0) {
            // The index order here must match getProperty: index 0 is the Integer type code and
            // index 1 is the string.
            info.type = Integer.class;
            info.name = "ContentType";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ConfigurationValues";
            info.namespace ="https://services.example/ns/";
        }
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
}
