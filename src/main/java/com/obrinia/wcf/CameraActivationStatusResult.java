/*
 * Extends the WebMethodResults response with one integer element, ActivationStatus, placed at the
 * first index after the base class's properties. The property methods expose it to the serializer.
 * loadProperty picks it out by name on input and passes every other element to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class CameraActivationStatusResult extends WebMethodResults implements Serializable {

    /**
     * Starts at 0, so a response without this element, or with a nil value, reads as 0.
     */
    public Integer ActivationStatus = 0;

    @Override
    public Object getProperty(int propertyId) {

        // With a base count of n, index n is ActivationStatus, and lower indexes are answered by
        // the base.
        if (propertyId==super.getPropertyCount()){
            return ActivationStatus;
        }
        return super.getProperty(propertyId);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int propertyId, Hashtable contenttypes, PropertyInfo propertyInfo) {

            if (propertyId==super.getPropertyCount()) {
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ActivationStatus";
                propertyInfo.namespace="https://services.vendor.example/TC2/";
            }

        // Reached for every index, this one included, so the base must leave unknown indexes
        // untouched.
        super.getPropertyInfo(propertyId, contenttypes, propertyInfo);
    }

    @Override
    public void setProperty(int propertyId, Object value) {

    }

    @Override
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)obj;
        // Loading is delegated entirely to the base class after the null check.
        super.loadFromSoap(obj, envelope);   }

    @Override
    public boolean loadProperty (PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
        // true keeps the base from handling this element again. A null value leaves
        // ActivationStatus as it was.
        if (info.name.equals("ActivationStatus")){
            if (obj!= null) {

                // A SoapPrimitive is converted by MiscUtils.parseInteger, an Integer is taken
                // directly, and any other type is ignored.
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        ActivationStatus = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    ActivationStatus = (Integer)obj;
                }

            }
            return true;        }        return super.loadProperty(info, soapObject, envelope);
    }
}
