/*
 * Carries a lock's numeric identifier and configuration state as a two-property ksoap2 object. For
 * sending, getPropertyCount, getPropertyInfo and getProperty describe indices 0 and 1 in matching
 * order. On receipt, loadFromSoap passes each child element to loadProperty, which matches it by
 * name and converts its value.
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

public class WiFiLockConfigInfo extends AttributeContainer implements
		KvmSerializable, Serializable {
	
	/**
	 * Both fields start at 0, so getProperty returns numbers without a null marker unless a caller
	 * assigns null.
	 */
	public Long LockID = 0L;
	
	
	public Integer LockConfigState = 0;
	
	
	
	private transient Object __source;
	
	public WiFiLockConfigInfo() {
	}

	public Object getOriginalXmlSource() {
		return __source;
	}
		
	@Override
	public Object getProperty(int index) {
		
		switch(index)
		{
		case 0:
			return LockID;
		case 1:
			return LockConfigState;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "LockID";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "LockConfigState";
				info.namespace = "https://services.vendor.example/TC2/";
				break;
		}
	}

	public void loadFromSoap(Object __soap, ExtendedSoapSerializationEnvelope __envelope) {
		if (__soap == null){
			return;
		}
		AttributeContainer soap = (AttributeContainer)__soap;
		__source = soap;
		
		if (soap instanceof SoapObject) {
			
			SoapObject ks = (SoapObject)soap;
			int size = ks.properties.size();
			for(int counter = 0;counter < size;counter++)
			{
				// Element names other than the two handled return false from loadProperty and are
				// skipped.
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
						// Text that is not a whole number within long range, such as "12a", makes
						// Long.valueOf throw NumberFormatException, which propagates out of
						// loadFromSoap.
						LockID = Long.valueOf(pri.toString());
					}
				}else if(p instanceof Long){
					LockID = (Long)p;
				}
			}
			return true;
		}
		
		if (info.name.equals("LockConfigState")) {
			
			if (p != null) {
				if (p instanceof SoapPrimitive) {
					SoapPrimitive pri = (SoapPrimitive)p;
					if (pri.toString()!=null) {
						// The integer conversion is delegated to MiscUtils.parseInteger, which
						// takes the primitive itself rather than its text.
						LockConfigState = MiscUtils.parseInteger(pri);
					}
				}else if(p instanceof Integer){
					LockConfigState = (Integer)p;
				}
			}
			return true;
		}
		
		return false;
	}

}
