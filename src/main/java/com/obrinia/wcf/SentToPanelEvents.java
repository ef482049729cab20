/*
 * Extends the base notification type with two XML attributes, a custom notification message and a
 * notification type ID, instead of child elements. The attribute indexes continue after the base
 * class's: with bbase as the base attribute count, bbase is the message and bbase + 1 is the type
 * ID. Elements are left entirely to the base class. loadFromSoap reads the two attributes after
 * the base has loaded its own data.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

import unnamed.SdkHelpers;

public class SentToPanelEvents extends NotificationInfoBase implements Serializable {
    public String CustomNotificationMessage;
    public Integer NotificationTypeID;

    public SentToPanelEvents() {
        NotificationTypeID = 0;
    }

    /** Attribute Getter */
    @Override
    public void getAttribute(int pos, AttributeInfo info) {

    }

    @Override
    public int getAttributeCount() {
        int bbase = super.getAttributeCount();
        // Two attributes are added after those of the base class.
        return bbase + 2;
    }

    /** AttribInfo */
    @Override
    public void getAttributeInfo(int pos, AttributeInfo info) {

        int bbase = super.getAttributeCount();

        if (pos == bbase + 0) {
            info.name = "CustomNotificationMessage";
            // The empty namespace means the attribute is written unqualified.
            info.namespace = "";
            // A null field leaves info.value unset.
            if (this.CustomNotificationMessage != null) {
                info.value = this.CustomNotificationMessage;
            }
        }
        if (pos == bbase + 1) {
            info.name = "NotificationTypeID";
            info.namespace = "";
            if (this.NotificationTypeID != null) {
                info.value = this.NotificationTypeID;
            }
        }
        // Indexes below bbase go to the base; indexes from bbase + 2 upward leave info untouched.
        if (pos < bbase)
        super.getAttributeInfo(pos, info);
    }

    /** Property Getter */
    @Override
    public Object getProperty(int pos) {

        int bbase = super.getPropertyCount();



        return super.getProperty(pos);
    }

    /** Property Count */
    @Override
    public int getPropertyCount() {
        int bbase = super.getPropertyCount();
        // No elements are added, so the count equals the base's.
        return bbase;
    }

    /** PropertyInfo */
    @Override
    public void getPropertyInfo(int pos, Hashtable __httpheader, PropertyInfo info) {

        int bbase = super.getPropertyCount();

        super.getPropertyInfo(pos, __httpheader, info);
    }

    /** LoadFromSoap */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope paramEnvelope) {
        if (paramObj == null) {
        	return;
        }
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        // The base loads first, and then the attributes below are read from the same node.
        super.loadFromSoap(paramObj, paramEnvelope);
        if (soapObject.hasAttribute("CustomNotificationMessage")) {
            Object obj = soapObject.getAttribute("CustomNotificationMessage");
            if (obj != null) {
                // The attribute's value is stored in its string form.
                this.CustomNotificationMessage = obj.toString();
            }
        }
        if (soapObject.hasAttribute("NotificationTypeID")) {
            Object notificationTypeId = soapObject.getAttribute("NotificationTypeID");
            if (notificationTypeId != null) {
                // Converting the attribute value to an Integer is left to
                // SdkHelpers.parseIntValue.
                this.NotificationTypeID = SdkHelpers.parseIntValue(notificationTypeId);
            }
        }
    }

    /** LoadProperty */
    @Override
    public boolean loadProperty(PropertyInfo paramPropertyInfo,
    		SoapObject soapObject, ExtendedSoapSerializationEnvelope paramEnvelope) {
        Object value = paramPropertyInfo.value;

        // Every element is handled by the base class.
        return super.loadProperty(paramPropertyInfo, soapObject, paramEnvelope);
    }

    /**
     * Writing attributes through this method is ignored.
     */
    @Override
    public void setAttribute(AttributeInfo info) {
        // not supported
    }

    @Override
    public void setProperty(int pos, Object obj) {
        // not supported
    }
}
