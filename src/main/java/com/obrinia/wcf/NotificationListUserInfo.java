/*
 * Wraps a single user ID as ksoap2 property 0 of a SOAP object. Writing reads that one property by
 * index. Loading records the source and passes each child property to loadProperty, which acts
 * only on the name UserID and ignores everything else.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationListUserInfo extends AttributeContainer implements KvmSerializable, java.io.Serializable
{
	/**
	 * Defaults to 0, so a missing element reads as 0 rather than null.
	 */
	public Long UserID = (long)0;

	private transient Object __source;
	public Object getOriginalXmlSource(){return __source;}

	public NotificationListUserInfo()
	{
	}

	/**
	 * Returns UserID even when it is 0. Any other index returns null.
	 */
	public Object getProperty(int propertyIndex)
	{
		Object retObj = null;
		if (propertyIndex == 0)
		{
			return this.UserID;
		}

		return retObj;
	}

	public int getPropertyCount()
	{
		return 1;
	}

	public void setProperty(int index, Object value)
	{
	}

	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		if (propertyIndex == 0)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "UserID";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

    /**
     * Null input is ignored. A source that is not a SoapObject is stored but sets nothing.
     */
    public void loadFromSoap(Object soapObject_, ExtendedSoapSerializationEnvelope envelope)
    {
        if (soapObject_ == null)
                return;

        AttributeContainer soapObject = (AttributeContainer)soapObject_;

                __source = soapObject;
                if (soapObject instanceof SoapObject)
                {
                        SoapObject global = (SoapObject)soapObject;
                        int numProperties = global.properties.size();
                        for (int p = 0; p < numProperties; p++)
                        {
                                PropertyInfo prop = global.getPropertyInfo(p);
                                loadProperty(prop, global, envelope);
                        }
            }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean retVal = false;
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("UserID"))
        {
            retVal = true;

            if (obj != null)
            {
                 // Long.valueOf throws NumberFormatException on non-numeric text. For example,
                 // "42" gives 42 while "12a" throws. Types other than SoapPrimitive or Long leave
                 // UserID unchanged.
                 if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.UserID = Long.valueOf(j.toString());
                }
                else if (obj instanceof Long)
                    this.UserID = (Long)obj;
            }
        }

        // False for any name other than UserID. A null value is still claimed and leaves UserID as
        // it was.
        return retVal;
    }
}
