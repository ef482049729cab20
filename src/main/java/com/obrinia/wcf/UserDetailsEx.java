/*
 * Extends the user record with two more integer settings, appended as serialization slots 20 and
 * 21 after the twenty inherited ones, and reads them by element name before deferring to the
 * parent loader.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

@SuppressWarnings({"unchecked","unused"})
public class UserDetailsEx extends UserDetails implements Serializable
{
	public Integer DateFormatId;
	public Integer TimeFormatId;

	public UserDetailsEx()
	{
		this.DateFormatId = 0;
		this.TimeFormatId = 0;
	}
	// Slots are counted from super.getPropertyCount(), so with 20 inherited slots index 20 returns
	// DateFormatId and 21 returns TimeFormatId. Any other index, e.g. 5, goes to the parent, which
	// returns LocaleID.
	@Override
	public Object getProperty(int propertyIndex)
	{
		int firstIndex = super.getPropertyCount();
		if (propertyIndex == firstIndex)
		{
			return DateFormatId;
		}
		++firstIndex;
		if (propertyIndex == firstIndex)
		{
			return TimeFormatId;
		}
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{
		// 20 inherited slots plus 2 here gives 22.
		int count = super.getPropertyCount();
			count += 2;
		return count;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int firstIndex = super.getPropertyCount();
		if (index == firstIndex)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DateFormatId";
			info.namespace = "https://services.vendor.example/service/";
		}
		++firstIndex;
		if (index == firstIndex)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TimeFormatId";
			info.namespace = "https://services.vendor.example/service/";
		}
		// Called even after a match here; the parent has no branch for 20 or 21, so the values
		// just set stay in info.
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
		// The parent walks the children and, through virtual dispatch, calls this class's
		// loadProperty for each one.
		super.loadFromSoap(xmlSource, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject solidSoap, ExtendedSoapSerializationEnvelope envelope)
	{
	Object propertySoapObject=info.value;
	if (info.name.equals("DateFormatId"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.DateFormatId = MiscUtils.parseInteger(j);
			}
		}
		else if (propertySoapObject instanceof Integer)
		{
			this.DateFormatId = (Integer)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("TimeFormatId"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.TimeFormatId = MiscUtils.parseInteger(j);
			}
		}
		else if (propertySoapObject instanceof Integer)
		{
			this.TimeFormatId = (Integer)propertySoapObject;
		}
	}
	return true;
	}
		// Names other than the two added here, including all twenty inherited ones, are resolved
		// by the parent.
		return super.loadProperty(info, solidSoap, envelope);
	}
}
