/*
 * Result type that adds no properties to WebMethodResults. Each ksoap2 method passes straight to
 * the base class, so indexes, counts and property metadata match the base exactly, and
 * loadFromSoap adds only a null check and a type check first.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class ArmSecuritySystemResults extends WebMethodResults implements Serializable
{

    public ArmSecuritySystemResults()
    {
    }

    public Object getProperty(int propertyIndex)
    {
        super.getPropertyCount();
        return super.getProperty(propertyIndex);
    }

    public int getPropertyCount()
    {
        // Adding zero keeps the base count; for example, 3 base properties give 3.
        return super.getPropertyCount() + 0;
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        super.getPropertyCount();
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if(obj == null)
        {
            return;
        } else
        {
            // A null input is ignored. An input that is not an AttributeContainer fails this cast with
            // ClassCastException before the base class sees it.
            AttributeContainer soapObject = (AttributeContainer)obj;
            super.loadFromSoap(obj, envelope);
            return;
        }
    }

    public boolean loadProperty(PropertyInfo valueInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // Every property name is resolved by the base class.
        return super.loadProperty(valueInfo, soapObject, envelope);
    }

    /**
     * Writes through this method have no effect.
     */
    public void setProperty(int arg0, Object arg1)
    {
    }
}
