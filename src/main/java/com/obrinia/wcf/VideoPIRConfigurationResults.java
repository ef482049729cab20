/*
 * Carries six string values from a configuration result, placed after the base result's properties
 * in a fixed order: DeviceName, FeatureFlags, SYSTEM_Data, VIDEO_Data, MOTION_Data, EVENT_Data.
 * getProperty, getPropertyInfo and getPropertyCount all share that order as offsets 0 to 5 from
 * the base count, so adding or moving a field means changing all three together along with the
 * name check in loadProperty. Incoming values are matched by element name and converted to text,
 * and unmatched names fall through to the base.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VideoPIRConfigurationResults extends WebMethodResults implements java.io.Serializable {

    /**
     * Each field stays null until a matching element with a non-null value is loaded.
     */
    public String DeviceName;
    public String FeatureFlags;
    public String SYSTEM_Data;
    public String VIDEO_Data;
    public String MOTION_Data;
    public String EVENT_Data;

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
        // Offsets are relative to the base count: with 4 base properties, DeviceName is index 4
        // and EVENT_Data is index 9. Any unset field is returned as the NullSkip marker, and
        // indices below the base count go to the base.
        if(iIndex == super.getPropertyCount())               return DeviceName==null? SoapPrimitive.NullSkip : DeviceName; else if(iIndex == super.getPropertyCount()+1)               return FeatureFlags==null? SoapPrimitive.NullSkip : FeatureFlags; else if(iIndex == super.getPropertyCount()+2)               return SYSTEM_Data==null? SoapPrimitive.NullSkip : SYSTEM_Data; else if(iIndex == super.getPropertyCount()+3)               return VIDEO_Data==null? SoapPrimitive.NullSkip : VIDEO_Data; else if(iIndex == super.getPropertyCount()+4)               return MOTION_Data==null? SoapPrimitive.NullSkip : MOTION_Data; else if(iIndex == super.getPropertyCount()+5)               return EVENT_Data==null? SoapPrimitive.NullSkip : EVENT_Data; else
            return super.getProperty(iIndex);
    }

    /**
     * Loads all properties soapObject to this object.
     */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        // Throws ClassCastException for arguments that are not an AttributeContainer. A null
        // argument returns early without touching any field.
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        super.loadFromSoap(paramObj, envelope);
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        if(propertyInfo.name.equals("DeviceName")){                    if(soapPrimitive != null) {

                // A SoapPrimitive is taken as its text, and if that text were null the previous
                // value would be kept.
                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    DeviceName = j.toString() != null ? j.toString() : DeviceName;
                } else {

                    // Any other non-null value that is not a String, such as a nested SoapObject,
                    // becomes the empty string rather than null.
                    DeviceName = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        // Each remaining branch repeats the DeviceName rules: a null value leaves the field alone,
        // primitive text is copied, a plain String is used and anything else becomes empty. The
        // name counts as handled in every case.
        if(propertyInfo.name.equals("FeatureFlags")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    FeatureFlags = j.toString() != null ? j.toString() : FeatureFlags;
                } else {

                    FeatureFlags = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("SYSTEM_Data")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    SYSTEM_Data = j.toString() != null ? j.toString() : SYSTEM_Data;
                } else {

                    SYSTEM_Data = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("VIDEO_Data")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    VIDEO_Data = j.toString() != null ? j.toString() : VIDEO_Data;
                } else {

                    VIDEO_Data = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("MOTION_Data")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    MOTION_Data = j.toString() != null ? j.toString() : MOTION_Data;
                } else {

                    MOTION_Data = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("EVENT_Data")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    EVENT_Data = j.toString() != null ? j.toString() : EVENT_Data;
                } else {

                    EVENT_Data = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        // Names not matched above, compared case-sensitively, are passed to the base for its own
        // properties.
        return super.loadProperty(propertyInfo, soapObject, envelope);
    }

    /**
     * Returns how many properties the KvmSerializable has.
     */
    @Override
    public int getPropertyCount() {
        // Six extra slots, matching offsets 0 to 5 in getProperty and getPropertyInfo. A mismatch
        // would leave a counted index unhandled here and passed to the base.
        return super.getPropertyCount() + 6;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        if(propertyIndex == super.getPropertyCount()) {
            // Declared as STRING_CLASS, matching the String values that getProperty returns.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DeviceName";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        // These are independent if blocks rather than else-if. Because the offsets are distinct,
        // at most one block fills the info.
        if(propertyIndex == super.getPropertyCount()+1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FeatureFlags";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        if(propertyIndex == super.getPropertyCount()+2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "SYSTEM_Data";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        if(propertyIndex == super.getPropertyCount()+3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "VIDEO_Data";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        if(propertyIndex == super.getPropertyCount()+4) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "MOTION_Data";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        if(propertyIndex == super.getPropertyCount()+5) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "EVENT_Data";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        // The base call runs for every index, including one already filled above, so anything the
        // base sets for that index is applied after these assignments.
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
    }
}
