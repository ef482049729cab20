/*
 * Adds five settings to the parent notification record, carried as XML attributes rather than
 * child elements. Their attribute indices follow the parent's, and getAttributeInfo fills the name
 * and value for each one. loadFromSoap lets the parent load first, then reads each attribute that
 * is present from its text. Child-element properties are exactly the parent's, with nothing added.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class VideoTrigger extends NotificationInfoBase implements Serializable {

    public Long ScheduleID = Long.valueOf(0);
    public Boolean IsEditable = false;
    public Integer SecurityPanelStateCondition = 0;
    public String CustomNotificationMessage;
    public Long CameraID = Long.valueOf(0);

    public VideoTrigger() {
        super();
    }

    @Override
    public int getAttributeCount() {
        // Five attributes follow the parent's; indices ii..ii+4 are handled in getAttributeInfo.
        return super.getAttributeCount() + 5;
    }

    @Override
    public void getAttribute(int i, AttributeInfo attributeInfo) {

    }

    @Override
    public void setAttribute(AttributeInfo attributeInfo) {

    }

    @Override
    public void getAttributeInfo(int i, AttributeInfo attributeInfo) {

        int ii = super.getAttributeCount();

        // Attribute index order differs from field order: CameraID is ii+3 and
        // CustomNotificationMessage is ii+4. The empty namespace makes the attributes unqualified.
        if (i == ii) {
            attributeInfo.name = "ScheduleID";
            attributeInfo.namespace = "";
            // When a field is null, value is left as the caller set it.
            if (this.ScheduleID != null) {
                attributeInfo.value = this.ScheduleID;
            }
        }

        if (i == ii + 1) {
            attributeInfo.name = "IsEditable";
            attributeInfo.namespace = "";
            if (this.IsEditable != null) {
                attributeInfo.value = this.IsEditable;
            }
        }

        if (i == ii + 2) {
            attributeInfo.name = "SecurityPanelStateCondition";
            attributeInfo.namespace = "";
            if (this.SecurityPanelStateCondition != null) {
                attributeInfo.value = this.SecurityPanelStateCondition;
            }
        }

        if (i == ii + 3) {
            attributeInfo.name = "CameraID";
            attributeInfo.namespace = "";
            if (this.CameraID != null) {
                attributeInfo.value = this.CameraID;
            }
        }

        if (i == ii + 4) {
            attributeInfo.name = "CustomNotificationMessage";
            attributeInfo.namespace = "";
            if (this.CustomNotificationMessage != null) {
                attributeInfo.value = this.CustomNotificationMessage;
            }
        }

        // Only lower indices are passed to the parent; an index past ii+4 leaves attributeInfo
        // untouched.
        if (i < ii) {
            super.getAttributeInfo(i, attributeInfo);
        }
    }

    @Override
    public Object getProperty(int i) {

        int ii = super.getPropertyCount();

        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo property) {

        int ii = super.getPropertyCount();

        super.getPropertyInfo(i, hashtable, property);
    }

    @Override
    public void setProperty(int i, Object obj) {

    }

    @Override
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope se) {

        if (source == null) {
            return;
        }

        AttributeContainer soapObject = (AttributeContainer) source;

        // The parent loads first, so the attribute values below are set after whatever the parent
        // assigns.
        super.loadFromSoap(source, se);

        if (soapObject.hasAttribute("ScheduleID")) {

            Object obj = soapObject.getAttribute("ScheduleID");

            // Text must be a decimal long, e.g. "17" becomes 17L; other text throws
            // NumberFormatException.
            if (obj != null) {
                this.ScheduleID = Long.valueOf(obj.toString());
            }
        }

        if (soapObject.hasAttribute("IsEditable")) {

            Object obj = soapObject.getAttribute("IsEditable");

            if (obj != null) {
                // Boolean.valueOf is true only for "true" in any case; "1" or "yes" give false.
                this.IsEditable = Boolean.valueOf(obj.toString());
            }
        }

        if (soapObject.hasAttribute("SecurityPanelStateCondition")) {

            Object obj = soapObject.getAttribute("SecurityPanelStateCondition");

            if (obj != null) {
                // Non-numeric text throws NumberFormatException and stops the remaining attributes
                // from loading.
                this.SecurityPanelStateCondition = Integer.parseInt(obj.toString());
            }
        }

        if (soapObject.hasAttribute("CameraID")) {

            Object obj = soapObject.getAttribute("CameraID");

            if (obj != null) {
                this.CameraID = Long.valueOf(obj.toString());
            }
        }

        if (soapObject.hasAttribute("CustomNotificationMessage")) {

            Object obj = soapObject.getAttribute("CustomNotificationMessage");

            if (obj != null) {
                // An attribute that is absent keeps the previous value; a present one replaces it
                // with its string form.
                this.CustomNotificationMessage = obj.toString();
            }
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject parent, ExtendedSoapSerializationEnvelope se) {

        Object obj = property.value;

        return super.loadProperty(property, parent, se);
    }
}
