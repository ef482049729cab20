/*
 * Carries notification settings as XML attributes rather than child elements: three event IDs, a
 * device ID, partition IDs, an enabled flag and a card type. getPropertyCount reports zero, so on
 * writing all data goes out through getAttributeCount and getAttributeInfo. On loading, child
 * properties are still walked through loadProperty, which claims none. Each attribute present on
 * the source is then parsed into its field.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class NotificationInfoBase extends AttributeContainer implements KvmSerializable, java.io.Serializable
{
	/**
	 * Numeric fields default to 0 and IsEnabled to false, so any attribute missing from the
	 * response keeps these values.
	 */
	public Long EventTypeID = (long)0;
	public Long EventItemID = (long)0;
	public Long EventModifierID = (long)0;
	public Long DeviceID = (long)0;
	public String PartitionIDs;
	public Boolean IsEnabled = (boolean)(Boolean)false;
	public Integer FlashEventCardType = (int)0;

	private transient Object __source;

	public NotificationInfoBase()
	{
	}

	public Object getOriginalXmlSource()
	{
		return __source;
	}
	/**
	 * Must equal the number of index branches in getAttributeInfo, which covers 0 to 6.
	 */
	public int getAttributeCount()
	{
		return 7;
	}

	/**
	 * All attributes use an empty namespace. A null field leaves attributeInfo.value as passed in.
	 * For example, index 4 with PartitionIDs null sets only the name and namespace.
	 */
	public void getAttributeInfo(int index, AttributeInfo attributeInfo)
	{
		if (index == 0)
		{
			attributeInfo.name = "EventTypeID";
			attributeInfo.namespace = "";
			if (this.EventTypeID != null)
			{
				attributeInfo.value = this.EventTypeID;
			}
		}
		if (index == 1)
		{
			attributeInfo.name = "EventItemID";
			attributeInfo.namespace = "";
			if (this.EventItemID != null)
			{
				attributeInfo.value = this.EventItemID;
			}
		}
		if (index == 2)
		{
			attributeInfo.name = "EventModifierID";
			attributeInfo.namespace = "";
			if (this.EventModifierID != null)
			{
				attributeInfo.value = this.EventModifierID;
			}
		}
		if (index == 3)
		{
			attributeInfo.name = "DeviceID";
			attributeInfo.namespace = "";
			if (this.DeviceID != null)
			{
				attributeInfo.value = this.DeviceID;
			}
		}
		if (index == 4)
		{
			attributeInfo.name = "PartitionIDs";
			attributeInfo.namespace = "";
			if (this.PartitionIDs != null)
			{
				attributeInfo.value = this.PartitionIDs;
			}
		}
		if (index == 5)
		{
			attributeInfo.name = "IsEnabled";
			attributeInfo.namespace = "";
			if (this.IsEnabled != null)
			{
				attributeInfo.value = this.IsEnabled;
			}
		}
		if (index == 6)
		{
			attributeInfo.name = "FlashEventCardType";
			attributeInfo.namespace = "";
			if (this.FlashEventCardType != null)
			{
				attributeInfo.value = this.FlashEventCardType;
			}
		}
	}

	public void getAttribute(int index, AttributeInfo attributeInfo)
	{

	}

	public void setAttribute(AttributeInfo attributeInfo)
	{

	}

	public Object getProperty(int propertyIndex)
	{
		Object retObj = null;

		return retObj;
	}

	/**
	 * Zero properties means no child elements are written; the fields travel only as attributes.
	 */
	public int getPropertyCount()
	{
		return 0;
	}

	public void setProperty(int index, Object value)
	{
	}

	public void getPropertyInfo(int index, Hashtable namespaceMappingTable, PropertyInfo info)
	{
	}

	/**
	 * Null input returns without touching __source.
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
				// Each child property goes to loadProperty, which returns false every time, so
				// child elements set no fields here.
				for (int p = 0; p < numProperties; p++)
				{
					PropertyInfo prop = global.getPropertyInfo(p);
					loadProperty(prop, global, envelope);
				}
            }

			// Each attribute is parsed from its string form only when present and non-null.
			// Long.valueOf and Integer.parseInt throw NumberFormatException on non-numeric text,
			// which stops the remaining attributes from loading. Boolean.valueOf gives true only
			// for "true" in any case, so "1" becomes false.
			if (soapObject.hasAttribute("EventTypeID"))
			{
				Object obj = soapObject.getAttribute("EventTypeID");
				if (obj != null)
				{
					this.EventTypeID = Long.valueOf(obj.toString());
				}
			}
			if (soapObject.hasAttribute("EventItemID"))
			{
				Object obj = soapObject.getAttribute("EventItemID");
				if (obj != null)
				{
					this.EventItemID = Long.valueOf(obj.toString());
				}
			}
			if (soapObject.hasAttribute("EventModifierID"))
			{
				Object obj = soapObject.getAttribute("EventModifierID");
				if (obj != null)
				{
					this.EventModifierID = Long.valueOf(obj.toString());
				}
			}
			if (soapObject.hasAttribute("DeviceID"))
			{
				Object obj = soapObject.getAttribute("DeviceID");
				if (obj != null)
				{
					this.DeviceID = Long.valueOf(obj.toString());
				}
			}
			if (soapObject.hasAttribute("PartitionIDs"))
			{
				Object obj = soapObject.getAttribute("PartitionIDs");
				if (obj != null)
				{
					this.PartitionIDs = obj.toString();
				}
			}
			if (soapObject.hasAttribute("IsEnabled"))
			{
				Object obj = soapObject.getAttribute("IsEnabled");
				if (obj != null)
				{
					this.IsEnabled = Boolean.valueOf(obj.toString());
				}
			}
			if (soapObject.hasAttribute("FlashEventCardType"))
			{
				Object obj = soapObject.getAttribute("FlashEventCardType");
				if (obj != null)
				{
					this.FlashEventCardType = Integer.parseInt(obj.toString());
				}
			}
	}

    /**
     * Claims no properties, so every child element is ignored during loading.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        return false;
    }
}
