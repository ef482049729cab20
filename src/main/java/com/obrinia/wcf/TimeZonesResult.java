/*
 * Extends the WebMethodResults reply with one more ksoap2 property, the TimeZoneRegions list,
 * placed at the index right after all the base properties. getProperty, getPropertyInfo and
 * loadProperty handle that index or name and pass everything else to the base, and loadFromSoap
 * hands any non-null input to the base load.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TimeZonesResult extends WebMethodResults implements Serializable {

    public ArrayOfTimeZoneData TimeZoneRegions;

    @Override
    public Object getProperty(int propertyIndex) {
        // The added index equals the base count. If the base has 3 properties, the list is index 3
        // and getPropertyCount returns 4.
        if (propertyIndex == super.getPropertyCount()) {
            return (this.TimeZoneRegions != null) ? this.TimeZoneRegions : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Fills the list's type, name and namespace, then still passes the same index to the base.
        if (propertyIndex == super.getPropertyCount()) {
	     	  info.type = PropertyInfo.VECTOR_CLASS;
                 info.name = "TimeZoneRegions";
                 info.namespace = "https://services.caldeto.com/TC2/";
        }
        super.getPropertyInfo(propertyIndex,  arg1, info);
    }

    @Override
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer)soapObject;
        super.loadFromSoap(soapObject, envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ks, ExtendedSoapSerializationEnvelope envelope) {
        Object property = propertyInfo.value;
        if (propertyInfo.name.equals("TimeZoneRegions")) {
           if(property != null) {
                // envelope.get turns the raw value into an ArrayOfTimeZoneData. A null value
                // leaves the current list in place, but the name still counts as handled.
                this.TimeZoneRegions = (ArrayOfTimeZoneData) envelope.get(property, ArrayOfTimeZoneData.class, false);
            }
            return true;
        }
        return super.loadProperty(propertyInfo, ks, envelope);
    }
}
