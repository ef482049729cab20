/*
 * Holds a service reply that carries one scene's automation data, added as a single property after
 * those of WebMethodResults. The property's index equals the parent's property count in
 * getProperty, getPropertyInfo and loadProperty alike. loadFromSoap hands the response to the
 * parent, which calls back into loadProperty, and the nested SceneAutomationInfo is built through
 * the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneDataResults extends WebMethodResults implements Serializable
{
	public SceneAutomationInfo SceneAutomationData;

	@Override
	public Object getProperty(int i)
	{
		// With 4 parent properties, index 4 is SceneAutomationData and getPropertyCount returns 5;
		// a null object gives the skip marker so the element is omitted.
		if (i == super.getPropertyCount())
		{
			return ( this.SceneAutomationData != null ? this.SceneAutomationData : SoapPrimitive.NullSkip );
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
			propertyInfo.type = SceneAutomationInfo.class;
			propertyInfo.name = "SceneAutomationData";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}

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
		if (propInfo.name.equals("SceneAutomationData"))
		{
			if (value != null)
			{
				// The envelope turns the raw element into a SceneAutomationInfo, which then loads
				// its own fields; a null value leaves the field as it was.
				this.SceneAutomationData = (SceneAutomationInfo)__envelope.get(value, SceneAutomationInfo.class, false);
			}
			return true;
		}

		return super.loadProperty(propInfo, soapObject, __envelope);
	}
}
