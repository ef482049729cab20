/*
 * Wraps a single nested ContentConfigurationInfo in a WebMethodResults response and adds it as one
 * property placed after the base class's properties. Writing uses the offset index, and reading
 * matches the ContentConfiguration element by name, deferring every other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ContentConfigurationResult extends WebMethodResults implements Serializable {
    
    public ContentConfigurationInfo ContentConfiguration;
    
    @Override
    public Object getProperty(int propertyIndex) {
        // With a base count of 3, for example, index 3 is ContentConfiguration and the count
        // reported below is 4.
        int offset = super.getPropertyCount();
        if(propertyIndex == offset) {
            return ContentConfiguration != null ? ContentConfiguration : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }
    
    @Override
    public int getPropertyCount() {
        int offset = super.getPropertyCount();
        return offset + 1;
    }
    
    @Override
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope __envelope) {
        if(src == null) {
            return;
        }
        AttributeContainer container = (AttributeContainer)src;
        // Only the base routine runs here; this class's field is set if that routine passes the
        // element to loadProperty.
        super.loadFromSoap(src, __envelope);
    }
    
    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        boolean loaded = false;
        Object obj = property.value;
        if(property.name.equals("ContentConfiguration")) {
            loaded = true;
            if(obj != null) {
                // The envelope builds the nested object from the raw value; a null value keeps the
                // field as it was while still counting as loaded.
                ContentConfigurationInfo __x = (ContentConfigurationInfo)__envelope.get(obj, ContentConfigurationInfo.class, false);
                ContentConfiguration = __x;
            }
        }
        // The base class is asked only when the name is not ContentConfiguration.
        return loaded || super.loadProperty(property, soapObject, __envelope);
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int offset = super.getPropertyCount();
        if(propertyIndex == offset) {
            // The concrete class is declared rather than VECTOR_CLASS because this slot holds one
            // nested object, not a list.
            info.type = ContentConfigurationInfo.class;
            info.name = "ContentConfiguration";
            info.namespace ="https://services.example/ns/";
        }
        super.getPropertyInfo(propertyIndex, properties, info);
    }
    
}
