/*
 * Adds one nested InterfaceSchemaInfoEx to the parent result type, at the index right after the
 * parent's properties. loadProperty converts the element with that name through the envelope.
 * Every other name goes to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InterfaceSchemaResultsEx extends WebMethodResults  implements Serializable
{
    public InterfaceSchemaInfoEx InterfaceSchemaDetailsEx;

    public InterfaceSchemaResultsEx()
    {
    }

    public Object getProperty(int propertyIndex)
    {
        int propertyCount = super.getPropertyCount();
        // Uses the parent's count directly, not this class's larger one. With n parent properties,
        // index n is this field.
        if (propertyIndex==propertyCount)
        {
            return InterfaceSchemaDetailsEx != null ? InterfaceSchemaDetailsEx : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    public int getPropertyCount()
    {
        int propertyCount = super.getPropertyCount();
        return (propertyCount + 1);
    }

    public void setProperty(int arg0, Object arg1)
    {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        int propertyCount = super.getPropertyCount();
        if (propertyIndex == propertyCount)
        {
            // This names the extended class, so the nested value is written with all twenty of its
            // properties, not just the base fourteen.
            info.type = InterfaceSchemaInfoEx.class;
            info.name = "InterfaceSchemaDetailsEx";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    public void loadFromSoap(Object base, ExtendedSoapSerializationEnvelope envelope)
    {
        if (base==null)
        	return;

        // rejects values that are not SOAP attribute containers
        AttributeContainer container = (AttributeContainer)base;
        super.loadFromSoap(base, envelope);
    }

    public boolean loadProperty(PropertyInfo mInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        Object mValue = mInfo.value;

        if (mInfo.name.equals("InterfaceSchemaDetailsEx"))
        {
            if(mValue != null)
            {
                // Conversion goes through the envelope with the extended class. A null value
                // leaves the field at null.
                this.InterfaceSchemaDetailsEx =  (InterfaceSchemaInfoEx)envelope.get(mValue, InterfaceSchemaInfoEx.class, false);
            }
            return true;
        }
        return super.loadProperty(mInfo, soapObject, envelope);
    }

}
