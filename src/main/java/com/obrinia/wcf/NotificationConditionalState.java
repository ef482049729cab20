/*
 * Holds one conditional state, an integer ID and a name, exchanged over SOAP as ksoap2 properties
 * 0 and 1. For writing, getPropertyCount, getPropertyInfo and getProperty share those indices.
 * Reading goes through loadFromSoap, which keeps the parsed source and passes each child property
 * to loadProperty. loadProperty matches by element name, so the order of elements in the response
 * does not matter.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class NotificationConditionalState extends AttributeContainer implements KvmSerializable, java.io.Serializable
{
	/**
	 * Defaults to 0, so an ID missing from the response reads as 0 rather than null.
	 */
	public Integer ConditionalStateID = (int)0;
	public String ConditionalStateName;

	/**
	 * Transient, so Java serialization skips the parsed XML object, and getOriginalXmlSource
	 * returns null on a deserialized copy.
	 */
	private transient Object __source;
	public Object getOriginalXmlSource(){return __source;}

	public NotificationConditionalState()
	{
	}

	/**
	 * Index 0 returns the ID even when it is the default 0. A null name becomes NullSkip, so that
	 * element is omitted. Any index other than 0 or 1 returns null.
	 */
	public Object getProperty(int propertyIndex)
	{
		Object retObj = null;
		if (propertyIndex == 0)
		{
			return this.ConditionalStateID;
		}
		if (propertyIndex == 1)
		{
			return this.ConditionalStateName != null ? this.ConditionalStateName : SoapPrimitive.NullSkip;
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
	 * Names and types must stay in step with getProperty's indices. An index outside 0 and 1
	 * leaves propertyInfo as passed in.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		if (propertyIndex == 0)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "ConditionalStateID";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "ConditionalStateName";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	/**
	 * Null input returns before __source is changed. Only a SoapObject has child properties to
	 * walk; any other AttributeContainer is stored as the source but sets no fields.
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

    /**
     * Each branch claims its name and returns true even when the value is null, leaving the field
     * unchanged. Unknown names return false.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean retVal = false;
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("ConditionalStateID"))
        {
            retVal = true;

            if (obj != null)
            {
                 // Text arrives as a SoapPrimitive and is parsed by MiscUtils.parseInteger, while
                 // an already-typed Integer is used directly. Any other type leaves the ID as it
                 // was.
                 if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.ConditionalStateID = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer)
                    this.ConditionalStateID = (Integer)obj;
            }
        }

        if (propertyInfo.name.equals("ConditionalStateName"))
        {
            retVal = true;

            if (obj != null)
            {
                // Unlike the ID branch, an unexpected value type sets the name to an empty string
                // rather than keeping the old value.
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.ConditionalStateName = j.toString();
                }
                else if (obj instanceof String)
                    this.ConditionalStateName = (String)obj;
                else
                    this.ConditionalStateName = "";
            }
        }

        return retVal;
    }
}
