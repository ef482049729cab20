/*
 * Holds one device class's ID, name and maximum count, and moves them to and from ksoap2 SOAP
 * objects. The three fields are exposed under fixed indexes 0 to 2. getProperty and
 * getPropertyInfo must use the same index for each field. loadFromSoap keeps the incoming object
 * as the source and passes each child property to loadProperty, which matches children by element
 * name. A missing child leaves DeviceclassID and MaxCount at 0 and DeviceClassName at null.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class MaxDeviceCount extends AttributeContainer implements KvmSerializable,java.io.Serializable
{
	/**
	 * Set only by loadFromSoap and returned by getOriginalXmlSource. Because the field is
	 * transient, it is null after Java deserialization.
	 */
	private transient Object __source;
	public Integer DeviceclassID=0;
	public Integer MaxCount=0;
	public String DeviceClassName;

	public MaxDeviceCount()
	{

	}

	public Object getOriginalXmlSource()
	{
		return __source;
	}

	/**
	 * Index 0 is DeviceclassID, index 1 is MaxCount and index 2 is DeviceClassName. Any other
	 * index returns null.
	 */
	public Object getProperty(int propertyIndex)
	{
		if(propertyIndex==0)
		{
			return DeviceclassID;
		}
		if(propertyIndex==1)
		{
			return MaxCount;
		}
		if(propertyIndex==2)
		{
			// An unset name returns the NullSkip marker instead of null.
			return DeviceClassName!=null?DeviceClassName:SoapPrimitive.NullSkip;
		}
		return null;
	}

	public int getPropertyCount()
	{
		return 3;
	}
	
	public void setProperty(int arg0,Object arg1)
	{

	}
	
	/**
	 * An index outside 0 to 2 leaves propertyInfo untouched.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
	{
		if (propertyIndex==0)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "DeviceclassID";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==1)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "MaxCount";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==2)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DeviceClassName";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
	}

	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		if(soapObject==null)
			return;
		AttributeContainer richSoapObject = (AttributeContainer)soapObject;
		__source=richSoapObject;
		// Only a SoapObject has children to load. Any other AttributeContainer is stored as the
		// source, and no fields change.
		if(richSoapObject instanceof SoapObject)
		{
			SoapObject soapObj=(SoapObject)richSoapObject;
			int size = soapObj.properties.size();
			for (int i=0;i<size;i++)
			{
				loadProperty(soapObj.getPropertyInfo(i),soapObj,envelope);
			}
		}
	}

	/**
	 * Returns true for the three known names and false for any other. loadFromSoap ignores the
	 * result, so unknown elements are skipped.
	 */
	public boolean loadProperty(PropertyInfo xp,SoapObject headerResult,ExtendedSoapSerializationEnvelope envelope)
	{
		Object soapChild=xp.value;
		if(xp.name.equals("DeviceclassID"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					// The text is parsed by MiscUtils.parseInteger. An Integer child is used as it
					// is, and any other type leaves the count unchanged.
					if (property.toString()!=null)
					DeviceclassID=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				DeviceclassID=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("MaxCount"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					MaxCount=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				MaxCount=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("DeviceClassName"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				// For the name, a value that is neither a SoapPrimitive nor a String sets
				// DeviceClassName to "".
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					DeviceClassName=(String)property.toString();
				}
				else if(soapChild instanceof String)
				DeviceClassName=(String)soapChild;
				else
				DeviceClassName="";
			}
			return true;
		}
		else
		return false;
	}
}
