/*
 * Wraps a single Zones child element holding an ArrayOfZoneStatusInfo for ksoap2. Sending reports
 * one property at index 0, typed as a vector, and sends SoapPrimitive.NullSkip in place of a null
 * list. Receiving goes through loadFromSoap, which hands each child element to loadProperty. Only
 * the name Zones is recognised, and its value is turned into the array through the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ZoneStatusList extends AttributeContainer implements KvmSerializable, Serializable

{


    public ArrayOfZoneStatusInfo Zones;


    /**
     * Transient, so Java serialization drops it and getOriginalXmlSource returns null afterwards.
     */
    private transient Object __source;

    public Object getOriginalXmlSource()
    {
        return __source;
    }


    @Override
    public Object getProperty(int propertyId)
    {

        if(propertyId==0)
        {   return Zones != null ? Zones : SoapPrimitive.NullSkip;}
        return null;
    }
    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {

        if(index==0)
        {
            info.type=PropertyInfo.VECTOR_CLASS;
            info.name="Zones";
            info.namespace="https://services.caldeto.com/TC2/";

        }


    }
    public boolean loadProperty(PropertyInfo propertyInfo,SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean saveProperty=true;
        Object current=propertyInfo.value;
        if(propertyInfo.name.equals("Zones"))
        {
            // A null value leaves Zones as it was, which is null on a fresh object, but the
            // element still counts as handled.
            if (current != null) {

                Zones = (ArrayOfZoneStatusInfo)envelope.get(current,  ArrayOfZoneStatusInfo.class,false);


            }
            return true;
        }

        else
            saveProperty=false;

        return saveProperty;
    }



    @Override
    public void setProperty(int arg0, Object arg1)
    {

    }
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        if(soapObject==null)
            return;
        AttributeContainer me = (AttributeContainer )soapObject;
        __source = me;
        if(me instanceof SoapObject)
        {
            SoapObject soapElement = (SoapObject)me;
            // If Zones appears more than once, each later occurrence replaces the earlier result.
            for(int i=0;i<soapElement.getPropertyCount();i++)
            {
                loadProperty(soapElement.getPropertyInfo(i), soapElement, envelope);
            }
        }
    }
}
