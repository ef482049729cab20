/*
 * Represents one lock, serialized through the ksoap2 property interface: a text identifier, a name
 * and a status, plus a nested WiFiLockConfigInfo. getPropertyCount, getPropertyInfo and
 * getProperty must stay aligned on indices 0 to 3. loadFromSoap feeds each child of a received
 * SoapObject to loadProperty, which fills fields by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WiFiLockInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	
	
	
	
	
	
	/**
	 * Held as text here, whereas WiFiLockConfigInfo carries its LockID as a Long.
	 */
	public java.lang.String LockID;
	
	
	
	
	public java.lang.String LockName;
	
	
	
	
	public java.lang.String LockStatus;
	
	
	
	
	public WiFiLockConfigInfo LockConfiguration;
	
	
	
	/**
	 * Records what the last loadFromSoap call received. Because it is transient, it is not carried
	 * through Java serialization.
	 */
	private transient Object __source;
	
	public WiFiLockInfo() {
	}

	public Object getOriginalXmlSource() {
		return __source;
	}
		
	@Override
	public Object getProperty(int index) {
		// unset values are replaced by the serializer's null marker
		switch(index)
		{
		case 0:
			return LockID!=null?LockID:SoapPrimitive.NullSkip;
		case 1:
			return LockName!=null?LockName:SoapPrimitive.NullSkip;
		case 2:
			return LockStatus!=null?LockStatus:SoapPrimitive.NullSkip;
		case 3:
			return LockConfiguration!=null?LockConfiguration:SoapPrimitive.NullSkip;
		}
		// Any index beyond 3 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LockID";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LockName";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "LockStatus";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 3:
				// Declared with its own class rather than a primitive or vector type, matching the
				// nested object that getProperty returns for index 3.
				info.type = WiFiLockConfigInfo.class;
				info.name = "LockConfiguration";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
		}
	}

	public void loadFromSoap(Object __soap, ExtendedSoapSerializationEnvelope __envelope) {
		if (__soap == null){
			return;
		}
		AttributeContainer soap = (AttributeContainer)__soap;
		// Saved before the type check, so getOriginalXmlSource returns even a container that has
		// no children to read.
		__source = soap;
		
		if (soap instanceof SoapObject) {
			
			SoapObject ks = (SoapObject)soap;
			int size = ks.properties.size();
			for(int counter = 0;counter < size;counter++)
			{
				loadProperty(ks.getPropertyInfo(counter), ks, __envelope);
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
		Object p = info.value;
		
		
		if (info.name.equals("LockID")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						LockID = pri.toString();
					}
				}else if(p instanceof String){
					LockID = (String)p;
				}else{
					LockID = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("LockName")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						LockName = pri.toString();
					}
				}else if(p instanceof String){
					LockName = (String)p;
				}else{
					LockName = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("LockStatus")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						LockStatus = pri.toString();
					}
				}else if(p instanceof String){
					LockStatus = (String)p;
				}else{
					LockStatus = "";
				}
			}
			return true;
		}
		
		if (info.name.equals("LockConfiguration")) {
			
			if (p != null) {
				// The envelope converts the raw element into a WiFiLockConfigInfo; a null value
				// leaves any previous configuration in place.
				LockConfiguration= (WiFiLockConfigInfo)__envelope.get(p, WiFiLockConfigInfo.class,false);
			}
			return true;
		}
		
		// Unmatched names return false without touching any field.
		return false;
	}

}
