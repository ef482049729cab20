/*
 * Holds one device's PIR event data, a device name, a nested list of events and a count of
 * remaining images, exposed as three fixed KvmSerializable properties at indices 0, 1 and 2.
 * loadFromSoap walks the children of a SoapObject in order and hands each to loadProperty, which
 * fills a field when the element name matches and reports false otherwise. The raw object passed
 * in is kept as the original source.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class VideoPIRDeviceEventInfo extends AttributeContainer implements KvmSerializable,java.io.Serializable {

    public String DeviceName;
    public ArrayOfVideoPIREvent EventInfo;
    /**
     * Starts at 0, so an event info with no RemainingImageCount element reports zero rather than
     * null.
     */
    public Integer RemainingImageCount = 0;
    /**
     * Used to hold the original xml source
     */
    private transient Object __source;

    /**
     * Get the source object.
     */
    public Object getOriginalXmlSource() {
        // The source is transient, so it is null after Java deserialization, and also null before
        // loadFromSoap has stored a non-null argument.
        return __source;
    }

    /**
     * Properties are read-only; the value is ignored.
     */
    @Override
    public void setProperty(int iIndex, Object oValue) {
    }

    /**
     * Getter for the property with the index iIndex.
     */
    @Override
    public Object getProperty(int iIndex) {
        // Index 2 returns the count directly with no NullSkip check, and any index outside 0 to 2
        // falls through to null.
        if(iIndex == 0)               return DeviceName==null? SoapPrimitive.NullSkip : DeviceName; else if(iIndex == 1)               return EventInfo==null? SoapPrimitive.NullSkip : EventInfo; else if(iIndex == 2)
            return RemainingImageCount;

        return null;
    }

    /**
     * Loads all properties soapObject to this object.
     */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        // The source is stored even when the argument is not a SoapObject, in which case no fields
        // are loaded.
        __source = soapObject;
        if(soapObject instanceof SoapObject) {
            SoapObject soapElement = (SoapObject)soapObject;
            int len = soapElement.properties.size();
            // Children are loaded in document order, so a repeated element name overwrites the
            // value from the earlier one. The boolean from loadProperty is ignored, so unknown
            // names are skipped silently.
            for(int i = 0; i < len; i++) {
                PropertyInfo propertyInfo = soapElement.getPropertyInfo(i);
                loadProperty(propertyInfo, soapElement, envelope);
            }

        }
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        if(propertyInfo.name.equals("DeviceName")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    DeviceName = j.toString() != null ? j.toString() : DeviceName;
                } else {

                    DeviceName = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("EventInfo")){                    if(soapPrimitive != null) {

                // The envelope converts the raw value into the nested event list. A null value
                // leaves the previous list.
                EventInfo = ((ArrayOfVideoPIREvent)envelope.get(soapPrimitive, ArrayOfVideoPIREvent.class,false));
            }

            return true;
        }

        if(propertyInfo.name.equals("RemainingImageCount")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    RemainingImageCount = j.toString() != null ? MiscUtils.parseInteger(j) : RemainingImageCount;
                } else {

                    // A non-primitive value that is not an Integer keeps the previous count
                    // instead of resetting it.
                    RemainingImageCount = soapPrimitive instanceof Integer ? (Integer)soapPrimitive : RemainingImageCount;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Returns how many properties the KvmSerializable has.
     */
    @Override
    public int getPropertyCount() {
        return 3;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        if(propertyIndex == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DeviceName";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 1) {
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "EventInfo";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 2) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "RemainingImageCount";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
    }
}
