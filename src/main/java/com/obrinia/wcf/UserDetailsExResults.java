/*
 * Wraps a web method result and adds one more serialized slot for an extended user record. The
 * slot sits right after the slots of WebMethodResults and is loaded by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"unchecked","unused"})
public class UserDetailsExResults extends WebMethodResults implements Serializable
{
	public UserDetailsEx UserDetailsEx;

	public UserDetailsExResults()
	{
	}
	@Override
	public Object getProperty(int propertyIndex)
	{
		// The new slot's index equals the parent's count, so if WebMethodResults exposes N slots,
		// index N maps to this field and lower indexes go to the parent.
		if (propertyIndex == super.getPropertyCount())
		{
			return UserDetailsEx == null ? SoapPrimitive.NullSkip : UserDetailsEx;
		}
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{
		int count = super.getPropertyCount();
			count += 1;
		return count;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == super.getPropertyCount())
		{
			info.type = UserDetailsEx.class;
			info.name = "UserDetailsEx";
			info.namespace = "https://services.vendor.example/service/";
		}
		// Called unconditionally, after info is set for the added slot.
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
		super.loadFromSoap(xmlSource, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject solidSoap, ExtendedSoapSerializationEnvelope envelope)
	{
	Object propertySoapObject=info.value;
	if (info.name.equals("UserDetailsEx"))
	{
	if (propertySoapObject != null)
	{
		// The envelope builds a UserDetailsEx from the raw value; any other name falls to
		// WebMethodResults.
		this.UserDetailsEx = (UserDetailsEx) envelope.get(propertySoapObject,UserDetailsEx.class,false);
	}
	return true;
	}
		return super.loadProperty(info, solidSoap, envelope);
	}
}
