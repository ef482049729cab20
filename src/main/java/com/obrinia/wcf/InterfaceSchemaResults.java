/*
 * Adds one nested InterfaceSchemaInfo to the parent result type, placed at the index just after
 * the parent's properties. On reading, the nested element is converted by the envelope into an
 * InterfaceSchemaInfo. Other names fall back to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InterfaceSchemaResults extends WebMethodResults  implements Serializable
{
    public InterfaceSchemaInfo InterfaceSchemaDetails;

    public InterfaceSchemaResults()
    {
    }

    public Object getProperty(int propertyIndex)
    {
        int propertyCount = super.getPropertyCount();
        // If the parent reports n properties, n is this field and anything lower goes to the
        // parent.
        if (propertyIndex==propertyCount)
        {
            return InterfaceSchemaDetails != null ? InterfaceSchemaDetails : SoapPrimitive.NullSkip;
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
            // The class itself is the type, so the serializer encodes the value as a nested object
            // through its own property methods.
            info.type = InterfaceSchemaInfo.class;
            info.name = "InterfaceSchemaDetails";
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

        if (mInfo.name.equals("InterfaceSchemaDetails"))
        {
            if(mValue != null)
            {
                // The raw child value is passed to the envelope, and the result is cast. The cast
                // fails if the envelope returns anything else. A null value leaves the field null.
                this.InterfaceSchemaDetails =  (InterfaceSchemaInfo)envelope.get(mValue, InterfaceSchemaInfo.class, false);
            }
            return true;
        }
        return super.loadProperty(mInfo, soapObject, envelope);
    }

}
