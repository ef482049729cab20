/*
 * Groups the parts of one smart action for ksoap2: six lists of device sub-actions, an optional
 * trigger event, an optional schedule and a geofence trigger type. For writing, getProperty,
 * getPropertyInfo and getPropertyCount expose nine fields by one shared index. The trigger and
 * schedule are typed by their own classes in this document. For reading, loadFromSoap walks a
 * received SoapObject and loadProperty matches each child by name, handing nested children to the
 * envelope for conversion into the matching class. Only GeoFenceTriggerType has a default; every
 * other field stays null until received.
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

public class SmartActionSubAction extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * Raw object last passed to loadFromSoap; being transient, it is not kept through Java
	 * serialization and reads back as null.
	 */
	private transient Object originalSource = null;
	
	public ArrayOfSwitchSubAction SwitchSubActions;
	public ArrayOfLockSubAction LockSubActions;
	public ArrayOfThermostatSubAction ThermostatSubActions;
	public ArrayOfWifiThermostatSubAction WifiThermostatSubActions;
	public ArrayOfCameraSubAction CameraSubActions;
	public ArrayOfSecuritySubAction SecuritySubActions;
	public SmartActionTriggerEvent TriggerEvent;
	public SmartActionSchedule Schedule;
	public Integer GeoFenceTriggerType= 0;	

	public SmartActionSubAction () {
	}

	public Object getOriginalXmlSource() {
		return originalSource;
	}

	@Override
	public Object getProperty(int index) {
		// Each reference field is null until loaded and is returned as the NullSkip marker in its
		// place; GeoFenceTriggerType starts at zero and is returned as is. Indexes outside 0..8
		// return null.
		if(index == 0)
			return SwitchSubActions!=null?SwitchSubActions:SoapPrimitive.NullSkip;
		else if(index == 1)
			return LockSubActions!=null?LockSubActions:SoapPrimitive.NullSkip;
		else if(index == 2)
			return ThermostatSubActions!=null?ThermostatSubActions:SoapPrimitive.NullSkip;
		else if(index == 3)
			return WifiThermostatSubActions!=null?WifiThermostatSubActions:SoapPrimitive.NullSkip;
		else if(index == 4)
			return CameraSubActions!=null?CameraSubActions:SoapPrimitive.NullSkip;
		else if(index == 5)
			return SecuritySubActions!=null?SecuritySubActions:SoapPrimitive.NullSkip;
		else if(index == 6)
			return TriggerEvent!=null?TriggerEvent:SoapPrimitive.NullSkip;
		else if(index == 7)
			return Schedule!=null?Schedule:SoapPrimitive.NullSkip;
		else if(index == 8)
			return GeoFenceTriggerType;

		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the nine indexes served by getProperty and getPropertyInfo.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// The six lists are declared as vectors, while indexes 6 and 7 name
		// SmartActionTriggerEvent and SmartActionSchedule as their types; every name here must
		// match the string tested in loadProperty.
		if (index == 0) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SwitchSubActions";
			info.namespace = "https://services.example/ns/";
		} else if (index == 1) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "LockSubActions";
			info.namespace = "https://services.example/ns/";
		} else if (index == 2) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ThermostatSubActions";
			info.namespace = "https://services.example/ns/";
		} else if (index == 3) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "WifiThermostatSubActions";
			info.namespace = "https://services.example/ns/";
		} else if (index == 4) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "CameraSubActions";
			info.namespace = "https://services.example/ns/";
		} else if (index == 5) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SecuritySubActions";
			info.namespace = "https://services.example/ns/";
		} else if (index == 6) {
			info.type = SmartActionTriggerEvent.class;
			info.name = "TriggerEvent";
			info.namespace = "https://services.example/ns/";
		} else if (index == 7) {
			info.type = SmartActionSchedule.class;
			info.name = "Schedule";
			info.namespace = "https://services.example/ns/";
		} else if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GeoFenceTriggerType";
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
		// A null source leaves all fields and originalSource as they were.
		if(obj == null)
			return;
		
		// Throws ClassCastException for anything that is not an AttributeContainer; a
		// non-SoapObject source is recorded but yields no fields.
		AttributeContainer soapObject = (AttributeContainer)obj;
		originalSource = soapObject;
		if(soapObject instanceof SoapObject)
		{
			int size = ((SoapObject)soapObject).properties.size();
			for(int i = 0; i < size; i++) {
				PropertyInfo property = ((SoapObject)soapObject).getPropertyInfo(i);
				// The result is ignored, so children with unknown names are skipped, and a
				// repeated name overwrites the earlier value.
				loadProperty(property, (SoapObject)soapObject, __envelope);
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo property,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope __envelope) {
		
		// Matching is by exact, case-sensitive element name; a matched name returns true even when
		// its value is null, in which case the field keeps its earlier value.
		Object j = property.value;
	   	if(property.name.equals("SwitchSubActions")) 
	   	{
	   		if(j != null)
			{
	   			
	   			// The envelope converts the raw child into the requested class, and the cast
	   			// relies on it returning that type.
	   			SwitchSubActions = (ArrayOfSwitchSubAction)__envelope.get(j, ArrayOfSwitchSubAction.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("LockSubActions")) 
	   	{
	   		if(j != null)
			{
	   			
	   			LockSubActions = (ArrayOfLockSubAction)__envelope.get(j, ArrayOfLockSubAction.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("ThermostatSubActions")) 
	   	{
	   		if(j != null)
			{
	   			
	   			ThermostatSubActions = (ArrayOfThermostatSubAction)__envelope.get(j, ArrayOfThermostatSubAction.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("WifiThermostatSubActions")) 
	   	{
	   		if(j != null)
			{
	   			
	   			WifiThermostatSubActions = (ArrayOfWifiThermostatSubAction)__envelope.get(j, ArrayOfWifiThermostatSubAction.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("CameraSubActions")) 
	   	{
	   		if(j != null)
			{
	   			
	   			CameraSubActions = (ArrayOfCameraSubAction)__envelope.get(j, ArrayOfCameraSubAction.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("SecuritySubActions")) 
	   	{
	   		if(j != null)
			{
	   			
	   			SecuritySubActions = (ArrayOfSecuritySubAction)__envelope.get(j, ArrayOfSecuritySubAction.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("TriggerEvent")) 
	   	{
	   		if(j != null)
			{
	   			
	   			// The nested trigger and schedule are converted the same way as the lists, into
	   			// the classes declared for them in getPropertyInfo.
	   			TriggerEvent = (SmartActionTriggerEvent)__envelope.get(j, SmartActionTriggerEvent.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("Schedule")) 
	   	{
	   		if(j != null)
			{
	   			
	   			Schedule = (SmartActionSchedule)__envelope.get(j, SmartActionSchedule.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("GeoFenceTriggerType")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						// Text is parsed by MiscUtils.parseInteger, an Integer is used directly,
						// and any other type leaves the default of zero.
						GeoFenceTriggerType = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					GeoFenceTriggerType = (Integer) j;
	   		}
			}	
	   		return true;
	   	}
	   	// Reached only for names that no branch recognises.
	   	return false;
	}	

}
