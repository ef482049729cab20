package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Adds one property, URLs, placed after all WebMethodResults properties.
 */
public class VideoFileURLResult extends WebMethodResults implements java.io.Serializable {

    public ArrayOfVideoURL URLs;

    /**
     * Properties are read-only; the value is ignored.
     */
    @Override
    public void setProperty(int iIndex, Object oValue) {
    }

    /**
     * Getter for the property with the index iIndex.
     */
    @Override
    public Object getProperty(int iIndex) {
        // Example: with three base properties, URLs is index 3. A null URLs is reported as
        // SoapPrimitive.p.
        if(iIndex == super.getPropertyCount())               return URLs==null? SoapPrimitive.NullSkip : URLs; else
            return super.getProperty(iIndex);
    }

    /**
     * Loads all properties soapObject to this object.
     */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        // A non-null argument that is not an AttributeContainer throws ClassCastException before
        // the base class runs.
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        super.loadFromSoap(paramObj, envelope);
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        // A matching name returns true even for a null value, so URLs keeps its earlier value.
        // Other names go to the base class.
        if(propertyInfo.name.equals("URLs")){                    if(soapPrimitive != null) {

                URLs = ((ArrayOfVideoURL)envelope.get(soapPrimitive, ArrayOfVideoURL.class,false));
            }

            return true;
        }

        return super.loadProperty(propertyInfo, soapObject, envelope);
    }

    /**
     * Returns how many properties the KvmSerializable has.
     */
    @Override
    public int getPropertyCount() {
        // The +1 must stay in step with the index tests in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 1;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        if(propertyIndex == super.getPropertyCount()) {
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "URLs";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        // Reached for every index, including URLs.
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
    }
}
