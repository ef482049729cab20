/*
 * Extends the common result type with one nested GeoFenceData element, placed at the index just
 * after the base class's properties. On write, that index yields GeoFenceData. On read, the
 * GeoFenceData element goes to the envelope for conversion, and every other element name is passed
 * to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GPSDeviceGeoFenceResult extends WebMethodResults implements Serializable
{
    public GPSDeviceGeoFenceData GeoFenceData;
    
    @Override
    public Object getProperty(final int propertyIndex) {
        // With a base count of N, index N returns GeoFenceData and lower indices go to the base. A
        // null field becomes NullSkip so the writer can leave it out.
        if (propertyIndex == super.getPropertyCount()) {
            final Object returnObject = this.GeoFenceData;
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
        // The base is called for every index, including this one, so it fills in info for its own
        // indices.
        if (propertyIndex == super.getPropertyCount()) {
            info.type = GPSDeviceGeoFenceData.class;
            info.name = "GeoFenceData";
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
        // GeoFenceData unchanged. The envelope converts the nested value and the cast throws
        // ClassCastException for any other type.
        if (propertyInfo.name.equals("GeoFenceData")) {
            if (objProp != null) {
                this.GeoFenceData = (GPSDeviceGeoFenceData)envelope.get(objProp, GPSDeviceGeoFenceData.class, false);
            }
            return true;
        }
        return super.loadProperty(propertyInfo, parentObject, envelope);
    }
    
    @Override
    public void setProperty(final int index, final Object value) {
    }
}
