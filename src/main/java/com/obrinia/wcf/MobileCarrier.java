/*
 * Holds one mobile carrier's ID, name and email suffix, and moves them to and from ksoap2 SOAP
 * objects. The three fields are exposed under fixed indexes 0 to 2, and getProperty and
 * getPropertyInfo agree on each index. loadFromSoap keeps the incoming object as the source and
 * passes each child property to loadProperty, which matches children by element name. CarrierID
 * starts at 0 and the two String fields start at null until a matching child is loaded.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class MobileCarrier extends AttributeContainer implements KvmSerializable,java.io.Serializable
{
	/**
	 * Set by loadFromSoap and returned by getOriginalXmlSource. Because the field is transient,
	 * Java serialization does not keep it.
	 */
	private transient Object __source;
	public Integer CarrierID=0;
	public String CarrierName;
	public String CarrierEmailSuffix;

	public MobileCarrier()
	{

	}

	public Object getOriginalXmlSource()
	{
		return __source;
	}

	/**
	 * Index 0 is CarrierID, index 1 is CarrierName and index 2 is CarrierEmailSuffix. Unset
	 * strings return the NullSkip marker, and any other index returns null.
	 */
	public Object getProperty(int propertyIndex)
	{
		if(propertyIndex==0)
		{
			return CarrierID;
		}
		if(propertyIndex==1)
		{
			return CarrierName!=null?CarrierName:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==2)
		{
			return CarrierEmailSuffix!=null?CarrierEmailSuffix:SoapPrimitive.NullSkip;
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
			propertyInfo.name = "CarrierID";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==1)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CarrierName";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==2)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "CarrierEmailSuffix";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
	}

	/**
	 * A null input changes nothing. A non-null input that is not an AttributeContainer throws
	 * ClassCastException at the cast below.
	 */
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		if(soapObject==null)
			return;
		AttributeContainer richSoapObject = (AttributeContainer)soapObject;
		__source=richSoapObject;
		// Children are read only from a SoapObject. Any other container is stored as the source
		// without loading any fields.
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
	 * Matches each child by element name and returns true only for the three known names.
	 * loadFromSoap ignores the result, so unknown elements are skipped.
	 */
	public boolean loadProperty(PropertyInfo xp,SoapObject headerResult,ExtendedSoapSerializationEnvelope envelope)
	{
		Object soapChild=xp.value;
		if(xp.name.equals("CarrierID"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					// The SoapPrimitive's text is parsed by MiscUtils.parseInteger. An Integer
					// child is used directly, and any other type leaves CarrierID unchanged.
					if (property.toString()!=null)
					CarrierID=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				CarrierID=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("CarrierName"))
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
					CarrierName=(String)property.toString();
				}
				else if(soapChild instanceof String)
				CarrierName=(String)soapChild;
				else
				CarrierName="";
			}
			return true;
		}
		else if(xp.name.equals("CarrierEmailSuffix"))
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
					CarrierEmailSuffix=(String)property.toString();
				}
				else if(soapChild instanceof String)
				CarrierEmailSuffix=(String)soapChild;
				else
				CarrierEmailSuffix="";
			}
			return true;
		}
		else
		return false;
	}
}
