/*
 * Adds current and home position strings to WebMethodResults for a camera-position reply.
 * loadProperty sets either string by element name and passes any other name to the base class.
 * loadFromSoap hands loading to the base. getPropertyCount, getProperty and getPropertyInfo list
 * CurrentPosition then HomePosition after the base class's properties.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraPositionResult extends WebMethodResults implements Serializable {

    // Elements
    public String CurrentPosition;
    public String HomePosition;

    @Override
    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // Both owned names return true even with a null value, which leaves that field as it was.
        Object propertyValue = property.value;

        if (property.name.equals("CurrentPosition")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // The primitive's text is stored unparsed.
                    this.CurrentPosition = (propertyValue.toString() != null) ? propertyValue.toString() : this.CurrentPosition;

                } else if (propertyValue instanceof String) {

                    this.CurrentPosition = (String)propertyValue;
                }else{

                    // Any other value type sets an empty string.
                    this.CurrentPosition = "";
                }
            }
            return true;
        }

        if (property.name.equals("HomePosition")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.HomePosition = (propertyValue.toString() != null) ? propertyValue.toString() : this.HomePosition;

                } else if (propertyValue instanceof String) {

                    this.HomePosition = (String)propertyValue;
                }else{

                    // The same rule applies to HomePosition: any other value type sets it to an
                    // empty string.
                    this.HomePosition = "";
                }
            }
            return true;
        }

        return super.loadProperty(property, soapObject, __envelope);
    }

    // Methods
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public Object getProperty(int index) {
        // With a base count of 3, CurrentPosition is index 3 and HomePosition index 4.
        int propertyCount = super.getPropertyCount();

        if (index == propertyCount + 0) {
            // NullSkip replaces a null so the element can be left out when serialized.
            return (this.CurrentPosition != null) ? this.CurrentPosition : SoapPrimitive.NullSkip;
        }

        if (index == propertyCount + 1) {
            return (this.HomePosition != null) ? this.HomePosition : SoapPrimitive.NullSkip;
        }

        // Indices that do not belong to this class go to WebMethodResults.
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        int propertyCount = super.getPropertyCount();

        // Must match the two offsets used in getProperty and getPropertyInfo.
        propertyCount += 2;

        return propertyCount;
    }

    @Override
    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        if (__soap == null) {
            return;
        }

        // Throws ClassCastException for an argument that is not an AttributeContainer.
        AttributeContainer source = (AttributeContainer)__soap;

        // Load base class properties
        super.loadFromSoap(__soap, __envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Uses the same base offset as getProperty, keeping names and values at matching indices.
        int propertyCount = super.getPropertyCount();

        if (index == propertyCount + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CurrentPosition";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == propertyCount + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "HomePosition";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        // Runs for every index after the owned fields are filled.
        super.getPropertyInfo(index, properties, info);
    }
}
