/*
 * Maps one SOAP reply that carries a camera's name, feature flags, an integer state and an output
 * state onto public fields, on top of what WebMethodResults holds. Reading goes through
 * loadFromSoap, which hands the work to the base class. loadProperty picks out the four element
 * names this class owns by name and passes every other name up to WebMethodResults. For writing,
 * getPropertyCount, getProperty and getPropertyInfo put the four fields after the base class's
 * indices, so the three methods must keep the same offset and order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class CameraIOStateResult extends WebMethodResults implements Serializable {

    // Elements
    public String CameraName;
    public String FeatureFlags;
    /**
     * Starts at 0, so getProperty still returns a number when the reply has no WlledState element.
     */
    public Integer WlledState = 0;
    public String Output_1_State;

    @Override
    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // Each branch below returns true for its own name even when the value is null, so a null
        // value leaves the field as it was and still counts as handled.
        Object propertyValue = property.value;

        if (property.name.equals("CameraName")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // A SoapPrimitive gives its text through toString; if that were null, the
                    // current value would be kept.
                    this.CameraName = (propertyValue.toString() != null) ? propertyValue.toString() : this.CameraName;

                } else if (propertyValue instanceof String) {

                    this.CameraName = (String)propertyValue;
                }else{

                    // A value that is neither a SoapPrimitive nor a String clears the field to an
                    // empty string rather than leaving an old value.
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

        if (property.name.equals("WlledState")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // Text from a SoapPrimitive is turned into a number by MiscUtils.parseInteger;
                    // a value of any type other than SoapPrimitive or Integer leaves WlledState
                    // unchanged.
                    this.WlledState = (propertyValue.toString() != null) ? MiscUtils.parseInteger((SoapPrimitive)propertyValue) : this.WlledState;

                } else if (propertyValue instanceof Integer) {

                    this.WlledState = (Integer)propertyValue;
                }
            }
            return true;
        }

        if (property.name.equals("Output_1_State")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.Output_1_State = (propertyValue.toString() != null) ? propertyValue.toString() : this.Output_1_State;

                } else if (propertyValue instanceof String) {

                    this.Output_1_State = (String)propertyValue;
                }else{

                    this.Output_1_State = "";
                }
            }
            return true;
        }

        // Names this class does not own go to WebMethodResults, which decides whether they are
        // handled.
        return super.loadProperty(property, soapObject, __envelope);
    }

    // Methods
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public Object getProperty(int index) {
        // The indices below the base count belong to WebMethodResults; this class's fields follow
        // them. If the base reports 3, then CameraName is 3, FeatureFlags 4, WlledState 5 and
        // Output_1_State 6.
        int propertyCount = super.getPropertyCount();

        if (index == propertyCount + 0) {
            // NullSkip stands in for a null string so the ksoap2 serializer can leave the element
            // out instead of writing an empty one.
            return (this.CameraName != null) ? this.CameraName : SoapPrimitive.NullSkip;
        }

        if (index == propertyCount + 1) {
            return (this.FeatureFlags != null) ? this.FeatureFlags : SoapPrimitive.NullSkip;
        }

        if (index == propertyCount + 2) {
            // Returned as it is, with no NullSkip check.
            return WlledState;
        }

        if (index == propertyCount + 3) {
            return (this.Output_1_State != null) ? this.Output_1_State : SoapPrimitive.NullSkip;
        }

        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        int propertyCount = super.getPropertyCount();

        // Adds this class's four fields; getProperty and getPropertyInfo rely on the same count
        // and order.
        propertyCount += 4;

        return propertyCount;
    }

    @Override
    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        if (__soap == null) {
            return;
        }

        // The cast throws ClassCastException for an argument that is not an AttributeContainer,
        // before any base loading happens.
        AttributeContainer source = (AttributeContainer)__soap;

        // Load base class properties
        super.loadFromSoap(__soap, __envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Uses the same base offset as getProperty, so a name and a value that share an index
        // describe the same field.
        int propertyCount = super.getPropertyCount();

        if (index == propertyCount + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CameraName";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == propertyCount + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FeatureFlags";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == propertyCount + 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "WlledState";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == propertyCount + 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Output_1_State";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        // Called for every index, including the four set above, after this class has filled info.
        super.getPropertyInfo(index, properties, info);
    }
}
