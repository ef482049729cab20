/*
 * Holds a service reply that carries a list of mobile carriers, exposed to the ksoap2 serializer
 * as one extra property after those of WebMethodResults. That property's index is always the
 * parent's property count, so getProperty, getPropertyInfo and loadProperty must all use the same
 * offset. Values come in only through loadFromSoap, which hands the response to the parent, and
 * the parent calls back into loadProperty for each element.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SMSEmailCarrierResults extends WebMethodResults implements Serializable
{
	public ArrayOfMobileCarrier MobileCarriers;

	@Override
	public Object getProperty(int i)
	{
		// The carrier list uses the first index past the parent's range; a null list returns the
		// skip marker, so the element is left out instead of being written empty.
		if (i == super.getPropertyCount())
		{
			return ( this.MobileCarriers != null ? this.MobileCarriers : SoapPrimitive.NullSkip);
		}

		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount()
	{
		int parentCount = super.getPropertyCount();
		return parentCount + 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		if (i == super.getPropertyCount())
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "MobileCarriers";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}

		// The parent is called for every index, including the appended one, after this slot's
		// type, name and namespace have been filled in.
		super.getPropertyInfo(i, hashtable, propertyInfo);
	}

	@Override
	public void setProperty(int i, Object obj)
	{
	}

	@Override
	public void loadFromSoap(Object response, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (response == null)
		{
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)response;
		super.loadFromSoap(response, __envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		Object value = (Object)propInfo.value;
		// The element is claimed even when its value is null, which leaves the field unchanged and
		// keeps the element away from the parent's handling.
		if (propInfo.name.equals("MobileCarriers"))
		{
			if (value != null)
			{
				this.MobileCarriers = (ArrayOfMobileCarrier)__envelope.get(value, ArrayOfMobileCarrier.class, false);
			}
			return true;
		}

		return super.loadProperty(propInfo, soapObject, __envelope);
	}
}
