/*
 * Adds a list of conditional states to the WebMethodResults base as one extra property after the
 * inherited ones. When writing, the list fills a vector slot at the index equal to the parent's
 * count. When reading, a property named "NotificationConditionalStates" is converted by the
 * envelope into an ArrayOfNotificationConditionalState, and other names go to the parent.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotificationConditionalStateResult extends WebMethodResults implements java.io.Serializable
{
	public ArrayOfNotificationConditionalState NotificationConditionalStates;

	public NotificationConditionalStateResult()
	{
	}

	/**
	 * With a parent count of n, only index n is served here. A null list becomes NullSkip, so no
	 * element is emitted.
	 */
	public Object getProperty(int propertyIndex)
	{
		int baseCount = super.getPropertyCount();
		if (propertyIndex == baseCount + 0)
		{
			return this.NotificationConditionalStates != null ? this.NotificationConditionalStates : SoapPrimitive.NullSkip;
		}

		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	/**
	 * VECTOR_CLASS marks the slot as a list. The parent call follows for every index, this one
	 * included.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		int baseCount = super.getPropertyCount();
		if (propertyIndex == baseCount + 0)
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "NotificationConditionalStates";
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
     * envelope.get turns the raw value into the array type. A null value is claimed but leaves the
     * field as it was.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean retVal = false;
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("NotificationConditionalStates"))
        {
            retVal = true;

            if (obj != null)
	            this.NotificationConditionalStates = (ArrayOfNotificationConditionalState)envelope.get(obj, ArrayOfNotificationConditionalState.class, false);
        }

        // Unclaimed names fall through so that inherited result fields still load.
        if (!retVal)
        {
            retVal = super.loadProperty(propertyInfo, soapObject, envelope);
        }

        return retVal;
    }
}
