package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Adds one property, URLsEx, placed after every WebMethodResults property.
 */
public class VideoFileURLExResult extends WebMethodResults implements java.io.Serializable {

    public ArrayOfVideoURLEx URLsEx;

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
        // Example: with two base properties, URLsEx is index 2. A null URLsEx is reported as
        // SoapPrimitive.p.
        if(iIndex == super.getPropertyCount())               return URLsEx==null? SoapPrimitive.NullSkip : URLsEx; else
            return super.getProperty(iIndex);
    }

    /**
     * Loads all properties soapObject to this object.
     */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        // Any non-null argument that is not an AttributeContainer throws ClassCastException here,
        // before the base class loads.
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        super.loadFromSoap(paramObj, envelope);
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        // A matching name is consumed even when its value is null, which leaves URLsEx unchanged.
        if(propertyInfo.name.equals("URLsEx")){                    if(soapPrimitive != null) {

                URLsEx = ((ArrayOfVideoURLEx)envelope.get(soapPrimitive, ArrayOfVideoURLEx.class,false));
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
        // The +1 must match the single extra index checked in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 1;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        if(propertyIndex == super.getPropertyCount()) {
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "URLsEx";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        // Runs for every index, this class's own included.
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
    }
}
