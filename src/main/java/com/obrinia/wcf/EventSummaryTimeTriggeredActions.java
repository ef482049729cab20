/*
 * Holds a time-triggered action summary that uses both ksoap2 channels. Notes travels as a child
 * element through getProperty, getPropertyInfo and loadProperty. The four other strings travel as
 * XML attributes through getAttributeCount and getAttributeInfo. loadFromSoap reads the elements
 * first, then copies each present attribute into its field.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EventSummaryTimeTriggeredActions extends AttributeContainer implements KvmSerializable, Serializable {

	private transient Object originalSource;
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	
	
	public String EventGroupName;
	public String EventTypeDescription;
	public String SceneName;
	public String TriggerType;
	public String Notes;
	
	@Override
	public Object getProperty(int index) {
		// A null Notes yields SoapPrimitive.NullSkip, so the element is left out. Index 0 is the
		// only element, matching the getPropertyCount of 1.
		if (index == 0) return this.Notes != null ? this.Notes : SoapPrimitive.NullSkip;	
		return null;
	}
	
	@Override
	public void setProperty(int index, Object data) {
	}
	
	public int getPropertyCount() {
		return 1;
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Notes";
			info.namespace = "https://services.vendor.example/ns/";
		}
	}
	
	/**
	 * Null input does nothing, and an argument that is not an AttributeContainer throws
	 * ClassCastException; the source is kept before parsing. Attributes are copied only when
	 * present and non-null, so missing ones keep the field's prior value.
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
		
		if (soap.hasAttribute("EventGroupName")) {
			Object obj = soap.getAttribute("EventGroupName");
			if (obj != null) {
				this.EventGroupName = obj.toString();
			}
		}
		if (soap.hasAttribute("EventTypeDescription")) {
			Object obj = soap.getAttribute("EventTypeDescription");
			if (obj != null) {
				this.EventTypeDescription = obj.toString();
			}
		}
		if (soap.hasAttribute("SceneName")) {
			Object obj = soap.getAttribute("SceneName");
			if (obj != null) {
				this.SceneName = obj.toString();
			}
		}
		if (soap.hasAttribute("TriggerType")) {
			Object obj = soap.getAttribute("TriggerType");
			if (obj != null) {
				this.TriggerType = obj.toString();
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject sp, ExtendedSoapSerializationEnvelope envelope) {
		Object value = propertyInfo.value;

		// A SoapPrimitive gives its text and a String is kept. Any other non-null value, such as a
		// nested SoapObject, makes Notes an empty string. A null value leaves Notes as it was but
		// still returns true.
		if (propertyInfo.name.equals("Notes")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.Notes = p.toString();
				} else if (value instanceof String) {
					this.Notes = (String)value;
				} else {
					this.Notes = "";
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void setAttribute(AttributeInfo info) {
	}
	
	@Override
	public void getAttribute(int index, AttributeInfo info) {
	}
	
	/**
	 * Covers the four attribute fields in getAttributeInfo index order. Notes is sent as an
	 * element and is not counted here.
	 */
	public int getAttributeCount() {
		return 4;
	}
	
	/**
	 * Index 0 to 3 fill the name and an empty namespace, leaving info.value untouched when the
	 * field is null. Other indices change nothing.
	 */
	public void getAttributeInfo(int index, AttributeInfo info) {
		if (index == 0) {
			info.name = "EventGroupName";
			info.namespace = "";
			if (this.EventGroupName != null)
				info.value = this.EventGroupName;
		}
		if (index == 1) {
			info.name = "EventTypeDescription";
			info.namespace = "";
			if (this.EventTypeDescription != null)
				info.value = this.EventTypeDescription;
		}
		if (index == 2) {
			info.name = "SceneName";
			info.namespace = "";
			if (this.SceneName != null)
				info.value = this.SceneName;
		}
		if (index == 3) {
			info.name = "TriggerType";
			info.namespace = "";
			if (this.TriggerType != null)
				info.value = this.TriggerType;
		}
	}
}
