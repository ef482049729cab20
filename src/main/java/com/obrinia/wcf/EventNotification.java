/*
 * Extends a notification base type with seven more XML attributes: a message, two long IDs, three
 * integer codes and a deadline string. Attribute indexes are laid out after the base class's own
 * attributes. getAttributeInfo answers for that upper range and passes lower indexes to the base.
 * getPropertyCount, getProperty, getPropertyInfo and loadProperty leave child elements entirely to
 * the base class. loadFromSoap lets the base class load first and then reads this type's
 * attributes from the same container.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class EventNotification extends NotificationInfoBase implements Serializable {

    public String CustomNotificationMessage;
    /**
     * Numeric fields start at zero and keep that value when the source lacks the matching
     * attribute.
     */
    public Long NotificationListID = 0L;
    public Long ScheduleID = 0L;
    public Integer SecurityPanelStateCondition = 0;
    public Integer NotificationTypeID = 0;
    public Integer NotificationDelay = 0;
    public String NotificationDeadLine;

    public EventNotification() {

    }

    @Override
    public int getAttributeCount() {
        // The seven added attributes must match the seven offset branches i+0 to i+6 in
        // getAttributeInfo.
        return super.getAttributeCount()+7;
    }

    @Override
    public void getAttributeInfo(int index, AttributeInfo info) {

        // i is the base count, used as an offset. If the base reports 4 attributes, index 4 maps
        // to CustomNotificationMessage, index 10 to NotificationDeadLine, and index 2 goes to the
        // base.
        int i = super.getAttributeCount();

        if (index == i+0){
            info.name = "CustomNotificationMessage";
            info.namespace= "";
            if (this.CustomNotificationMessage != null){
                info.value = this.CustomNotificationMessage;
            }
        }
        if (index == i+1){
            info.name = "NotificationListID";
            info.namespace= "";
            if (this.NotificationListID != null){
                info.value = this.NotificationListID;
            }
        }
        if (index == i+2){
            info.name = "ScheduleID";
            info.namespace= "";
            if (this.ScheduleID != null){
                info.value = this.ScheduleID;
            }
        }
        if (index == i+3){
            info.name = "SecurityPanelStateCondition";
            info.namespace= "";
            if (this.SecurityPanelStateCondition != null){
                info.value = this.SecurityPanelStateCondition;
            }
        }
        if (index == i+4){
            info.name = "NotificationTypeID";
            info.namespace= "";
            if (this.NotificationTypeID != null){
                info.value = this.NotificationTypeID;
            }
        }
        if (index == i+5){
            info.name = "NotificationDelay";
            info.namespace= "";
            if (this.NotificationDelay != null){
                info.value = this.NotificationDelay;
            }
        }
        if (index == i+6){
            info.name = "NotificationDeadLine";
            info.namespace= "";
            if (this.NotificationDeadLine != null){
                info.value = this.NotificationDeadLine;
            }
        }
        // Indexes at or above i+7 match no branch and leave info unchanged.
        if (index < i)
            super.getAttributeInfo(index, info);
    }

    @Override
    public void setAttribute(AttributeInfo info) {
    }

    @Override
    public void getAttribute(int index, AttributeInfo info) {
    }

    @Override
    public int getPropertyCount() {
        // No child elements are added here; property indexes and their descriptions are those of
        // the base class.
        return super.getPropertyCount();
    }

    @Override
    public Object getProperty(int index) {
        int i = super.getPropertyCount();

        return super.getProperty(index);

    }

    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        int i = super.getPropertyCount();

        super.getPropertyInfo(index, properties, info);

    }

    @Override
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope __envelope) {
        if (source == null) {
            return;
        }
        // The cast comes before the base call, so a source that is not an AttributeContainer
        // throws ClassCastException before anything is loaded.
        AttributeContainer soapObject = (AttributeContainer) source;
        super.loadFromSoap(source, __envelope);

        if ( soapObject.hasAttribute("CustomNotificationMessage") ) {
            Object obj = soapObject.getAttribute("CustomNotificationMessage");
            if (obj != null) {
                this.CustomNotificationMessage = obj.toString();
            }
        }
        if ( soapObject.hasAttribute("NotificationListID") ) {
            Object obj = soapObject.getAttribute("NotificationListID");
            if (obj != null) {
                this.NotificationListID = Long.valueOf( obj.toString() );
            }
        }
        if ( soapObject.hasAttribute("ScheduleID") ) {
            Object obj = soapObject.getAttribute("ScheduleID");
            if (obj != null) {
                this.ScheduleID = Long.valueOf( obj.toString() );
            }
        }
        if ( soapObject.hasAttribute("SecurityPanelStateCondition") ) {
            Object obj = soapObject.getAttribute("SecurityPanelStateCondition");
            if (obj != null) {
                // Integer.parseInt accepts only a plain decimal integer such as "-3". Text like
                // "3.0" or an empty value throws NumberFormatException. The result is autoboxed
                // into the Integer field.
                this.SecurityPanelStateCondition = Integer.parseInt(obj.toString());
            }
        }
        if ( soapObject.hasAttribute("NotificationTypeID") ) {
            Object obj = soapObject.getAttribute("NotificationTypeID");
            if (obj != null) {
                this.NotificationTypeID = Integer.parseInt(obj.toString());
            }
        }
        if ( soapObject.hasAttribute("NotificationDelay") ) {
            Object obj = soapObject.getAttribute("NotificationDelay");
            if (obj != null) {
                this.NotificationDelay = Integer.parseInt(obj.toString());
            }
        }
        if ( soapObject.hasAttribute("NotificationDeadLine") ) {
            Object obj = soapObject.getAttribute("NotificationDeadLine");
            if (obj != null) {
                // The deadline is kept as raw text; no date parsing happens here.
                this.NotificationDeadLine = obj.toString();
            }
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyDescriptor, SoapObject ownerObject, ExtendedSoapSerializationEnvelope __envelope) {
        final Object propertyValue = propertyDescriptor.value;
        {
            // Every child element goes to the base class, which decides whether it is recognised
            // and reports that in the returned flag.
            return super.loadProperty(propertyDescriptor, ownerObject, __envelope);
        }
    }
}
