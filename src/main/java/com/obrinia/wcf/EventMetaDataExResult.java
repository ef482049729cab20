/*
 * Extends the WebMethodResults reply with four more fields: collections of event classes, cameras
 * and scene device records, and a location limitations text. They occupy the property slots
 * directly after the base class's, in the order listed. loadProperty matches their element names
 * before deferring everything else to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventMetaDataExResult extends WebMethodResults implements Serializable {

    public ArrayOfEventClass EventClassCollection;
    public String LocationLimitations;
    public ArrayOfCameraSimple LocationCameraList;
    public ArrayOfSceneDeviceInfo SceneDeviceInfoList;

    @Override
    public Object getProperty(int propertyIndex) {

        // Own fields occupy the base count plus 0 to 3. With a base count of 2, indices 2, 3, 4
        // and 5 map to EventClassCollection, LocationLimitations, LocationCameraList and
        // SceneDeviceInfoList, and lower indices go to the base.
        int superCount = super.getPropertyCount();

        if (propertyIndex == superCount) {
            return EventClassCollection == null ? SoapPrimitive.NullSkip : EventClassCollection;
        }

        if (propertyIndex == superCount + 1) {
            return LocationLimitations == null ? SoapPrimitive.NullSkip : LocationLimitations;
        }

        if (propertyIndex == superCount + 2) {
            return LocationCameraList == null ? SoapPrimitive.NullSkip : LocationCameraList;
        }

        if (propertyIndex == superCount + 3) {
            return SceneDeviceInfoList == null ? SoapPrimitive.NullSkip : SceneDeviceInfoList;
        }

        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        // The added 4 must match the four offset branches in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 4;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        int superCount = super.getPropertyCount();

        if (propertyIndex == superCount) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "EventClassCollection";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == superCount + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LocationLimitations";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == superCount + 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "LocationCameraList";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == superCount + 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SceneDeviceInfoList";
            info.namespace = "https://services.vendor.example/ns/";
        }

        // Called for every index after the own branches, so whatever the base writes for an index
        // takes precedence.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {

        if (paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) paramObj;

        // Only the null check is added here; reading the element is left to the base class.
        super.loadFromSoap(paramObj, __envelope);

    }

    @Override

    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {

        Object j;

        j = property.value;

        // The envelope builds each collection from the raw value into its array type. A null value
        // keeps the current field but still counts as handled.
        if (property.name.equals("EventClassCollection")) {
            if (j != null) {
                EventClassCollection = (ArrayOfEventClass) __envelope.get(j, ArrayOfEventClass.class, false);
            }
            return true;
        }

        if (property.name.equals("LocationLimitations")) {
            if (j != null) {
                    // Text arrives as a SoapPrimitive or a String. Any other non-null value sets
                    // the field to the empty string.
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            LocationLimitations = primitive.toString();
                    } else if (j instanceof String) {
                        LocationLimitations = (String) j;
                    } else
                        LocationLimitations = "";
                }
            return true;
        }

        if (property.name.equals("LocationCameraList")) {
            if (j != null) {
                LocationCameraList = (ArrayOfCameraSimple) __envelope.get(j, ArrayOfCameraSimple.class, false);
            }
            return true;
        }

        if (property.name.equals("SceneDeviceInfoList")) {
            if (j != null) {
                SceneDeviceInfoList = (ArrayOfSceneDeviceInfo) __envelope.get(j, ArrayOfSceneDeviceInfo.class, false);
            }
            return true;
        }

        return super.loadProperty(property, soapObject, __envelope);
    }

}
