/*
 * Holds the reply of a web call that returns geofences: the properties inherited from
 * WebMethodResults, then one more, GeoFences, an ArrayOfGeofenceInfo. Reading by index, describing
 * by index and loading from SOAP all split on super.getPropertyCount(). Indexes below that value
 * go to the superclass, and that exact index is the list, so with 3 inherited properties the count
 * is 4 and index 3 is GeoFences.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GeofenceListResult extends WebMethodResults implements Serializable {
    public ArrayOfGeofenceInfo GeoFences;
    public GeofenceListResult() {
    }

    @Override
    public Object getProperty(int index) {
        if(index == super.getPropertyCount()) {
            // A missing list is returned as SoapPrimitive.NullSkip, so ksoap2 leaves the element
            // out when writing.
            if(this.GeoFences == null)
                return SoapPrimitive.NullSkip;
            return this.GeoFences;
        }
        Object r;
        r = super.getProperty(index);
        return r;
    }
    @Override
    public int getPropertyCount() {
        int j;
        j = super.getPropertyCount();
        return j + 1;
    }
    @Override
    public void getPropertyInfo(int index, Hashtable ht, PropertyInfo info) {
        if(index == super.getPropertyCount()) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "GeoFences";
            info.namespace = "https://services.example/TC2/";
        }
        super.getPropertyInfo(index, ht, info);
    }
    @Override
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        if(source == null) return;
        AttributeContainer s = (AttributeContainer)source;
        super.loadFromSoap(source, envelope);
    }
    @Override
    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = pi.getValue();
        // The name match is exact and case-sensitive, and any other name goes to the superclass. A
        // GeoFences entry with a null value still returns true and keeps the field as it was.
        if(pi.name.equals("GeoFences")) {
            if(obj != null) {
                this.GeoFences = (ArrayOfGeofenceInfo)envelope.get(obj, ArrayOfGeofenceInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(pi, soapObject, envelope);
    }
    @Override
    public void setProperty(int index, Object value){
    }
}
