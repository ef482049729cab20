/*
 * Holds a scene's action lists and trigger parts and maps them to and from ksoap2 SOAP data. Five
 * properties at indexes 0 to 4 are reported through getProperty and getPropertyInfo. Loading
 * stores the source container and passes each child of a SoapObject to loadProperty, which
 * converts nested values through the envelope. SmartScene extends this class and adds its own
 * properties after these five, so the count and index order here fix the offsets used there.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SmartSceneSubAction extends AttributeContainer implements KvmSerializable, Serializable {

	public ArrayOfSceneSwitchSubAction SceneSwitchSubActions;

	public ArrayOfSceneLockSubAction SceneLockSubActions;

	public ArrayOfSceneThermostatSubAction SceneThermostatSubActions;

	public ScenesTimeTriggeredAction TimeTriggeredAction;

	public ScenesTriggerEvent TriggerEvent;

	private transient Object source;

	public Object getOriginalXmlSource()
	{
		return source;
	}

	public Object getProperty(int propertyIndex)
	{
		SmartSceneSubAction instance = this;

		if (propertyIndex == 0) {
			// Null members use the skip sentinel, so their elements are left out instead of being
			// sent empty.
			return (instance.SceneSwitchSubActions != null ? instance.SceneSwitchSubActions : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == 1) {
			return (instance.SceneLockSubActions != null ? instance.SceneLockSubActions : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == 2) {
			return (instance.SceneThermostatSubActions != null ? instance.SceneThermostatSubActions : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == 3) {
			return (instance.TimeTriggeredAction != null ? instance.TimeTriggeredAction : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == 4) {
			return (instance.TriggerEvent != null ? instance.TriggerEvent : SoapPrimitive.NullSkip);
		}

		// Indexes outside 0 to 4 yield null, which SmartScene returns for indexes beyond its own
		// range.
		return null;
	}

	public int getPropertyCount()
	{
		// SmartScene reads this as the first index of its own properties.
		return 5;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			// The three sub-action lists are declared as vectors; the trigger parts use their own
			// complex classes.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SceneSwitchSubActions";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 1)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SceneLockSubActions";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 2)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SceneThermostatSubActions";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 3)
		{
			info.type = com.obrinia.wcf.ScenesTimeTriggeredAction.class;
			info.name = "TimeTriggeredAction";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 4)
		{
			info.type = com.obrinia.wcf.ScenesTriggerEvent.class;
			info.name = "TriggerEvent";
			info.namespace = "https://services.vendor.example/TC2/";
		}
	}

	public void setProperty(int index, Object value)
	{
		// readonly or unknown
	}

	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		if (paramObj == null) return;
		AttributeContainer container = (AttributeContainer) paramObj;
		// Private to this class, so subclasses reach it only through getOriginalXmlSource.
		source = container;
		if (container instanceof SoapObject)
		{
			SoapObject complex = (SoapObject) container;
			int i1 = complex.properties.size();
			for (int i0 = 0; i0 < i1; i0++)
			{
				PropertyInfo prop = complex.getPropertyInfo(i0);
				// Dispatch is virtual, so for a SmartScene this calls its override, which falls
				// back here for these five names.
				loadProperty(prop, complex, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo xmlProperty, SoapObject complexParent, ExtendedSoapSerializationEnvelope envelope)
	{
		Object xmlObject = (Object) xmlProperty.value;

		if (xmlProperty.name.equals("SceneSwitchSubActions"))
		{
			if (xmlObject != null) {
				// The envelope converts the nested value to the requested array class before the
				// cast; a null value leaves the list as it was.
				SceneSwitchSubActions = (ArrayOfSceneSwitchSubAction)envelope.get(xmlObject, ArrayOfSceneSwitchSubAction.class, false);
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("SceneLockSubActions"))
		{
			if (xmlObject != null) {
				SceneLockSubActions = (ArrayOfSceneLockSubAction)envelope.get(xmlObject, ArrayOfSceneLockSubAction.class, false);
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("SceneThermostatSubActions"))
		{
			if (xmlObject != null) {
				SceneThermostatSubActions = (ArrayOfSceneThermostatSubAction)envelope.get(xmlObject, ArrayOfSceneThermostatSubAction.class, false);
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("TimeTriggeredAction"))
		{
			if (xmlObject != null) {
				TimeTriggeredAction = (ScenesTimeTriggeredAction)envelope.get(xmlObject, ScenesTimeTriggeredAction.class, false);
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("TriggerEvent"))
		{
			if (xmlObject != null) {
				TriggerEvent = (ScenesTriggerEvent)envelope.get(xmlObject, ScenesTriggerEvent.class, false);
			}
			
			return true;
		}
		
		// False marks the name as unhandled, and for SmartScene this is the final result for
		// unknown names.
		return false;
	}

}
