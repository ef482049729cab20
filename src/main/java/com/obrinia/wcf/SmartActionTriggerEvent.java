/*
 * Carries the event that triggers a smart action as a ksoap2 object made only of numeric fields:
 * four Long identifiers and two Integer codes, each starting at zero. For writing, getProperty,
 * getPropertyInfo and getPropertyCount expose these fields by one shared index. For reading,
 * loadFromSoap goes through a received SoapObject child by child and passes each to loadProperty,
 * which matches it by element name. Because nothing is left null by default, an absent element
 * reads back as zero, and getProperty passes each value through without a NullSkip check.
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

public class SmartActionTriggerEvent extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * Raw object last passed to loadFromSoap; being transient, it is lost through Java
	 * serialization and reads back as null.
	 */
	private transient Object originalSource = null;
	
	public Long SmartActionTriggerEventID = 0L;
	public Integer SecurityTriggerEvent = 0;
	public Long SecurityTriggerDeviceID = 0L;
	public Long DeviceID = 0L;
	public Long TriggerZoneID = 0L;
	public Integer DeviceState = 0;
	
	public SmartActionTriggerEvent()
	{
	}

	public Object getOriginalXmlSource() {
		return originalSource;
	}

	@Override
	public Object getProperty(int index) {
		// Only indexes 0..5 are served, in the same order as getPropertyInfo; a field a caller has
		// set to null is returned as null, since no NullSkip check is made here.
		if(index == 0)
			return SmartActionTriggerEventID;
		else if(index == 1)
			return SecurityTriggerEvent;
		else if(index == 2)
			return SecurityTriggerDeviceID;
		else if(index == 3)
			return DeviceID;
		else if(index == 4)
			return TriggerZoneID;
		else if(index == 5)
			return DeviceState;
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the six indexes served by getProperty and getPropertyInfo.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// The four identifier fields are declared as LONG_CLASS and the two codes as
		// INTEGER_CLASS; the names double as the keys that loadProperty tests.
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SmartActionTriggerEventID";
			info.namespace = "https://services.example/ns/";
		} else if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SecurityTriggerEvent";
			info.namespace = "https://services.example/ns/";
		} else if (index == 2) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SecurityTriggerDeviceID";
			info.namespace = "https://services.example/ns/";
		} else if (index == 3) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace = "https://services.example/ns/";
		} else if (index == 4) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "TriggerZoneID";
			info.namespace = "https://services.example/ns/";
		} else if (index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceState";
			info.namespace = "https://services.example/ns/";
		}
	}

	/**
	 * No-op: values set through the KvmSerializable interface are dropped, so fields are filled
	 * only by loadFromSoap or by direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
	
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
		// A null source leaves all six fields at their current values.
		if(obj == null)
			return;
		
		// Throws ClassCastException for anything that is not an AttributeContainer; only a
		// SoapObject has children to read.
		AttributeContainer soapObject = (AttributeContainer)obj;
		originalSource = soapObject;
		if(soapObject instanceof SoapObject)
		{
			int size = ((SoapObject)soapObject).properties.size();
			for(int i = 0; i < size; i++) {
				PropertyInfo property = ((SoapObject)soapObject).getPropertyInfo(i);
				// The result is ignored, so unknown names are skipped and a repeated name
				// overwrites the earlier value.
				loadProperty(property, (SoapObject)soapObject, __envelope);
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo property,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope __envelope) {
		
		// Returns true once the name matches, even if the value is null and nothing changes; false
		// only for names outside the six fields.
		Object j = property.value;
	   	if(property.name.equals("SmartActionTriggerEventID")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						// Long.valueOf turns "7" into 7L and throws NumberFormatException on
						// non-numeric text; a value that is neither SoapPrimitive nor Long, such
						// as an Integer, leaves the field unchanged.
						SmartActionTriggerEventID = Long.valueOf(((SoapPrimitive)j).toString());
					}
				}else if (j instanceof Long){
					SmartActionTriggerEventID = (Long) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("SecurityTriggerEvent")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						// Text goes through MiscUtils.parseInteger, an Integer is used directly,
						// and any other type keeps the current value.
						SecurityTriggerEvent = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					SecurityTriggerEvent = (Integer) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("SecurityTriggerDeviceID")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						SecurityTriggerDeviceID = Long.valueOf(((SoapPrimitive)j).toString());
					}
				}else if (j instanceof Long){
					SecurityTriggerDeviceID = (Long) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("DeviceID")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						DeviceID = Long.valueOf(((SoapPrimitive)j).toString());
					}
				}else if (j instanceof Long){
					DeviceID = (Long) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("TriggerZoneID")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						TriggerZoneID = Long.valueOf(((SoapPrimitive)j).toString());
					}
				}else if (j instanceof Long){
					TriggerZoneID = (Long) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("DeviceState")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						DeviceState = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					DeviceState = (Integer) j;
	   		}
			}	
	   		return true;
	   	}
	   	// Reached only for names that no branch recognises.
	   	return false;
	}

}
