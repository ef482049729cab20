/*
 * Adds six numeric values to a notification entry, carried as XML attributes rather than child
 * elements. Attribute indices continue after those of NotificationInfoBase. loadFromSoap first
 * lets the base class read its own data and then parses each known attribute. Property handling is
 * passed straight to the base class, so this type adds no child elements of its own.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class CloudSceneTrigger extends NotificationInfoBase implements
		Serializable {
	/**
	 * All six fields start at zero, so an attribute absent from the received XML leaves 0 rather
	 * than null.
	 */
	public Long ResponseDeviceID = 0L;;
	public Long EventNotificationId = 0L;;
	public Long ResponseModifier1 = 0L;;
	public Long ResponseModifier2 = 0L;;
	public Integer DeviceTypeID = 0;;
	public Integer PartnerID = 0;;

	@Override
	public void getAttribute(int index, AttributeInfo info) {
	}

	@Override
	public int getAttributeCount() {
		return super.getAttributeCount() + 6;
	}

	@Override
	public void getAttributeInfo(int index, AttributeInfo info) {
		// Own attributes sit at basecnt to basecnt+5; for example, with 2 base attributes
		// ResponseDeviceID is index 2 and PartnerID is index 7. An index past that range leaves
		// info untouched.
		int basecnt = super.getAttributeCount();
		{
			if (index == basecnt) {
				info.name = "ResponseDeviceID";
				info.namespace = "";
				// A null field still sets the name and namespace but leaves info.value as it was.
				if (ResponseDeviceID != null)
					info.value = ResponseDeviceID;
			}
		}
		{
			if (index == (basecnt + 1)) {
				info.name = "EventNotificationId";
				info.namespace = "";
				if (EventNotificationId != null)
					info.value = EventNotificationId;
			}
		}
		{
			if (index == (basecnt + 2)) {
				info.name = "ResponseModifier1";
				info.namespace = "";
				if (ResponseModifier1 != null)
					info.value = ResponseModifier1;
			}
		}
		{
			if (index == (basecnt + 3)) {
				info.name = "ResponseModifier2";
				info.namespace = "";
				if (ResponseModifier2 != null)
					info.value = ResponseModifier2;
			}
		}
		{
			if (index == (basecnt + 4)) {
				info.name = "DeviceTypeID";
				info.namespace = "";
				if (DeviceTypeID != null)
					info.value = DeviceTypeID;
			}
		}
		{
			if (index == (basecnt + 5)) {
				info.name = "PartnerID";
				info.namespace = "";
				if (PartnerID != null)
					info.value = PartnerID;
			}
		}
		// Only indices below basecnt reach the base class, so the blocks above never overwrite the
		// base class's info.
		if (index < basecnt)
			super.getAttributeInfo(index, info);

	}

	@Override
	public Object getProperty(int index) {
		{
			int basecnt = super.getPropertyCount();
			return super.getProperty(index);
		}

	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		{
			int basecnt = super.getPropertyCount();
			super.getPropertyInfo(index, properties, info);
		}

	}

	@Override
	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;

		AttributeContainer soap = (AttributeContainer) source;

		// Base data is loaded first, and the attributes below are then read from the same
		// container.
		super.loadFromSoap(source, envelope);
		if (soap.hasAttribute("ResponseDeviceID")) {
			Object ob = soap.getAttribute("ResponseDeviceID");
			if (ob != null) {
				// Attribute text is parsed as a decimal number. Non-numeric text makes
				// Long.valueOf throw NumberFormatException, leaving fields parsed before it
				// already set and later ones untouched.
				ResponseDeviceID = Long.valueOf(ob.toString());

			}

		}
		if (soap.hasAttribute("EventNotificationId")) {
			Object ob = soap.getAttribute("EventNotificationId");
			if (ob != null) {
				EventNotificationId = Long.valueOf(ob.toString());

			}

		}
		if (soap.hasAttribute("ResponseModifier1")) {
			Object ob = soap.getAttribute("ResponseModifier1");
			if (ob != null) {
				ResponseModifier1 = Long.valueOf(ob.toString());

			}

		}
		if (soap.hasAttribute("ResponseModifier2")) {
			Object ob = soap.getAttribute("ResponseModifier2");
			if (ob != null) {
				ResponseModifier2 = Long.valueOf(ob.toString());

			}

		}
		if (soap.hasAttribute("DeviceTypeID")) {
			Object ob = soap.getAttribute("DeviceTypeID");
			if (ob != null) {
				// Integer.parseInt rejects values outside the int range, such as 3000000000, with
				// NumberFormatException.
				DeviceTypeID = Integer.parseInt(ob.toString());

			}

		}
		if (soap.hasAttribute("PartnerID")) {
			Object ob = soap.getAttribute("PartnerID");
			if (ob != null) {
				PartnerID = Integer.parseInt(ob.toString());

			}

		}

	}

	@Override
	public void setAttribute(AttributeInfo info) {
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObj,
			ExtendedSoapSerializationEnvelope envelope) {

		Object obj = info.value;

		return super.loadProperty(info, soapObj, envelope);

	}
}
