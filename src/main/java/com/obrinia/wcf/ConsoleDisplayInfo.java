/*
 * Holds two text lines and an integer LED status read from a SOAP response, and exposes them to
 * ksoap2 as three indexed properties. loadFromSoap keeps the source object and walks every child
 * property of a SoapObject, passing each one to loadProperty, which fills the matching field by
 * element name. getProperty, getPropertyInfo and getPropertyCount share the index order Line1,
 * Line2, LedStatus, so changing one of them means changing all three.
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

public class ConsoleDisplayInfo extends AttributeContainer implements KvmSerializable, Serializable {
    
    public String Line1;
    public String Line2;
    /**
     * The default is 0, so a response with no LedStatus element, or with a value of an unhandled
     * type, leaves 0 in place.
     */
    public Integer LedStatus = 0;
    
    /**
     * The field is transient, so it is null after Java deserialization even if loadFromSoap had
     * set it.
     */
    private transient Object __source;
    
    public Object getOriginalXmlSource(){
        // This is null until loadFromSoap receives a non-null source.
        return __source;
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0) {
            // An unset line is returned as NullSkip so it is left out when written; LedStatus
            // below is returned without a null check.
            return Line1 != null ? Line1 : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 1) {
            return Line2 != null ? Line2 : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 2) {
            return LedStatus;
        }
        // Indices outside 0 to 2 yield null rather than NullSkip.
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
        // The source is stored before the type check, so a container that is not a SoapObject is
        // still kept but fills no fields.
        __source = container;
        if (container instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) container;
            int length = soapObject.getPropertyCount();
            for (int i = 0; i < length; i++) {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                // The return value is ignored, so child elements with unrecognised names are
                // skipped without notice.
                loadProperty(info, soapObject, __envelope);
            }
        }
    }
    
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        boolean loaded = false;
        // For each string field, a SoapPrimitive is taken by its text, a String is used as it is,
        // and any other non-null value becomes an empty string; a null value leaves the field
        // unchanged.
        Object obj = property.value;
        if(property.name.equals("Line1")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive != null && primitive.toString() != null) {
                        Line1 = primitive.toString();
                    }
                }
                else if(obj instanceof String){
                    Line1 = (String) obj;
                }
                else {
                    Line1 = "";
                }
            }
        }
        else if(property.name.equals("Line2")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive != null && primitive.toString() != null) {
                        Line2 = primitive.toString();
                    }
                }
                else if(obj instanceof String){
                    Line2 = (String) obj;
                }
                else {
                    Line2 = "";
                }
            }
        }
        else if(property.name.equals("LedStatus")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive != null && primitive.toString() != null) {
                        // The primitive's text goes through MiscUtils.parseInteger. An Integer is
                        // stored as it is, and a value of any other type is ignored, which keeps
                        // the previous LedStatus.
                        LedStatus = MiscUtils.parseInteger(primitive);
                    }
                }
                else if(obj instanceof Integer) {
                    LedStatus = (Integer)obj;
                }
            }
        }
        return loaded;
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        if(propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Line1";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Line2";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 2) {
            // The declared types match what getProperty returns at the same index: two strings,
            // then an Integer.
            info.type = Integer.class;
            info.name = "LedStatus";
            info.namespace ="https://services.example/ns/";
        }
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
}
