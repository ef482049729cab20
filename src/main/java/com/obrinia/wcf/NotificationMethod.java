/*
 * Represents one notification method, an integer ID and a name, mapped to ksoap2 properties 0 and
 * 1. getPropertyCount, getPropertyInfo and getProperty share these indices for writing.
 * loadFromSoap saves the source object and sends every child property through loadProperty.
 * loadProperty picks fields by element name, so response order does not matter.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class NotificationMethod extends AttributeContainer implements KvmSerializable, java.io.Serializable
{
	/**
	 * Defaults to 0, so a missing ID element reads as 0.
	 */
	public Integer NotificationMethodID = (int)0;
	public String NotificationMethodName;

	private transient Object __source;
	public Object getOriginalXmlSource(){return __source;}

	public NotificationMethod()
	{
	}

	/**
	 * The ID is returned even at its default. A null name becomes NullSkip and is omitted. Indices
	 * beyond 1 return null.
	 */
	public Object getProperty(int propertyIndex)
	{
		Object retObj = null;
		if (propertyIndex == 0)
		{
			return this.NotificationMethodID;
		}
		if (propertyIndex == 1)
		{
			return this.NotificationMethodName != null ? this.NotificationMethodName : SoapPrimitive.NullSkip;
		}

		return retObj;
	}

	public int getPropertyCount()
	{
		return 2;
	}

	public void setProperty(int index, Object value)
	{
	}

	/**
	 * Must mirror getProperty's indices. An index beyond 1 leaves propertyInfo as passed in.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		if (propertyIndex == 0)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "NotificationMethodID";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "NotificationMethodName";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

    /**
     * Null input is ignored. A source that is not a SoapObject is stored as the source but sets no
     * fields.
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

        if (propertyInfo.name.equals("NotificationMethodID"))
        {
            retVal = true;

            if (obj != null)
            {
                 // Text from a SoapPrimitive is parsed by MiscUtils.parseInteger, and an Integer
                 // is used directly. Other types leave the ID as it was, and a null value is
                 // claimed without change.
                 if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.NotificationMethodID = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer)
                    this.NotificationMethodID = (Integer)obj;
            }
        }

        if (propertyInfo.name.equals("NotificationMethodName"))
        {
            retVal = true;

            if (obj != null)
            {
                // Any value type other than SoapPrimitive or String blanks the name to an empty
                // string.
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.NotificationMethodName = j.toString();
                }
                else if (obj instanceof String)
                    this.NotificationMethodName = (String)obj;
                else
                    this.NotificationMethodName = "";
            }
        }

        // True when either name matched, false for any other element.
        return retVal;
    }
}
