/*
 * Extends the WebMethodResults reply with one nested EnrollmentDetails element, appended after the
 * properties the base class reports, so its index is always the base count.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EnrollmentResults extends WebMethodResults implements Serializable {

    public EnrollmentDetails EnrollmentDetails;

    @Override
    public Object getProperty(int propertyIndex) {

        // The own field sits just past the base's slots: if the base reports 3 properties, index 3
        // is EnrollmentDetails and 0 to 2 go to the base.
        int superCount = super.getPropertyCount();

        if (propertyIndex == superCount) {
            return EnrollmentDetails == null ? SoapPrimitive.NullSkip : EnrollmentDetails;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        int superCount = super.getPropertyCount();

        if (propertyIndex == superCount) {
            info.type = EnrollmentDetails.class;
            info.name = "EnrollmentDetails";
            info.namespace = "https://services.vendor.example/ns/";
        }

        // Runs for every index, including the own slot, so any value the base writes there
        // replaces the one set above.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {

        if (paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) paramObj;

        super.loadFromSoap(paramObj, __envelope);

    }

    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {

        Object j;

        j = property.value;

        if (property.name.equals("EnrollmentDetails")) {
            if (j != null) {
                // The envelope turns the raw value into an EnrollmentDetails object. A null value
                // leaves the field unchanged but still counts as handled.
                EnrollmentDetails = (EnrollmentDetails) __envelope.get(j, EnrollmentDetails.class, false);
            }
            return true;
        }

        // Names not claimed here go to the base class.
        return super.loadProperty(property, soapObject, __envelope);
    }

}
