/*
 * Maps a six-field device record to and from ksoap2 SOAP objects. For output, getProperty and
 * getPropertyInfo share one fixed index order: 0 DeviceID, 1 DeviceType, 2 DeviceName, 3
 * DeviceSerialtext, 4 LockID, 5 PartitionID. getPropertyCount bounds that order at 6. For input,
 * loadFromSoap records the source object and walks its children, passing each to loadProperty.
 * loadProperty matches the child by element name and converts text or already-typed values into
 * the field.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class HHVideoDoorBellInfo extends AttributeContainer implements KvmSerializable,Serializable
{
	/**
	 * Starts at 0, so an unloaded record reports 0 rather than null for this slot.
	 */
	public  Long DeviceID = 0l;
	public  String DeviceType;
	public  String DeviceName;
	public  String DeviceSerialtext;
	public  Long LockID = 0l;
	public  Integer PartitionID = 0;
	/**
	 * Marked transient, so it is not written by Java serialization. Only loadFromSoap sets it.
	 */
	private transient Object __source;
	public Object getOriginalXmlSource ()
	{
		// Returns the real source object of this class. (of AttributeContainer)
		return __source;
	}

	@Override
	public Object getProperty(int i){
		// This index order must stay the same as in getPropertyInfo. Numeric slots return their
		// value directly, zero included. Null strings return NullSkip so those elements are left
		// out.
		if(i==0)
			return DeviceID;
		else if(i==1){
			if(DeviceType == null)
				return SoapPrimitive.NullSkip;
			else
				return DeviceType;
		}
		else if(i==2){
			if(DeviceName == null)
				return SoapPrimitive.NullSkip;
			else
				return DeviceName;
		}
		else if(i==3){
			if(DeviceSerialtext == null)
				return SoapPrimitive.NullSkip;
			else
				return DeviceSerialtext;
		}
		else if(i==4)
			return LockID;
		else if(i==5)
			return PartitionID;

		// Any index outside 0 to 5 yields null.
		return null;
	}
	@Override
	public int getPropertyCount(){
		return 6;
	}
	@Override
	public void getPropertyInfo(int i,Hashtable    ns,PropertyInfo pi)
	{
		// Each branch gives the element name, its primitive class and the shared namespace. An
		// index outside 0 to 5 leaves pi unchanged.
		if(i==0){
			pi.type=(Class)  PropertyInfo.LONG_CLASS;
			pi.name="DeviceID";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==1){
			pi.type=(Class)  PropertyInfo.STRING_CLASS;
			pi.name="DeviceType";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==2){
			pi.type=(Class)  PropertyInfo.STRING_CLASS;
			pi.name="DeviceName";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==3){
			pi.type=(Class)  PropertyInfo.STRING_CLASS;
			pi.name="DeviceSerialtext";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==4){
			pi.type=(Class)  PropertyInfo.LONG_CLASS;
			pi.name="LockID";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==5){
			pi.type=(Class)  PropertyInfo.INTEGER_CLASS;
			pi.name="PartitionID";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int i, Object arg1) {

	}

	/**
	 * A null input is ignored. A non-null input that is not an AttributeContainer throws
	 * ClassCastException at the cast.
	 */
	public void loadFromSoap(Object SoapObject,ExtendedSoapSerializationEnvelope MainSerializationEnvelope){
		if(SoapObject==null)
			return;

		AttributeContainer soapProperty= (AttributeContainer)SoapObject;
		__source=soapProperty;

		// Only a SoapObject has child properties to walk. Any other AttributeContainer is stored
		// as the source but sets no fields.
		if(soapProperty instanceof SoapObject){
			SoapObject ps=(SoapObject)soapProperty;


			int infoCount = ps.properties.size();

			// Children are read in document order, so a repeated element name leaves the value of
			// its last occurrence.
			for (int ii=0;ii<infoCount;ii++)
			{
				PropertyInfo propertyInfo= ps.getPropertyInfo(ii);
				// The boolean result is discarded, so element names that match no field are
				// skipped silently.
				loadProperty(propertyInfo,ps,MainSerializationEnvelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ParentInfo, ExtendedSoapSerializationEnvelope MainSerializationEnvelope)
	{
		Object soapProperty =propertyInfo.value ;
		if (propertyInfo.name.equals("DeviceID")){
			if (soapProperty!=null){
				// Text such as "42" becomes 42L, and non-numeric text makes Long.valueOf throw
				// NumberFormatException. A value of another type, such as an Integer, leaves
				// DeviceID unchanged.
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						DeviceID =  Long.valueOf(j.toString());
				}
				else if (soapProperty instanceof Long)
					DeviceID = (Long)soapProperty;
			}
			return true;
		}
		else if (propertyInfo.name.equals("DeviceType")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						DeviceType =  j.toString();
				}
				else if (soapProperty instanceof String)
					DeviceType = (String)soapProperty;
				else
					DeviceType="";
			}
			return true;
		}
		else if (propertyInfo.name.equals("DeviceName")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						DeviceName =  j.toString();
				}
				else if (soapProperty instanceof String)
					DeviceName = (String)soapProperty;
				else
					DeviceName="";
			}
			return true;
		}
		else if (propertyInfo.name.equals("DeviceSerialtext")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						DeviceSerialtext =  j.toString();
				}
				else if (soapProperty instanceof String)
					DeviceSerialtext = (String)soapProperty;
				else
					DeviceSerialtext="";
			}
			return true;
		}
		else if (propertyInfo.name.equals("LockID")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						LockID =  Long.valueOf(j.toString());
				}
				else if (soapProperty instanceof Long)
					LockID = (Long)soapProperty;
			}
			return true;
		}
		else if (propertyInfo.name.equals("PartitionID")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						PartitionID =  MiscUtils.parseInteger(j);
				}
				else if (soapProperty instanceof Integer)
					PartitionID = (Integer)soapProperty;
			}
			return true;
		}
			// Returning false tells the caller the name matched none of the six fields.
			return false;
	}

}
