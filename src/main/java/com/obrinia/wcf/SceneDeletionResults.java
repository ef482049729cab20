/*
 * Represents a scene-deletion reply that adds no fields to WebMethodResults: property count,
 * lookup, type info and loading all defer to the parent unchanged.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SceneDeletionResults extends WebMethodResults implements Serializable
{
	@Override
	public Object getProperty(int i)
	{
		int parentCount = super.getPropertyCount();

		return super.getProperty(i);
	}

	@Override
	public int getPropertyCount()
	{
		int parentCount = super.getPropertyCount();
		// Adding 0 keeps the count equal to the parent's, so every index resolves in the parent.
		return parentCount + 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		int parentCount = super.getPropertyCount();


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


		// No element name is claimed here; each one is left for the parent to match.
		return super.loadProperty(propInfo, soapObject, __envelope);
	}
}
