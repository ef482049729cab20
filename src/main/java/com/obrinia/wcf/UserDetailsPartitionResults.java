/*
 * Wraps a web method result and adds a slot for a user partition record. The slot is indexed
 * directly after the slots of WebMethodResults and filled by element name during loading.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked","unused"})
public class UserDetailsPartitionResults extends WebMethodResults implements Serializable
{
	public UserDetailsPartition UserDetailsPartition;

	public UserDetailsPartitionResults()
	{
	}
	@Override
	public Object getProperty(int propertyIndex)
	{
		// The index equals the parent's count: with N parent slots, index N returns the partition,
		// or NullSkip when it is null, and other indexes go to the parent.
		if (propertyIndex == super.getPropertyCount())
		{
			return UserDetailsPartition == null ? SoapPrimitive.NullSkip : UserDetailsPartition;
		}
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{
		// One slot more than the parent.
		int count = super.getPropertyCount();
			count += 1;
		return count;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == super.getPropertyCount())
		{
			info.type = UserDetailsPartition.class;
			info.name = "UserDetailsPartition";
			info.namespace = "https://services.vendor.example/service/";
		}
		super.getPropertyInfo(index,properties,info);
	}

	@Override
	public void setProperty(int index, Object arg1)
	{

	}

	@Override
	public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope)
	{
		if (xmlSource == null) return;
		AttributeContainer soapDef = (AttributeContainer) xmlSource;
		// Delegates to WebMethodResults.loadFromSoap; the cast above throws ClassCastException
		// first if the source is not an AttributeContainer.
		super.loadFromSoap(xmlSource, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject solidSoap, ExtendedSoapSerializationEnvelope envelope)
	{
	Object propertySoapObject=info.value;
	if (info.name.equals("UserDetailsPartition"))
	{
	if (propertySoapObject != null)
	{
		// Built by the envelope as a UserDetailsPartition; names other than this one are handled
		// by WebMethodResults.
		this.UserDetailsPartition = (UserDetailsPartition) envelope.get(propertySoapObject,UserDetailsPartition.class,false);
	}
	return true;
	}
		return super.loadProperty(info, solidSoap, envelope);
	}
}
