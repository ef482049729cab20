/*
 * Wraps one list element, PartitionStateChange, for ksoap2. On output a single VECTOR_CLASS
 * property is written, and it is left out when null. On input, loadFromSoap keeps the parsed node
 * and hands each child to loadProperty, which converts a matching element through the envelope.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PartitionsStateChange extends AttributeContainer implements KvmSerializable, Serializable
{
	
	public ArrayOfPartitionCommentStateChange PartitionStateChange;
	private transient Object __source;
	
	public Object getOriginalXmlSource()
	{
		return __source;
	}
	
	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex==0)
		{
			// NullSkip means a null list produces no element at all in the outgoing message.
			return PartitionStateChange!=null?PartitionStateChange:org.ksoap2.serialization.SoapPrimitive.NullSkip;
		}

		return null;
		
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		
	}
	
	@Override
	public int getPropertyCount() 
	{
		return 1;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PartitionStateChange";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}

	}
	
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		AttributeContainer soap = (AttributeContainer)soapObject;
		__source = soap;
		// Only a SoapObject carries child properties to load
		if (soap instanceof SoapObject)
		{
			SoapObject $$soapObject = (SoapObject)soap;
			int jj = 0;
			int $$count = $$soapObject.getPropertyCount();
			// Each child is offered to loadProperty in order. Names other than
			// PartitionStateChange are ignored, and a repeated one replaces the earlier list.
			for(jj = 0; jj < $$count; ++jj)
			{
				PropertyInfo pi = $$soapObject.getPropertyInfo(jj);
				loadProperty(pi, $$soapObject, envelope);
			}
		}
		
	}
	
	public boolean loadProperty(PropertyInfo pi, SoapObject $$soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		Object $$tempObj = pi.value;
		if (pi.name.equals("PartitionStateChange"))
		{
			if ($$tempObj !=null)
			{
				// The envelope's get is asked for an ArrayOfPartitionCommentStateChange built from
				// the raw value; a null value leaves the field as it was.
				this.PartitionStateChange = (ArrayOfPartitionCommentStateChange)(envelope.get($$tempObj, ArrayOfPartitionCommentStateChange.class,false));
			}
			
			return true;
		}

		return false;
	}
	
}
