/*
 * Adds a single Long property to the parent result type, at the index right after the parent's
 * own. When loading, the element is parsed from text or taken as a Long. Every other name is
 * passed to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class IsUserNameValidResults extends WebMethodResults  implements Serializable
{
    public Long UserID;

    public IsUserNameValidResults()
    {
        // Starts at 0 so getProperty never returns null for this index before loading.
        UserID = 0L;
    }

    public Object getProperty(int propertyIndex)
    {
        int propertyCount = super.getPropertyCount();
        if (propertyIndex==propertyCount)
        {
            return UserID;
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
            // LONG_CLASS must match the Long field for the serializer to encode it as a 64-bit
            // integer.
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "UserID";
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

        if (mInfo.name.equals("UserID"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		// Long.valueOf throws NumberFormatException for text that is not a decimal
                		// integer. For example, "42" gives 42, but "" or "4.2" throws out of the
                		// loading loop.
                		this.UserID =  Long.valueOf(((SoapPrimitive)mValue).toString());
                	}
                }
                else if (mValue instanceof Long)
                {
                	// A non-null value that is neither a SoapPrimitive nor a Long leaves UserID
                	// unchanged.
                	this.UserID =  (Long)mValue;
                }
            }
            return true;
        }
        return super.loadProperty(mInfo, soapObject, envelope);
    }

}
