/*
 * Extends a web-method result with one extra SOAP property, a list of PIR event capture types,
 * placed after whatever properties the base result already exposes. Each index-based method finds
 * its own property at the slot equal to the base's count and defers to the base for every other
 * slot. Loading is left to the base, apart from the named element handled in loadProperty.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VideoPIRCaptureTypesResults extends WebMethodResults implements java.io.Serializable {

    public ArrayOfVideoPIREventCaptureType CaptureTypeList;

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
        // If the base reports 4 properties, index 4 is CaptureTypeList, and an unset list yields
        // the NullSkip marker instead of null.
        if(iIndex == super.getPropertyCount())               return CaptureTypeList==null? SoapPrimitive.NullSkip : CaptureTypeList; else
            return super.getProperty(iIndex);
    }

    /**
     * Loads all properties soapObject to this object.
     */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        // The cast throws ClassCastException for any argument that is not an AttributeContainer,
        // and it does so before base loading runs.
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        super.loadFromSoap(paramObj, envelope);
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        // The element name is matched exactly and case-sensitively. A null value still counts as
        // handled and leaves the current list in place.
        if(propertyInfo.name.equals("CaptureTypeList")){                    if(soapPrimitive != null) {

                CaptureTypeList = ((ArrayOfVideoPIREventCaptureType)envelope.get(soapPrimitive, ArrayOfVideoPIREventCaptureType.class,false));
            }

            return true;
        }

        return super.loadProperty(propertyInfo, soapObject, envelope);
    }

    /**
     * Returns how many properties the KvmSerializable has.
     */
    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        if(propertyIndex == super.getPropertyCount()) {
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "CaptureTypeList";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
    }
}
