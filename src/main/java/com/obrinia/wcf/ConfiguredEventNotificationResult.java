/*
 * Extends the common web-method result with the full set of configured event notifications: seven
 * lists and one flag object. The eight fields take the indices right after the base class's
 * properties, in declaration order, and getProperty and getPropertyInfo repeat that same order.
 * loadProperty matches each field by element name and converts its value through the envelope,
 * passing unknown names to WebMethodResults.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ConfiguredEventNotificationResult extends WebMethodResults
		implements Serializable {
	public ArrayOfSentToPanelEvents SentToPanelEvents;
	public ArrayOfEventNotification EventNotifications;
	public ArrayOfSceneTrigger SceneTriggers;
	public ArrayOfVideoTrigger VideoTriggers;
	public ArrayOfTimeTriggeredAction TimeTriggeredActions;
	public ArrayOfCloudSceneTrigger CloudSceneTriggers;
	public EventNotificationflag Notificationflag;
	public ArrayOfEventNotificationInfo NotificationInfo;

	@Override
	public Object getProperty(int index) {
		{
			// Example: with 3 base properties, SentToPanelEvents is index 3, Notificationflag is 9
			// and NotificationInfo is 10, so getPropertyCount returns 11.
			int basecnt = super.getPropertyCount();
			if (index == basecnt) {
				Object value = SentToPanelEvents;
				// Each unset field is returned as SoapPrimitive.NullSkip, so ksoap2 omits it on
				// output instead of writing an empty element.
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 1)) {
				Object value = EventNotifications;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 2)) {
				Object value = SceneTriggers;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 3)) {
				Object value = VideoTriggers;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 4)) {
				Object value = TimeTriggeredActions;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 5)) {
				Object value = CloudSceneTriggers;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 6)) {
				Object value = Notificationflag;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			if (index == (basecnt + 7)) {
				Object value = NotificationInfo;
				return value == null ? SoapPrimitive.NullSkip : value;
			}
			// Indices below basecnt, and any beyond the eight own ones, are answered by the base
			// class.
			return super.getProperty(index);
		}

	}

	@Override
	public int getPropertyCount() {
		// The eight matches the own indices basecnt to basecnt+7 handled above.
		return super.getPropertyCount() + 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		{
			int basecnt = super.getPropertyCount();
			if (index == basecnt) {
				// Seven of the eight fields are described as vectors; only Notificationflag at
				// basecnt+6 carries its own class as type.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "SentToPanelEvents";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 1)) {
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "EventNotifications";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 2)) {
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "SceneTriggers";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 3)) {
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "VideoTriggers";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 4)) {
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "TimeTriggeredActions";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 5)) {
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "CloudSceneTriggers";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 6)) {
				info.type = EventNotificationflag.class;
				info.name = "Notificationflag";
				info.namespace = "https://services.caldeto.com/TC2/";
			} else if (index == (basecnt + 7)) {
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "NotificationInfo";
				info.namespace = "https://services.caldeto.com/TC2/";
			}
			// Called for every index, after the own descriptions have been filled in.
			super.getPropertyInfo(index, properties, info);
		}

	}

	@Override
	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		// The cast requires an AttributeContainer for any non-null source; the data itself is read
		// by the base class.
		AttributeContainer soap = (AttributeContainer) source;

		super.loadFromSoap(source, envelope);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObj,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("SentToPanelEvents")) {
			if (obj != null) {
				// Each list is built by handing the raw child and its target class to the envelope
				// and casting the result. A change of element type must therefore be made in both
				// the class argument and the cast.
				SentToPanelEvents = (ArrayOfSentToPanelEvents) envelope.get(obj,
						ArrayOfSentToPanelEvents.class, false);
			}
			// Returning true even when the value is null marks the element as handled and leaves
			// the field at its previous value.
			return true;

		}
		if (info.name.equals("EventNotifications")) {
			if (obj != null) {
				EventNotifications = (ArrayOfEventNotification) envelope.get(
						obj, ArrayOfEventNotification.class, false);
			}
			return true;

		}
		if (info.name.equals("SceneTriggers")) {
			if (obj != null) {
				SceneTriggers = (ArrayOfSceneTrigger) envelope.get(obj,
						ArrayOfSceneTrigger.class, false);
			}
			return true;

		}
		if (info.name.equals("VideoTriggers")) {
			if (obj != null) {
				VideoTriggers = (ArrayOfVideoTrigger) envelope.get(obj,
						ArrayOfVideoTrigger.class, false);
			}
			return true;

		}
		if (info.name.equals("TimeTriggeredActions")) {
			if (obj != null) {
				TimeTriggeredActions = (ArrayOfTimeTriggeredAction) envelope
						.get(obj, ArrayOfTimeTriggeredAction.class, false);
			}
			return true;

		}
		if (info.name.equals("CloudSceneTriggers")) {
			if (obj != null) {
				CloudSceneTriggers = (ArrayOfCloudSceneTrigger) envelope.get(
						obj, ArrayOfCloudSceneTrigger.class, false);
			}
			return true;

		}
		if (info.name.equals("Notificationflag")) {
			if (obj != null) {
				// The flag object is converted through the envelope like the lists, not parsed as
				// text.
				Notificationflag = (EventNotificationflag) envelope.get(obj,
						EventNotificationflag.class, false);
			}
			return true;

		}
		if (info.name.equals("NotificationInfo")) {
			if (obj != null) {
				NotificationInfo = (ArrayOfEventNotificationInfo) envelope.get(
						obj, ArrayOfEventNotificationInfo.class, false);
			}
			return true;

		}
		// Any other element name falls through to the base class, which decides whether it is
		// recognized.
		return super.loadProperty(info, soapObj, envelope);

	}
}
