/*
 * Maps one panel status record between Java fields and a SOAP object for the ksoap2 serializer.
 * Seven scalar values travel as XML attributes, and the partition list travels as the single child
 * element. loadFromSoap first walks the incoming SoapObject's child properties through
 * loadProperty, then reads each known attribute by name and parses its text. For output, the
 * property methods expose only the partition list at index 0, while the attribute methods expose
 * the seven scalars at indexes 0 to 6. The incoming object is kept in __source and returned by
 * getOriginalXmlSource.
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


public class PanelBaseInfoV1
    extends AttributeContainer
    implements KvmSerializable, Serializable
{

    /**
     * The fields from here through Bell2SupervisionFailure are carried as XML attributes, not
     * child elements, and getAttributeInfo lists them in this order as indexes 0 to 6.
     */
    public Long LastUpdatedTimestampTicks;
    public Integer ConfigurationSequenceNumber;
    public Boolean IsInACLoss;
    public Boolean IsCoverTampered;
    public Boolean IsInLowBattery;
    public Boolean Bell1SupervisionFailure;
    public Boolean Bell2SupervisionFailure;
    /**
     * This is the only child element. It stays null until loadProperty sees a non-null Partitions
     * value, and it is skipped on output while null.
     */
    public ArrayOfPartitionDetails Partitions;
    /**
     * Transient, so Java serialization drops it; it holds whatever object was last passed to
     * loadFromSoap.
     */
    private transient Object __source;

    /**
     * Every scalar starts at zero or false, so an attribute missing from the response reads as
     * that default rather than null; Partitions is left null.
     */
    public PanelBaseInfoV1() {
        LastUpdatedTimestampTicks = 0L;
        ConfigurationSequenceNumber = 0;
        IsInACLoss = false;
        IsCoverTampered = false;
        IsInLowBattery = false;
        Bell1SupervisionFailure = false;
        Bell2SupervisionFailure = false;
    }

    public void setProperty(int arg0, Object arg1) {
        switch (arg0) {
            default:
                break;
        }
    }

    /**
     * Index 0 is the only property. A null list becomes SoapPrimitive.NullSkip so the serializer
     * leaves the element out, and any other index yields null.
     */
    public Object getProperty(int arg0) {
        if (arg0 == 0) {
            Object __obj = this.Partitions;
            if (__obj == null) {
                __obj = SoapPrimitive.NullSkip;
            }
            return __obj;
        }
        return null;
    }

    public int getPropertyCount() {
        return (1);
    }

    /**
     * Index 0 is described as an object-typed element in the service namespace; other indexes
     * leave info untouched.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.OBJECT_CLASS;
            info.name = "Partitions";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * A null input is ignored and leaves all fields as they are; an input that is not an
     * AttributeContainer fails the cast with ClassCastException.
     */
    public void loadFromSoap(Object o, ExtendedSoapSerializationEnvelope __envelope) {
        if (o == null)
            return;
        AttributeContainer __soapObject = ((AttributeContainer) o);
        __source = o;
        // Child elements are read only when the input is a SoapObject; any other container goes
        // straight to the attribute reads below.
        if (__soapObject instanceof SoapObject) {
            SoapObject __ks = ((SoapObject) __soapObject);
            int size = __ks.properties.size();
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo prop = __ks.getPropertyInfo(i0);
                loadProperty(prop, __ks, __envelope);
            }
        }
        // Each attribute overwrites its field only when present and non-null. Long.valueOf and
        // Integer.parseInt throw NumberFormatException on non-numeric text such as "12a", and the
        // attributes after it are then left unread.
        if (__soapObject.hasAttribute("LastUpdatedTimestampTicks")) {
            Object obj = __soapObject.getAttribute("LastUpdatedTimestampTicks");
            if (obj!= null) {
                LastUpdatedTimestampTicks = Long.valueOf((obj.toString()));
            }
        }
        if (__soapObject.hasAttribute("ConfigurationSequenceNumber")) {
            Object obj = __soapObject.getAttribute("ConfigurationSequenceNumber");
            if (obj!= null) {
                ConfigurationSequenceNumber = Integer.parseInt(obj.toString());
            }
        }
        // Boolean.valueOf yields true only for "true" in any letter case, so "1" or "yes" gives
        // false.
        if (__soapObject.hasAttribute("IsInACLoss")) {
            Object obj = __soapObject.getAttribute("IsInACLoss");
            if (obj!= null) {
                IsInACLoss = Boolean.valueOf((obj.toString()));
            }
        }
        if (__soapObject.hasAttribute("IsCoverTampered")) {
            Object obj = __soapObject.getAttribute("IsCoverTampered");
            if (obj!= null) {
                IsCoverTampered = Boolean.valueOf((obj.toString()));
            }
        }
        if (__soapObject.hasAttribute("IsInLowBattery")) {
            Object obj = __soapObject.getAttribute("IsInLowBattery");
            if (obj!= null) {
                IsInLowBattery = Boolean.valueOf((obj.toString()));
            }
        }
        if (__soapObject.hasAttribute("Bell1SupervisionFailure")) {
            Object obj = __soapObject.getAttribute("Bell1SupervisionFailure");
            if (obj!= null) {
                Bell1SupervisionFailure = Boolean.valueOf((obj.toString()));
            }
        }
        if (__soapObject.hasAttribute("Bell2SupervisionFailure")) {
            Object obj = __soapObject.getAttribute("Bell2SupervisionFailure");
            if (obj!= null) {
                Bell2SupervisionFailure = Boolean.valueOf((obj.toString()));
            }
        }
    }

    /**
     * Returns true whenever the name is Partitions, even if its value is null and nothing is
     * assigned; false tells the caller the name is not handled here. The envelope turns the raw
     * value into an ArrayOfPartitionDetails.
     */
    public boolean loadProperty(PropertyInfo pi, SoapObject soap, ExtendedSoapSerializationEnvelope __envelope) {
        Object x = pi.value;
        if (pi.name.equals("Partitions")) {
            if (x!= null) {
                this.Partitions = ((ArrayOfPartitionDetails) __envelope.get(x, ArrayOfPartitionDetails.class, false));
            }
            return true;
        }
        return false;
    }

    public void setAttribute(AttributeInfo __info) {
    }

    public void getAttribute(int index, AttributeInfo __info) {
    }

    /**
     * Reports seven attributes, matching the indexes 0 to 6 that getAttributeInfo fills.
     */
    public int getAttributeCount() {
        return (7);
    }

    /**
     * Attributes get an empty namespace, so they are written unqualified. A null field leaves
     * info.value unset and fills only the name.
     */
    public void getAttributeInfo(int index, AttributeInfo info) {
        if (index == 0) {
            info.name = "LastUpdatedTimestampTicks";
            info.namespace= "";
            if (this.LastUpdatedTimestampTicks!= null) {
                info.value = this.LastUpdatedTimestampTicks;
            }
        }
        if (index == 1) {
            info.name = "ConfigurationSequenceNumber";
            info.namespace= "";
            if (this.ConfigurationSequenceNumber!= null) {
                info.value = this.ConfigurationSequenceNumber;
            }
        }
        if (index == 2) {
            info.name = "IsInACLoss";
            info.namespace= "";
            if (this.IsInACLoss!= null) {
                info.value = this.IsInACLoss;
            }
        }
        if (index == 3) {
            info.name = "IsCoverTampered";
            info.namespace= "";
            if (this.IsCoverTampered!= null) {
                info.value = this.IsCoverTampered;
            }
        }
        if (index == 4) {
            info.name = "IsInLowBattery";
            info.namespace= "";
            if (this.IsInLowBattery!= null) {
                info.value = this.IsInLowBattery;
            }
        }
        if (index == 5) {
            info.name = "Bell1SupervisionFailure";
            info.namespace= "";
            if (this.Bell1SupervisionFailure!= null) {
                info.value = this.Bell1SupervisionFailure;
            }
        }
        if (index == 6) {
            info.name = "Bell2SupervisionFailure";
            info.namespace= "";
            if (this.Bell2SupervisionFailure!= null) {
                info.value = this.Bell2SupervisionFailure;
            }
        }
    }

    /**
     * Returns null until loadFromSoap has run with a non-null object.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }

}
