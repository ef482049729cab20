/*
 * Describes a notification list as five ksoap2 properties at indices 0 to 4: a long ID, a name,
 * enabled and in-use flags, and the attached users. Writing reads getPropertyCount,
 * getPropertyInfo and getProperty with matching indices. Loading stores the source and passes each
 * child property to loadProperty, which matches by element name. For the user list, loadProperty
 * asks the envelope to build an ArrayOfNotificationListUserInfo.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationListBaseInfo extends AttributeContainer implements KvmSerializable, java.io.Serializable
{
	/**
	 * The ID defaults to 0 and both flags to false when their elements are missing. The name and
	 * user list stay null.
	 */
	public Long NotificationListID = (long)0;
	public String NotificationListName;
	public Boolean IsNotificationListEnabled = (boolean)(Boolean)false;
	public Boolean IsInUse = (boolean)(Boolean)false;
	public ArrayOfNotificationListUserInfo AssociatedUsers;

	private transient Object __source;
	public Object getOriginalXmlSource(){return __source;}

	public NotificationListBaseInfo()
	{
	}

	/**
	 * The ID and flags are always returned as they are. A null name or user list yields NullSkip,
	 * so that element is omitted. Index 5 or above returns null.
	 */
	public Object getProperty(int propertyIndex)
	{
		Object retObj = null;
		if (propertyIndex == 0)
		{
			return this.NotificationListID;
		}
		if (propertyIndex == 1)
		{
			return this.NotificationListName != null ? this.NotificationListName : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 2)
		{
			return this.IsNotificationListEnabled;
		}
		if (propertyIndex == 3)
		{
			return this.IsInUse;
		}
		if (propertyIndex == 4)
		{
			return this.AssociatedUsers != null ? this.AssociatedUsers : SoapPrimitive.NullSkip;
		}

		return retObj;
	}

	public int getPropertyCount()
	{
		return 5;
	}

	public void setProperty(int index, Object value)
	{
	}

	/**
	 * Index order here must match getProperty. AssociatedUsers is typed VECTOR_CLASS because it
	 * holds a list.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		if (propertyIndex == 0)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "NotificationListID";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "NotificationListName";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 2)
		{
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsNotificationListEnabled";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 3)
		{
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsInUse";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 4)
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "AssociatedUsers";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

    /**
     * Null input is ignored. A source that is not a SoapObject is stored but loads no fields.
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

        // Every branch claims its name and returns true even for a null value, which leaves the
        // field unchanged. A SoapPrimitive ID is parsed with Long.valueOf, which throws
        // NumberFormatException on text such as "12a"; "42" gives 42. A Long is taken directly,
        // and other types leave the ID as it was.
        if (propertyInfo.name.equals("NotificationListID"))
        {
            retVal = true;

            if (obj != null)
            {
                 if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.NotificationListID = Long.valueOf(j.toString());
                }
                else if (obj instanceof Long)
                    this.NotificationListID = (Long)obj;
            }
        }

        // An unexpected value type sets the name to an empty string instead of keeping the old
        // one.
        if (propertyInfo.name.equals("NotificationListName"))
        {
            retVal = true;

            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.NotificationListName = j.toString();
                }
                else if (obj instanceof String)
                    this.NotificationListName = (String)obj;
                else
                    this.NotificationListName = "";
            }
        }

        if (propertyInfo.name.equals("IsNotificationListEnabled"))
        {
            retVal = true;

            if (obj != null)
            {
                // Boolean.valueOf maps "true" in any case to true and all other text, such as "1"
                // or "yes", to false. For example, "True" gives true.
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.IsNotificationListEnabled = Boolean.valueOf(j.toString());
                }
                else if (obj instanceof Boolean)
                    this.IsNotificationListEnabled = (Boolean)obj;
            }
        }

        if (propertyInfo.name.equals("IsInUse"))
        {
            retVal = true;

            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.IsInUse = Boolean.valueOf(j.toString());
                }
                else if (obj instanceof Boolean)
                    this.IsInUse = (Boolean)obj;
            }
        }

        if (propertyInfo.name.equals("AssociatedUsers"))
        {
            retVal = true;

            // envelope.get converts the raw element into the list type. A null value leaves
            // AssociatedUsers unchanged.
            if (obj != null)
                this.AssociatedUsers = (ArrayOfNotificationListUserInfo)envelope.get(obj, ArrayOfNotificationListUserInfo.class, false);
        }

        // True when any of the five names matched, false for any other element.
        return retVal;
    }
}
