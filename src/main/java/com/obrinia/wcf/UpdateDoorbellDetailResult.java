/*
 * Adds one integer property, SetupStateID, to the WebMethodResults reply, at the index right after
 * the base properties. getProperty and getPropertyInfo answer that index and defer all others to
 * the base. loadProperty converts the SetupStateID element and passes other names on.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class UpdateDoorbellDetailResult extends WebMethodResults implements Serializable {

    public Integer SetupStateID;

    /**
     * Starts at 0, so the property has a value to send even when no reply has been loaded.
     */
    public UpdateDoorbellDetailResult() {
        SetupStateID = 0;
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // With a base count of n, SetupStateID sits at index n and getPropertyCount returns n + 1.
        if (propertyIndex == super.getPropertyCount()) {
            return this.SetupStateID;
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
        // Sets the integer type, name and namespace for the added index, then still passes the
        // same index to the base.
        if (propertyIndex == super.getPropertyCount()) {
	     	  info.type = PropertyInfo.INTEGER_CLASS;
                 info.name = "SetupStateID";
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
        if (propertyInfo.name.equals("SetupStateID")) {
           if(property != null) {
                // Text from the wire arrives as a SoapPrimitive and goes through
                // MiscUtils.parseInteger, while a ready Integer is kept as it is. Any other type,
                // or a null value, leaves the field unchanged, though the name is still reported
                // as handled.
                if (property instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive) property;
                    if (j.toString() != null) {
                        this.SetupStateID = MiscUtils.parseInteger(j);
                    }
                }
                else if(property instanceof Integer)
                {
                    this.SetupStateID = (Integer)property;
                }
            }
            return true;
        }
        return super.loadProperty(propertyInfo, ks, envelope);
    }
}
