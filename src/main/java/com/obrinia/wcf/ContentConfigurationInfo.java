/*
 * Carries a content configuration made of four typed lists and two integer refresh times, mapped
 * onto the ksoap2 KvmSerializable model as six indexed properties. loadFromSoap stores the source
 * and feeds every child property of a SoapObject to loadProperty. loadProperty dispatches on the
 * element name, building the lists through the envelope and parsing the two integers. getProperty,
 * getPropertyInfo and getPropertyCount must keep the same index order for writing to line up with
 * the metadata.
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

public class ContentConfigurationInfo extends AttributeContainer implements KvmSerializable, Serializable {
    
    /**
     * The four list fields stay null unless their element arrives with a value; getProperty
     * returns a null list as NullSkip so it is left out when written.
     */
    public ArrayOfInt AvailableContentTypeList;
    public ArrayOfContentSettingsInfo ContentSettingsList;
    public ArrayOfNewsRegionsInfo NewsRegionsList;
    public ArrayOfInt HomeIconList;
    /**
     * Both refresh times default to 0 and are always written, because getProperty returns them
     * without a null check.
     */
    public Integer FirstRefreshTime = 0;
    public Integer SecondRefreshTime = 0;
    
    /**
     * The field is transient, so it does not survive Java serialization and reads back as null.
     */
    private transient Object __source;
    
    public Object getOriginalXmlSource(){
        return __source;
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        if(propertyIndex == 0) {
            return AvailableContentTypeList != null ? AvailableContentTypeList : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 1) {
            return ContentSettingsList != null ? ContentSettingsList : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 2) {
            return NewsRegionsList != null ? NewsRegionsList : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 3) {
            return HomeIconList != null ? HomeIconList : SoapPrimitive.NullSkip;
        }
        if(propertyIndex == 4) {
            return FirstRefreshTime;
        }
        if(propertyIndex == 5) {
            return SecondRefreshTime;
        }
        // Indices outside 0 to 5 yield null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // This must match the six index branches of getProperty and getPropertyInfo.
        return 6;
    }
    
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope __envelope) {
        if(src == null) {
            return;
        }
        AttributeContainer container = (AttributeContainer)src;
        // The source is kept even when it is not a SoapObject, in which case no field is loaded.
        __source = container;
        if (container instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) container;
            int length = soapObject.getPropertyCount();
            for (int i = 0; i < length; i++) {
                PropertyInfo info = soapObject.getPropertyInfo(i);
                // Names that no branch matches make loadProperty return false, and that result is
                // ignored here.
                loadProperty(info, soapObject, __envelope);
            }
        }
    }
    
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        boolean loaded = false;
        // A matching name whose value is null still counts as loaded but leaves the field as it
        // was.
        Object obj = property.value;
        if(property.name.equals("AvailableContentTypeList")) {
            loaded = true;
            if(obj != null) {
                // AvailableContentTypeList and HomeIconList both convert to ArrayOfInt through the
                // envelope, so the two differ only by element name.
                ArrayOfInt __x = (ArrayOfInt)__envelope.get(obj, ArrayOfInt.class, false);
                AvailableContentTypeList = __x;
            }
        }
        else if(property.name.equals("ContentSettingsList")) {
            loaded = true;
            if(obj != null) {
                ArrayOfContentSettingsInfo __x = (ArrayOfContentSettingsInfo)__envelope.get(obj, ArrayOfContentSettingsInfo.class, false);
                ContentSettingsList = __x;
            }
        }
        else if(property.name.equals("NewsRegionsList")) {
            loaded = true;
            if(obj != null) {
                ArrayOfNewsRegionsInfo __x = (ArrayOfNewsRegionsInfo)__envelope.get(obj, ArrayOfNewsRegionsInfo.class, false);
                NewsRegionsList = __x;
            }
        }
        else if(property.name.equals("HomeIconList")) {
            loaded = true;
            if(obj != null) {
                ArrayOfInt __x = (ArrayOfInt)__envelope.get(obj, ArrayOfInt.class, false);
                HomeIconList = __x;
            }
        }
        else if(property.name.equals("FirstRefreshTime")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive != null && primitive.toString() != null) {
                        // The primitive's text is parsed with MiscUtils.parseInteger, an Integer
                        // is taken directly, and any other value type keeps the current value,
                        // which is 0 if nothing was loaded.
                        FirstRefreshTime = MiscUtils.parseInteger(primitive);
                    }
                }
                else if(obj instanceof Integer) {
                    FirstRefreshTime = (Integer)obj;
                }
            }
        }
        else if(property.name.equals("SecondRefreshTime")) {
            loaded = true;
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive)obj;
                    if (primitive != null && primitive.toString() != null) {
                        SecondRefreshTime = MiscUtils.parseInteger(primitive);
                    }
                }
                else if(obj instanceof Integer) {
                    SecondRefreshTime = (Integer)obj;
                }
            }
        }
        return loaded;
    }
    
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        if(propertyIndex == 0) {
            // The four lists are declared as VECTOR_CLASS and the two times as Integer, matching
            // the values getProperty returns at the same indices.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "AvailableContentTypeList";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 1) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ContentSettingsList";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "NewsRegionsList";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "HomeIconList";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 4) {
            info.type = Integer.class;
            info.name = "FirstRefreshTime";
            info.namespace ="https://services.example/ns/";
        }
        else if(propertyIndex == 5) {
            info.type = Integer.class;
            info.name = "SecondRefreshTime";
            info.namespace ="https://services.example/ns/";
        }
    }
    
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
    
}
