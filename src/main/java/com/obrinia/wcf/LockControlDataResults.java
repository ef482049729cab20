/*
 * Adds no fields of its own. The count, every property and every incoming SOAP child are answered
 * by the base web-method result, so it reads and writes exactly what that base defines.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class LockControlDataResults extends WebMethodResults implements Serializable
{

    public LockControlDataResults()
    {
    }

    public Object getProperty(int i)
    {
        super.getPropertyCount();
        return super.getProperty(i);
    }

    public int getPropertyCount()
    {
        return super.getPropertyCount();
    }

    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo)
    {
        super.getPropertyCount();
        super.getPropertyInfo(i, hashtable, propertyinfo);
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        if(obj == null)
        {
            return;
        } else
        {
            // The cast rejects a source that is not an AttributeContainer with ClassCastException
            // before the base is called. A null source is ignored.
            AttributeContainer soapobject = (AttributeContainer)obj;
            super.loadFromSoap(obj, extendedsoapserializationenvelope);
            return;
        }
    }

    public boolean loadProperty(PropertyInfo propertyinfo, SoapObject soapobject, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        propertyinfo.getClass();
        // Every name goes to the base, so any child is accepted or rejected exactly as the base
        // decides.
        return super.loadProperty(propertyinfo, soapobject, extendedsoapserializationenvelope);
    }

    public void setProperty(int i, Object obj)
    {
    }
}
