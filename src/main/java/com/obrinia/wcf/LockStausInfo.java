/*
 * Holds one lock's status record and converts it in both directions with ksoap2. To write it, the
 * serializer asks getPropertyCount for five slots, then calls getPropertyInfo and getProperty for
 * each index, so those two methods must agree on index order. To read it, loadFromSoap keeps the
 * received node and passes each child PropertyInfo to loadProperty, which matches the element name
 * and sets the matching field. Any field whose element is absent from the reply keeps its default.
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

public class LockStausInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * The numeric fields start at zero rather than null, so a reply that omits an element still
	 * leaves a usable value. LockName stays null until it is loaded.
	 */
	public  Long LockID = 0L;
	public  String LockName;
	public  Integer LockState = 0;
	public  Integer DeviceStatus = 0;
	public  Integer DeviceType = 0;
	
	/**
	 * This field is transient, so Java serialization drops it and getOriginalXmlSource returns
	 * null on a deserialized copy. Only loadFromSoap sets it.
	 */
	private transient Object source;
	public Object getOriginalXmlSource() {
		return source;
	}
	
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return LockID;
		case 1:
			// A null name returns ksoap2's NullSkip marker, so the element is left out of the
			// request instead of being written empty.
			if(this.LockName == null)
				return SoapPrimitive.NullSkip;
			return this.LockName;
		case 2:
			return LockState;
		case 3:
			return DeviceStatus;
		case 4:
			return DeviceType;
		}	
		// Any index outside 0 to 4 gives null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void setProperty(int index, Object arg1) {		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// These index values must match getProperty; for example, index 1 is LockName in both. An
		// index outside 0 to 4 leaves info unchanged.
		if(index == 0){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LockID";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LockName";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LockState";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceStatus";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 4){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceType";
			info.namespace= "https://services.example/TC2/";
		}
	}
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{			
		if (soapObject == null)
			return;		
		
		// A non-null argument must be an AttributeContainer, or this cast throws
		// ClassCastException. The source is stored before the SoapObject check, so a primitive
		// node is kept but loads no fields.
		AttributeContainer soap = (AttributeContainer )soapObject;
		this.source = soapObject;
		if (soapObject instanceof SoapObject) {
			
				SoapObject soapObj = (SoapObject)soap;
				int size = soapObj.properties.size();
				// Children are read in document order, so if an element name repeats, the last one
				// wins.
				for (int i = 0;i < size;i++) {
					PropertyInfo info = soapObj.getPropertyInfo(i);
					loadProperty(info, soapObj, envelope);
				}
		}
	}
	public boolean loadProperty(PropertyInfo info,SoapObject soap, ExtendedSoapSerializationEnvelope envelope) 
	{
		Object obj = info.value;		
		// Returns true for every known name, even when the value is null or of an unhandled type
		// and the field keeps its old value. Returns false only for unknown names, and
		// loadFromSoap ignores that result.
		if (info.getName().equals("LockID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						// Parses the text as a decimal long, so "42" gives 42L. Non-numeric text
						// such as "abc" throws NumberFormatException out through loadFromSoap.
						this.LockID = Long.valueOf(j.toString()) ;								
					}
				}
				else if (obj instanceof Long){
					this.LockID = (Long)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("LockName"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.LockName =(String) j.toString();								
					}
				}
				else if (obj instanceof String){
					this.LockName =(String) obj;
				}
				else{
					// Any other non-null value type becomes an empty string, whereas the numeric
					// fields keep their old value in that case.
					this.LockName =(String) "";
				}
			}
			return true;
		}
		else if (info.getName().equals("LockState"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.LockState = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.LockState = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("DeviceStatus"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.DeviceStatus = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.DeviceStatus = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("DeviceType"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.DeviceType = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.DeviceType = (Integer)obj;
				}
			}
			return true;
		}
		else
			return false;
	}
}
