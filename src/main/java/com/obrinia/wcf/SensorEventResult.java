/*
 * Extends the common web-method result with two fields: a list of sensor mask states and a
 * location limitations string. Its properties are numbered after the base class's own. With bbase
 * as the base count, index bbase is SensorMaskStatus, bbase + 1 is LocationLimitations, and every
 * other index goes to the base. Reading works by element name in loadProperty, which falls back to
 * the base for names it does not know.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SensorEventResult extends WebMethodResults implements Serializable {
    public ArrayOfSensorMaskStatus SensorMaskStatus;
    public String LocationLimitations;

    public SensorEventResult() {
        super();
    }

    /** Property Getter */
    @Override
    public Object getProperty(int pos) {

        // The base count is read again on each call, so the offsets follow it; for a base count of
        // 3, indexes 3 and 4 belong to this class.
        int bbase = super.getPropertyCount();



        if (pos == bbase + 0) {
            return this.SensorMaskStatus == null ? SoapPrimitive.NullSkip : this.SensorMaskStatus;
        }
        if (pos == bbase + 1) {
            return this.LocationLimitations == null ? SoapPrimitive.NullSkip : this.LocationLimitations;
        }
        return super.getProperty(pos);
    }

    /** Property Count */
    @Override
    public int getPropertyCount() {
        int bbase = super.getPropertyCount();
        // Two properties are added after the base ones.
        return bbase + 2;
    }

    /** PropertyInfo */
    @Override
    public void getPropertyInfo(int pos, Hashtable __httpheader, PropertyInfo info) {

        int bbase = super.getPropertyCount();

        if (pos == bbase + 0) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SensorMaskStatus";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == bbase + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LocationLimitations";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        // The base is called for every index, including the two just filled in above.
        super.getPropertyInfo(pos, __httpheader, info);
    }

    /** LoadFromSoap */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope paramEnvelope) {
        if (paramObj == null) {
        	return;
        }
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        // No element is read directly here; this class's fields are set in loadProperty.
        super.loadFromSoap(paramObj, paramEnvelope);


    }

    /** LoadProperty */
    @Override
    public boolean loadProperty(PropertyInfo paramPropertyInfo,
    		SoapObject soapObject, ExtendedSoapSerializationEnvelope paramEnvelope) {
        Object value = paramPropertyInfo.value;

        if (paramPropertyInfo.name.equals("SensorMaskStatus")) {

            if (value != null) {
                // Turning the raw value into an ArrayOfSensorMaskStatus is left to the envelope.
                this.SensorMaskStatus = (ArrayOfSensorMaskStatus) paramEnvelope.get(value, ArrayOfSensorMaskStatus.class, false);

            }
            return true;
        }

        if (paramPropertyInfo.name.equals("LocationLimitations")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.LocationLimitations = primitive.toString();
                    }
                }
                else if (value instanceof String) {
                    this.LocationLimitations =  (String) value;
                }
                else {
                    // A value that is neither a primitive nor a String becomes an empty string
                    // rather than being ignored.
                    this.LocationLimitations = "";
                }
            }
            return true;
        }
        // Names other than these two are offered to the base class.
        return super.loadProperty(paramPropertyInfo, soapObject, paramEnvelope);
    }

    @Override
    public void setProperty(int pos, Object obj) {
        // not supported
    }
}
