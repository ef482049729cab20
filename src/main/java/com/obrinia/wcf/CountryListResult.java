/*
 * Adds a country list to a WebMethodResults response as one extra property at the index just past
 * the base class's properties. Writing and metadata use that offset index, while reading matches
 * the CountryList element by name and defers all other names to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CountryListResult extends WebMethodResults implements Serializable {
    
    public ArrayOfCountryInfo CountryList;
    
    @Override
    public Object getProperty(int propertyIndex) {
        // For example, with a base count of 2, index 2 returns CountryList, and a null list is
        // returned as NullSkip so it is omitted when written.
        int offset = super.getPropertyCount();
        if(propertyIndex == offset) {
            return CountryList != null ? CountryList : SoapPrimitive.NullSkip;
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
        // The base routine does the loading, so CountryList is filled only through this class's
        // loadProperty override.
        super.loadFromSoap(src, __envelope);
    }
    
    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        boolean loaded = false;
        Object obj = property.value;
        if(property.name.equals("CountryList")) {
            loaded = true;
            if(obj != null) {
                // The envelope turns the raw value into an ArrayOfCountryInfo; a null value leaves
                // the list unchanged but still counts as loaded.
                ArrayOfCountryInfo __x = (ArrayOfCountryInfo)__envelope.get(obj, ArrayOfCountryInfo.class, false);
                CountryList = __x;
            }
        }
        // Names other than CountryList go to the base class.
        return loaded || super.loadProperty(property, soapObject, __envelope);
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int offset = super.getPropertyCount();
        if(propertyIndex == offset) {
            // The list is declared as VECTOR_CLASS, using the same offset as getProperty so both
            // describe the same slot.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CountryList";
            info.namespace ="https://services.example/ns/";
        }
        super.getPropertyInfo(propertyIndex, properties, info);
    }
    
}
