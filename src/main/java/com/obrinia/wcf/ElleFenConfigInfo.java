/*
 * Maps a four-field SOAP record, two strings and two integers, to and from ksoap2's
 * KvmSerializable view. For outgoing serialization, getPropertyCount, getProperty and
 * getPropertyInfo read the fields by index 0 to 3, and the three must keep the same order.
 * Incoming data goes through loadFromSoap, which keeps the raw node and passes each child property
 * to loadProperty. There the element name picks the field and the value's runtime type picks the
 * conversion.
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

public class ElleFenConfigInfo extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Raw node from the last loadFromSoap call. It is transient, so it comes back null after the
     * object goes through Java serialization.
     */
    private transient Object __source;

    public java.lang.String PartnerDeviceID;

    public java.lang.String PartnerDeviceName;

    public java.lang.Integer DoorBellConfigState;

    public java.lang.Integer PartitionId;

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * The integer fields start at 0, so indices 2 and 3 never yield null before loading; the
     * string fields stay null until set.
     */
    public ElleFenConfigInfo() {
        this.DoorBellConfigState = 0;
        this.PartitionId = 0;
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            // A null string yields the SoapPrimitive.NullSkip marker rather than null, so the
            // serializer can leave the element out.
            return this.PartnerDeviceID != null ? this.PartnerDeviceID : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return this.PartnerDeviceName != null ? this.PartnerDeviceName : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return this.DoorBellConfigState;
        }
        if (propertyIndex == 3) {
            return this.PartitionId;
        }
        // Any index outside 0..3 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.name = "PartnerDeviceID";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 1) {
            info.name = "PartnerDeviceName";
            info.type = PropertyInfo.STRING_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 2) {
            info.name = "DoorBellConfigState";
            info.type = PropertyInfo.INTEGER_CLASS;
            info.namespace = "https://services.example/ns/";
        } else if (propertyIndex == 3) {
            info.name = "PartitionId";
            info.type = PropertyInfo.INTEGER_CLASS;
            info.namespace = "https://services.example/ns/";
        }
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) return;
        // Any input that is not an AttributeContainer fails here with ClassCastException, before
        // __source is recorded.
        AttributeContainer so = (AttributeContainer) soapObject;
        this.__source = soapObject;
        // Only a SoapObject has child properties to walk; any other container, such as a
        // SoapPrimitive, is only kept as the source. Children are read in order, so if an element
        // name repeats, the last one wins.
        if (soapObject instanceof SoapObject) {
            SoapObject __inf = (SoapObject) soapObject;
            for (int i = 0, n = __inf.properties.size(); i < n; i ++) {
                loadProperty(__inf.getPropertyInfo(i), (SoapObject) soapObject, envelope);
            }
        }
    }

    /**
     * Returns true whenever the name matches one of the four fields, even if the value was null
     * and nothing changed. It returns false for unknown names so that a caller can handle them.
     */
    public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propInfo.value;
        if (propInfo.name.equals("PartnerDeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.PartnerDeviceID = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.PartnerDeviceID = (java.lang.String) obj;
                } else {
                    this.PartnerDeviceID = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("PartnerDeviceName")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.PartnerDeviceName = primitive.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.PartnerDeviceName = (java.lang.String) obj;
                } else {
                    this.PartnerDeviceName = "";
                }
            }
            return true;
        }
        if (propInfo.name.equals("DoorBellConfigState")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.DoorBellConfigState = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof java.lang.Integer) {
                    this.DoorBellConfigState = (java.lang.Integer) obj;
                }
            }
            return true;
        }
        if (propInfo.name.equals("PartitionId")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null) {
                        this.PartitionId = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof java.lang.Integer) {
                    this.PartitionId = (java.lang.Integer) obj;
                }
            }
            return true;
        }
        return false;
    }

}
