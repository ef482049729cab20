/*
 * Describes one PIR event capture type as an integer id paired with a text description, exposed as
 * two KvmSerializable properties at indices 0 and 1. loadFromSoap iterates the children of a
 * SoapObject and gives each to loadProperty, which matches by exact element name and converts the
 * value to the field's type. The received object is kept as the original XML source.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class VideoPIREventCaptureType extends AttributeContainer implements KvmSerializable, java.io.Serializable {

    /**
     * Defaults to 0, so a capture type with no id element reads as zero, while the description
     * stays null.
     */
    public Integer CaptureTypeID = 0;
    public String CaptureTypeDescription;
    /**
     * Used to hold the original xml source
     */
    private transient Object __source;

    /**
     * Get the source object.
     */
    public Object getOriginalXmlSource() {
        // Transient, so it is null after Java deserialization, and null before any non-null
        // argument has been loaded.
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
        // The id is returned directly. An unset description gives the NullSkip marker, and any
        // other index gives null.
        if(iIndex == 0)
            return CaptureTypeID; else if(iIndex == 1)
            return CaptureTypeDescription==null? SoapPrimitive.NullSkip : CaptureTypeDescription;

        return null;
    }

    /**
     * Loads all properties soapObject to this object.
     */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        // Saved before the SoapObject check, so other containers are recorded without loading any
        // field.
        __source = soapObject;
        if(soapObject instanceof SoapObject) {
            SoapObject soapObj = (SoapObject)soapObject;
            int len = soapObj.properties.size();
            // Elements are applied in order, so a duplicate name leaves the last value. Names not
            // known here are dropped because the result of loadProperty is not checked.
            for(int i = 0; i < len; i++) {
                PropertyInfo propertyInfo = soapObj.getPropertyInfo(i);
                loadProperty(propertyInfo, soapObj, envelope);
            }

        }
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        if(propertyInfo.name.equals("CaptureTypeID")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    CaptureTypeID = j.toString() != null ? MiscUtils.parseInteger(j) : CaptureTypeID;
                } else {

                    // A value that is neither a SoapPrimitive nor an Integer keeps the current id.
                    CaptureTypeID = soapPrimitive instanceof Integer ? (Integer)soapPrimitive : CaptureTypeID;
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("CaptureTypeDescription")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    CaptureTypeDescription = j.toString() != null ? j.toString() : CaptureTypeDescription;
                } else {

                    // Any other non-null type becomes the empty string, whereas a null value keeps
                    // the old description.
                    CaptureTypeDescription = soapPrimitive instanceof String ? (String)soapPrimitive : "";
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
        // Must stay in step with the two indices handled in getProperty and getPropertyInfo.
        return 2;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        if(propertyIndex == 0) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "CaptureTypeID";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CaptureTypeDescription";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
    }
}
