/*
 * Adds a single Details string to WebMethodResults for a camera-information reply. loadProperty
 * claims only the Details element and passes every other name to the base class. loadFromSoap
 * hands loading to the base. getPropertyCount, getProperty and getPropertyInfo place Details at
 * the first index after the base class's own properties.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraInformationResults extends WebMethodResults implements Serializable {

    // Elements
    public String Details;

    @Override
    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // A null Details value leaves the field unchanged, but the name still counts as handled.
        Object propertyValue = property.value;

        if (property.name.equals("Details")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.Details = (propertyValue.toString() != null) ? propertyValue.toString() : this.Details;

                } else if (propertyValue instanceof String) {

                    this.Details = (String)propertyValue;
                }else{

                    // A value that is neither a SoapPrimitive nor a String clears Details to an
                    // empty string.
                    this.Details = "";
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
        int propertyCount = super.getPropertyCount();

        // Details sits right after the base properties; for a base count of 2 it is index 2.
        if (index == propertyCount + 0) {
            return (this.Details != null) ? this.Details : SoapPrimitive.NullSkip;
        }

        // Lower indices, and any index past Details, are answered by WebMethodResults.
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        int propertyCount = super.getPropertyCount();

        propertyCount += 1;

        return propertyCount;
    }

    @Override
    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        if (__soap == null) {
            return;
        }

        // Throws ClassCastException for an argument that is not an AttributeContainer, before the
        // base load runs.
        AttributeContainer source = (AttributeContainer)__soap;

        // Load base class properties
        super.loadFromSoap(__soap, __envelope);
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        int propertyCount = super.getPropertyCount();

        if (index == propertyCount + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Details";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        // Runs for every index, after Details may have filled info.
        super.getPropertyInfo(index, properties, info);
    }
}
