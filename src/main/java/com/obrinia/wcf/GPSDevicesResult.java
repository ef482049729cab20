/*
 * Extends the common result type with a GPSDevices list element, placed at the index just after
 * the base class's properties. On write, that index yields the list, typed as a vector. On read,
 * the GPSDevices element goes to the envelope for conversion into ArrayOfGPSInfo, and other names
 * are passed to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GPSDevicesResult extends WebMethodResults implements Serializable
{
    public ArrayOfGPSInfo GPSDevices;
    
    @Override
    public Object getProperty(final int propertyIndex) {
        // With a base count of N, index N returns GPSDevices and lower indices go to the base. A
        // null field becomes NullSkip so the writer can leave it out.
        if (propertyIndex == super.getPropertyCount()) {
            final Object returnObject = this.GPSDevices;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else {
            return super.getProperty(propertyIndex);
        }
    }
    
    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }
    
    @Override
    public void getPropertyInfo(final int propertyIndex, final Hashtable properties, final PropertyInfo info) {
        if (propertyIndex == super.getPropertyCount()) {
            // The writer sees this element as a vector, while reading expects an ArrayOfGPSInfo
            // from the envelope. The base call below runs for every index.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "GPSDevices";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        super.getPropertyInfo(propertyIndex, properties, info);
    }
    
    @Override
    public void loadFromSoap(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
        if (source == null) {
            return;
        }
        final AttributeContainer soapObject = (AttributeContainer)source;
        super.loadFromSoap(source, envelope);
    }
    
    @Override
    public boolean loadProperty(final PropertyInfo propertyInfo, final SoapObject parentObject, final ExtendedSoapSerializationEnvelope envelope) {
        final Object objProp = propertyInfo.value;
        // A matched name returns true, so the base never sees it, and a null value leaves
        // GPSDevices unchanged. The envelope converts the list value, and a result of any other
        // type makes the cast throw ClassCastException.
        if (propertyInfo.name.equals("GPSDevices")) {
            if (objProp != null) {
                this.GPSDevices = (ArrayOfGPSInfo)envelope.get(objProp, ArrayOfGPSInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(propertyInfo, parentObject, envelope);
    }
    
    @Override
    public void setProperty(final int index, final Object value) {
    }
}
