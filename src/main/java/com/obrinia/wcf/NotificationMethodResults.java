/*
 * Extends WebMethodResults with a list of notification methods, placed in the slot right after the
 * inherited properties. The slot index is the parent's property count, used alike by getProperty
 * and getPropertyInfo. On loading, the "NotificationMethods" element is converted by the envelope
 * into an ArrayOfNotificationMethod, and other names are handed to the parent.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationMethodResults extends WebMethodResults implements java.io.Serializable
{
	public ArrayOfNotificationMethod NotificationMethods;

	public NotificationMethodResults()
	{
	}

	/**
	 * With a parent count of n, index n returns the list, or NullSkip when it is null so nothing
	 * is written. Every other index is answered by the parent.
	 */
	public Object getProperty(int propertyIndex)
	{
		int baseCount = super.getPropertyCount();
		if (propertyIndex == baseCount + 0)
		{
			return this.NotificationMethods != null ? this.NotificationMethods : SoapPrimitive.NullSkip;
		}

		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	/**
	 * VECTOR_CLASS marks the slot as a list. The parent call runs afterwards for every index.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		int baseCount = super.getPropertyCount();
		if (propertyIndex == baseCount + 0)
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "NotificationMethods";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(propertyIndex, namespaceMappingTable, propertyInfo);
	}

	public void setProperty(int index, Object value)
	{
	}

	public void loadFromSoap(Object soapObject_, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject_ == null)
			return;

		AttributeContainer soapObject = (AttributeContainer)soapObject_;

		super.loadFromSoap(soapObject_, envelope);
	}

    /**
     * envelope.get builds the typed array from the raw element. A null value is claimed but leaves
     * the field unchanged.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean retVal = false;
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("NotificationMethods"))
        {
            retVal = true;

            if (obj != null)
	            this.NotificationMethods = (ArrayOfNotificationMethod)envelope.get(obj, ArrayOfNotificationMethod.class, false);
        }

        // Unmatched names go to the parent so that inherited result fields still load.
        if (!retVal)
        {
            retVal = super.loadProperty(propertyInfo, soapObject, envelope);
        }

        return retVal;
    }
}
