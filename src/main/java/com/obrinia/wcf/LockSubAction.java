/*
 * Holds one lock sub-action record of four numeric values and maps it to and from ksoap2. Writing
 * uses four indexed properties, and reading matches each child element of a received SoapObject by
 * name. Elements absent from the reply leave their zero defaults in place.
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

public class LockSubAction extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * All four fields default to zero, so an omitted element reads as 0. None is ever skipped on
	 * output, because getProperty here never returns NullSkip.
	 */
	public  Long LockID = 0L;
	public  Long SubActionID = 0L;
	public  Integer State = 0;
	public  Integer AuthorizationCode = 0;

	private transient Object source;
	public Object getOriginalXmlSource() {
		return source;
	}
	
	
	@Override
	public Object getProperty(int index) {
		// The wire order puts SubActionID first and LockID second, the reverse of the field
		// declarations. getPropertyInfo uses the same order, so the two must change together.
		switch(index){
		case 0:
			return SubActionID;
		case 1:
			return LockID;
		case 2:
			return State;
		case 3:
			return AuthorizationCode;
		}	
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object arg1) {		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index == 0){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SubActionID";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 1){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LockID";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "State";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AuthorizationCode";
			info.namespace= "https://services.example/TC2/";
		}
	}
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{			
		if (soapObject == null)
			return;		
		
		// An argument that is not an AttributeContainer throws ClassCastException here. A node
		// that is not a SoapObject is still stored as the source but loads nothing.
		AttributeContainer soap = (AttributeContainer )soapObject;
		this.source = soapObject;
		if (soapObject instanceof SoapObject) {
			
				SoapObject complexGroup = (SoapObject)soap;
				int size = complexGroup.properties.size();
				for (int i = 0;i < size;i++) {
					PropertyInfo info = complexGroup.getPropertyInfo(i);
					loadProperty(info, complexGroup, envelope);
				}
		}
	}
	public boolean loadProperty(PropertyInfo info,SoapObject soap, ExtendedSoapSerializationEnvelope envelope) 
	{
		Object obj = info.value;		
		// Names are matched exactly and case-sensitively, so a child named, for example, lockId
		// falls through to false and is ignored.
		if (info.getName().equals("SubActionID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						// The text "7" gives 7L. Text that is not a decimal long throws
						// NumberFormatException and stops the rest of the load, with fields read
						// before it already set.
						this.SubActionID = Long.valueOf(j.toString()) ;								
					}
				}
				else if (obj instanceof Long){
					this.SubActionID = (Long)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("LockID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.LockID = Long.valueOf(j.toString()) ;								
					}
				}
				else if (obj instanceof Long){
					this.LockID = (Long)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("State"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						// A value of any type other than SoapPrimitive or Integer leaves State
						// unchanged.
						this.State = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.State = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("AuthorizationCode"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.AuthorizationCode = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.AuthorizationCode = (Integer)obj;
				}
			}
			return true;
		}
		else
			return false;
	}
}
