/*
 * Describes one country, with a long ID, a name and an integer calling code, exposed to ksoap2 as
 * three indexed properties. loadFromSoap keeps the source and walks a SoapObject's children
 * through loadProperty, which sets fields by element name. The index order ID, name, calling code
 * is shared by getProperty, getPropertyInfo and getPropertyCount.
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

public class CountryInfo extends AttributeContainer implements KvmSerializable, Serializable {
    
    /**
     * The numeric fields start at 0, so missing elements leave 0 rather than null.
     */
    public Long CountryID = 0L;
    public String CountryName;
    public Integer CountryCallingCode = 0;
    
    /**
     * The field is transient, so the stored source is not carried through Java serialization.
     */
    private transient Object __source;
    
    public Object getOriginalXmlSource(){
        return __source;
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0) {
            return CountryID;
        }
        if(propertyIndex == 1) {
            return CountryName != null ? CountryName : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 2) {
            return CountryCallingCode;
        }
        // Indices outside 0 to 2 return null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 3;
    }
    
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope __envelope) {
        if(src == null) {
            return;
        }
        AttributeContainer container = (AttributeContainer)src;
        // The source is stored before the SoapObject check, so a non-SoapObject source is kept
        // while no fields are loaded.
        __source = container;
        if (container instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) container;
            int length = soapObject.getPropertyCount();
            for (int i = 0; i < length; i++) {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                // The boolean result is ignored, so unknown child elements are skipped.
                loadProperty(info, soapObject, __envelope);
            }
        }
    }
    
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        boolean loaded = false;
        Object obj = property.value;
        if(property.name.equals("CountryID")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive != null && primitive.toString() != null) {
                        // Unlike the Integer fields, the ID is parsed with Long.valueOf on the
                        // primitive's text: "42" gives 42L, while text that Long.valueOf cannot
                        // read, such as "abc", throws NumberFormatException out of loadFromSoap.
                        CountryID = Long.valueOf(primitive.toString());
                    }
                }
                else if(obj instanceof Long) {
                    CountryID = (Long)obj;
                }
            }
        }
        else if(property.name.equals("CountryName")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive != null && primitive.toString() != null) {
                        CountryName = primitive.toString();
                    }
                }
                else if(obj instanceof String){
                    // A String is used as it is, any other non-null type becomes an empty string,
                    // and a null value leaves CountryName unchanged.
                    CountryName = (String) obj;
                }
                else {
                    CountryName = "";
                }
            }
        }
        else if(property.name.equals("CountryCallingCode")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive != null && primitive.toString() != null) {
                        // Integer parsing is delegated to MiscUtils.parseInteger; an Integer is
                        // assigned directly and other types are ignored.
                        CountryCallingCode = MiscUtils.parseInteger(primitive);
                    }
                }
                else if(obj instanceof Integer) {
                    CountryCallingCode = (Integer)obj;
                }
            }
        }
        return loaded;
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        if(propertyIndex == 0) {
            // Long.class here matches the Long that getProperty returns at index 0.
            info.type = Long.class;
            info.name = "CountryID";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CountryName";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 2) {
            info.type = Integer.class;
            info.name = "CountryCallingCode";
            info.namespace ="https://services.example/ns/";
        }
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
}
