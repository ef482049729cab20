/*
 * Adds a single LocationInfoSimple slot after the properties of the base web-method result, so a
 * SOAP response carrying that element can be read into and written from this object. The base owns
 * every index below super.getPropertyCount(). That exact index is the added slot, which is why the
 * count is one higher.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationSimpleResult extends WebMethodResults implements Serializable
{

    public LocationInfoSimple LocationInfoSimple;

    public LocationSimpleResult()
    {
    }

    public Object getProperty(int i)
    {
        // With a base count of 2, for instance, index 2 yields LocationInfoSimple or the NullSkip
        // marker, and indexes 0 and 1 are answered by the base.
        if(i == super.getPropertyCount())
        {
            Object obj = LocationInfoSimple;
            return obj != null ? ((Object) (obj)) : SoapPrimitive.NullSkip;
        } else
        {
            return super.getProperty(i);
        }
    }

    public int getPropertyCount()
    {
        return 1 + super.getPropertyCount();
    }

    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo)
    {
        // At the added index the name, type and namespace are set before the call below. The base
        // is called for every index, including this one.
        if(i == super.getPropertyCount())
        {
            propertyinfo.type = com.obrinia.wcf.LocationInfoSimple.class;
            propertyinfo.name = "LocationInfoSimple";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
        }
        super.getPropertyInfo(i, hashtable, propertyinfo);
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        if(obj == null)
        {
            return;
        } else
        {
            // A source that is not an AttributeContainer fails this cast with ClassCastException.
            // A null source was already ignored above.
            AttributeContainer soapobject = (AttributeContainer)obj;
            super.loadFromSoap(obj, extendedsoapserializationenvelope);
            return;
        }
    }

    public boolean loadProperty(PropertyInfo propertyinfo, SoapObject soapobject, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        Object obj = propertyinfo.value;
        if(propertyinfo.name.equals("LocationInfoSimple"))
        {
            // Conversion of the raw child to LocationInfoSimple is left to the envelope's get. A
            // null child leaves the field as it was but still counts as handled.
            if(obj != null)
                LocationInfoSimple = (LocationInfoSimple)extendedsoapserializationenvelope.get(obj, com.obrinia.wcf.LocationInfoSimple.class, false);
            return true;
        } else
        {
            return super.loadProperty(propertyinfo, soapobject, extendedsoapserializationenvelope);
        }
    }

    public void setProperty(int i, Object obj)
    {
    }
}
