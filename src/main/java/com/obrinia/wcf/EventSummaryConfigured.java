/*
 * Holds one configured event summary whose ten values travel only as XML attributes, not as child
 * elements. getPropertyCount returns 0 and loadProperty matches no name, so no values are written
 * or read as elements. Instead the serializer reads getAttributeCount and getAttributeInfo for
 * indices 0 to 9. loadFromSoap first passes each child element to loadProperty, then copies each
 * present attribute into its field by name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EventSummaryConfigured extends AttributeContainer implements KvmSerializable, Serializable {

	private transient Object originalSource;
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	
	
	public String EventTypeDescription;
	public String EventGroupName;
	public String EventClassDescription;
	public String CustomNotificationMessage;
	/**
	 * IsEnabled alone starts at false, so a new object still reports a value for it in
	 * getAttributeInfo. The string fields stay null until they are loaded or set.
	 */
	public Boolean IsEnabled = false;
	public String NotificationListName;
	public String NotificationScheduleName;
	public String TriggerType;
	public String Trigger;
	public String Notes;
	
	@Override
	public Object getProperty(int index) {
		// Returns null for every index. This pairs with getPropertyCount returning 0 and
		// getPropertyInfo filling nothing.
		return null;
	}
	
	@Override
	public void setProperty(int index, Object data) {
	}
	
	public int getPropertyCount() {
		return 0;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
	}
	
	/**
	 * Null input changes nothing, and an argument that is not an AttributeContainer throws
	 * ClassCastException. Elements are walked first, but loadProperty matches none of them, so
	 * field values come only from the attribute checks below.
	 */
	public void loadFromSoap(Object objectSource, ExtendedSoapSerializationEnvelope envelope) {
		if (objectSource == null)
			return;
			
		AttributeContainer soap = (AttributeContainer)objectSource; 
		originalSource = soap;
		
		if (soap instanceof SoapObject) {
			SoapObject sp = (SoapObject)soap;
			int t;
			int sz = sp.properties.size();
			for (t = 0; t < sz; t++) {
				PropertyInfo propertyInfo = sp.getPropertyInfo(t);
				loadProperty(propertyInfo, sp, envelope);
			}
		}
		
		// Each attribute is read only when it is present and non-null, and it is stored through
		// toString. An absent attribute therefore keeps the field's previous value rather than
		// clearing it.
		if (soap.hasAttribute("EventTypeDescription")) {
			Object obj = soap.getAttribute("EventTypeDescription");
			if (obj != null) {
				this.EventTypeDescription = obj.toString();
			}
		}
		if (soap.hasAttribute("EventGroupName")) {
			Object obj = soap.getAttribute("EventGroupName");
			if (obj != null) {
				this.EventGroupName = obj.toString();
			}
		}
		if (soap.hasAttribute("EventClassDescription")) {
			Object obj = soap.getAttribute("EventClassDescription");
			if (obj != null) {
				this.EventClassDescription = obj.toString();
			}
		}
		if (soap.hasAttribute("CustomNotificationMessage")) {
			Object obj = soap.getAttribute("CustomNotificationMessage");
			if (obj != null) {
				this.CustomNotificationMessage = obj.toString();
			}
		}
		if (soap.hasAttribute("IsEnabled")) {
			Object obj = soap.getAttribute("IsEnabled");
			if (obj != null) {
				// Boolean.valueOf gives true only for the text "true", ignoring case; "1" or
				// "False" both set false.
				this.IsEnabled = Boolean.valueOf(obj.toString());
			}
		}
		if (soap.hasAttribute("NotificationListName")) {
			Object obj = soap.getAttribute("NotificationListName");
			if (obj != null) {
				this.NotificationListName = obj.toString();
			}
		}
		if (soap.hasAttribute("NotificationScheduleName")) {
			Object obj = soap.getAttribute("NotificationScheduleName");
			if (obj != null) {
				this.NotificationScheduleName = obj.toString();
			}
		}
		if (soap.hasAttribute("TriggerType")) {
			Object obj = soap.getAttribute("TriggerType");
			if (obj != null) {
				this.TriggerType = obj.toString();
			}
		}
		if (soap.hasAttribute("Trigger")) {
			Object obj = soap.getAttribute("Trigger");
			if (obj != null) {
				this.Trigger = obj.toString();
			}
		}
		if (soap.hasAttribute("Notes")) {
			Object obj = soap.getAttribute("Notes");
			if (obj != null) {
				this.Notes = obj.toString();
			}
		}
	}
	
	/**
	 * Returns false for every element name, so no child element sets a field of this class.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject sp, ExtendedSoapSerializationEnvelope envelope) {
		Object value = propertyInfo.value;

		return false;
	}
	
	@Override
	public void setAttribute(AttributeInfo info) {
	}
	
	@Override
	public void getAttribute(int index, AttributeInfo info) {
	}
	
	/**
	 * Must match the ten index branches in getAttributeInfo, which follow the same order as the
	 * field declarations.
	 */
	public int getAttributeCount() {
		return 10;
	}
	
	/**
	 * Fills the name and an empty namespace for index 0 to 9. A null field leaves info.value as
	 * the caller passed it, and an out-of-range index leaves info untouched. For example, index 4
	 * on a new object yields the name IsEnabled with the value false.
	 */
	public void getAttributeInfo(int index, AttributeInfo info) {
		if (index == 0) {
			info.name = "EventTypeDescription";
			info.namespace = "";
			if (this.EventTypeDescription != null)
				info.value = this.EventTypeDescription;
		}
		if (index == 1) {
			info.name = "EventGroupName";
			info.namespace = "";
			if (this.EventGroupName != null)
				info.value = this.EventGroupName;
		}
		if (index == 2) {
			info.name = "EventClassDescription";
			info.namespace = "";
			if (this.EventClassDescription != null)
				info.value = this.EventClassDescription;
		}
		if (index == 3) {
			info.name = "CustomNotificationMessage";
			info.namespace = "";
			if (this.CustomNotificationMessage != null)
				info.value = this.CustomNotificationMessage;
		}
		if (index == 4) {
			info.name = "IsEnabled";
			info.namespace = "";
			if (this.IsEnabled != null)
				info.value = this.IsEnabled;
		}
		if (index == 5) {
			info.name = "NotificationListName";
			info.namespace = "";
			if (this.NotificationListName != null)
				info.value = this.NotificationListName;
		}
		if (index == 6) {
			info.name = "NotificationScheduleName";
			info.namespace = "";
			if (this.NotificationScheduleName != null)
				info.value = this.NotificationScheduleName;
		}
		if (index == 7) {
			info.name = "TriggerType";
			info.namespace = "";
			if (this.TriggerType != null)
				info.value = this.TriggerType;
		}
		if (index == 8) {
			info.name = "Trigger";
			info.namespace = "";
			if (this.Trigger != null)
				info.value = this.Trigger;
		}
		if (index == 9) {
			info.name = "Notes";
			info.namespace = "";
			if (this.Notes != null)
				info.value = this.Notes;
		}
	}
}
