/*
 * Holds one camera entry from the SOAP service: a MAC string, a camera name, feature flags and an
 * integer default-camera value. loadFromSoap keeps the incoming SoapObject, then walks its child
 * properties and gives each one to loadProperty, which sets a field by element name.
 * getPropertyCount, getProperty and getPropertyInfo expose the same four fields at fixed indices 0
 * to 3 for the ksoap2 KvmSerializable contract. getOriginalXmlSource returns the object kept by
 * the last non-null load.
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

public class CameraInfo extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Transient, so Java serialization of a CameraInfo drops the raw SOAP source and keeps only
     * the parsed fields.
     */
    private transient Object __source;

    // Elements
    public String MAC;
    public String CameraName;
    public String FeatureFlags;
    /**
     * Starts at 0, so a reply without DefaultCamera still serializes as a number.
     */
    public Integer DefaultCamera = 0;

    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // Returns true for the four known names, even when their value is null, and false for any
        // other name. loadFromSoap ignores the result, so unknown elements are skipped without
        // error.
        Object propertyValue = property.value;

        if (property.name.equals("MAC")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.MAC = (propertyValue.toString() != null) ? propertyValue.toString() : this.MAC;

                } else if (propertyValue instanceof String) {

                    this.MAC = (String)propertyValue;
                }else{

                    // Any value type other than SoapPrimitive or String resets MAC to an empty
                    // string.
                    this.MAC = "";
                }
            }
            return true;
        }

        if (property.name.equals("CameraName")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.CameraName = (propertyValue.toString() != null) ? propertyValue.toString() : this.CameraName;

                } else if (propertyValue instanceof String) {

                    this.CameraName = (String)propertyValue;
                }else{

                    this.CameraName = "";
                }
            }
            return true;
        }

        if (property.name.equals("FeatureFlags")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.FeatureFlags = (propertyValue.toString() != null) ? propertyValue.toString() : this.FeatureFlags;

                } else if (propertyValue instanceof String) {

                    this.FeatureFlags = (String)propertyValue;
                }else{

                    this.FeatureFlags = "";
                }
            }
            return true;
        }

        if (property.name.equals("DefaultCamera")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // Parsed by MiscUtils.parseInteger from the primitive; a value of another
                    // non-Integer type leaves the current number.
                    this.DefaultCamera = (propertyValue.toString() != null) ? MiscUtils.parseInteger((SoapPrimitive)propertyValue) : this.DefaultCamera;

                } else if (propertyValue instanceof Integer) {

                    this.DefaultCamera = (Integer)propertyValue;
                }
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

        // Indices 0 to 3 follow the same order as getPropertyInfo: MAC, CameraName, FeatureFlags,
        // DefaultCamera.
        if (index == 0) {
            // NullSkip replaces a null string so the serializer can omit that element.
            return (this.MAC != null) ? this.MAC : SoapPrimitive.NullSkip;
        }

        if (index == 1) {
            return (this.CameraName != null) ? this.CameraName : SoapPrimitive.NullSkip;
        }

        if (index == 2) {
            return (this.FeatureFlags != null) ? this.FeatureFlags : SoapPrimitive.NullSkip;
        }

        if (index == 3) {
            return DefaultCamera;
        }

        // An index outside 0 to 3 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the four indices handled in getProperty and getPropertyInfo.
        return 4;
    }

    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        // A null argument leaves every field and the saved source as they were.
        if (__soap == null) {
            return;
        }

        // Throws ClassCastException if the argument is not an AttributeContainer.
        AttributeContainer source = (AttributeContainer)__soap;

        // Keep the original source
        this.__source = source;

        // Load every property of the SOAP object
        if (source instanceof SoapObject) {
            // Only a SoapObject is walked; any other AttributeContainer is kept as the source but
            // sets no fields.
            SoapObject soapObject = (SoapObject)source;
            int propertyCount = soapObject.properties.size();

            // Children are read in document order, so if an element name repeats, the last one
            // wins.
            for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
                PropertyInfo property = soapObject.getPropertyInfo(propertyIndex);

                loadProperty(property, soapObject, __envelope);
            }
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // An index outside 0 to 3 leaves info untouched.
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MAC";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CameraName";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FeatureFlags";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DefaultCamera";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * Returns null until loadFromSoap has been given a non-null object, and after Java
     * deserialization, because the field is transient.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }
}
