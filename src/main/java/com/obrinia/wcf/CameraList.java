/*
 * Holds a count of cameras and a nested ArrayOfCameraInfo read from SOAP. loadFromSoap keeps the
 * source SoapObject and gives each child property to loadProperty. loadProperty parses the count
 * as an integer and has the envelope build the Cameras array. The KvmSerializable methods expose
 * the count at index 0 and the array at index 1 for writing.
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

public class CameraList extends AttributeContainer implements KvmSerializable, Serializable {

    private transient Object __source;

    // Elements
    public Integer CameraCount = 0;
    public ArrayOfCameraInfo Cameras;

    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // Unknown names return false; loadFromSoap does not look at the result.
        Object propertyValue = property.value;

        if (property.name.equals("CameraCount")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // Text goes through MiscUtils.parseInteger; a value that is neither a
                    // SoapPrimitive nor an Integer leaves the count unchanged.
                    this.CameraCount = (propertyValue.toString() != null) ? MiscUtils.parseInteger((SoapPrimitive)propertyValue) : this.CameraCount;

                } else if (propertyValue instanceof Integer) {

                    this.CameraCount = (Integer)propertyValue;
                }
            }
            return true;
        }

        if (property.name.equals("Cameras")) {
            if (propertyValue != null) {

                // The envelope builds the ArrayOfCameraInfo from the raw value; a null value
                // leaves Cameras null.
                this.Cameras = (ArrayOfCameraInfo)__envelope.get(propertyValue, ArrayOfCameraInfo.class, false);
            }
            return true;
        }

        return false;
    }

    // Methods
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public Object getProperty(int index) {

        if (index == 0) {
            return CameraCount;
        }

        if (index == 1) {
            // A missing array becomes NullSkip so the serializer can omit the element.
            return (this.Cameras != null) ? this.Cameras : SoapPrimitive.NullSkip;
        }

        // Any index other than 0 or 1 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        if (__soap == null) {
            return;
        }

        // Throws ClassCastException for a non-AttributeContainer argument.
        AttributeContainer source = (AttributeContainer)__soap;

        // Keep the original source
        this.__source = source;

        // Load every property of the SOAP object
        if (source instanceof SoapObject) {
            SoapObject soapObject = (SoapObject)source;
            int propertyCount = soapObject.properties.size();

            // Children are handled in document order; a repeated name overwrites the earlier
            // value.
            for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
                PropertyInfo property = soapObject.getPropertyInfo(propertyIndex);

                loadProperty(property, soapObject, __envelope);
            }
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        if (index == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CameraCount";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 1) {
            // Cameras is described as a vector type to match its list content.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Cameras";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * Null until a non-null load, and again after Java deserialization, since the field is
     * transient.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }
}
