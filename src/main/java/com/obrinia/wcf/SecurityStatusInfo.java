/*
 * Maps a SOAP record that pairs a device ID with a security status onto two Long fields, using the
 * ksoap2 KvmSerializable contract in both directions. For writing, getPropertyCount,
 * getPropertyInfo and getProperty describe the fields by shared indexes, 0 for DeviceID and 1 for
 * SecurityStatus, so those three methods must change together. For reading, loadFromSoap walks
 * each child of the received SoapObject and hands it to loadProperty, which matches it by element
 * name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SecurityStatusInfo extends AttributeContainer implements KvmSerializable, Serializable {
    public Long DeviceID;
    public Long SecurityStatus;
    private transient Object originalXmlSource;

    public SecurityStatusInfo() {
        // Both fields start at 0, so a response that omits either element leaves 0 rather than
        // null.
        SecurityStatus = DeviceID = 0L;
    }

    /** OriginalXmlSource */
    public Object getOriginalXmlSource() {
        return this.originalXmlSource;
    }

    /** Property Getter */
    @Override
    public Object getProperty(int pos) {
        if (pos == 0) {
            return this.DeviceID;
        }
        if (pos == 1) {
            return this.SecurityStatus;
        }
        // Any index other than 0 or 1 yields null, in line with the count of 2 below.
        return null;
    }

    /** Property Count */
    @Override
    public int getPropertyCount() {
        return 2;
    }

    /** PropertyInfo */
    @Override
    public void getPropertyInfo(int pos, Hashtable __httpheader, PropertyInfo info) {
        // Indexes outside 0 and 1 leave info untouched.
        if (pos == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SecurityStatus";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /** LoadFromSoap */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope paramEnvelope) {
        if (paramObj == null) {
        	return;
        }
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        // The received node is kept for getOriginalXmlSource; the field is transient, so Java
        // serialization does not carry it.
        this.originalXmlSource = (Object) soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject specialInstance = (SoapObject) soapObject;
            int arrayPos = 0;
            // Children are visited in document order, and the boolean from loadProperty is
            // ignored, so elements with unknown names are skipped.
            for (int getCount = specialInstance.properties.size(); arrayPos < getCount; arrayPos += 1) {
            	PropertyInfo propInfo = specialInstance.getPropertyInfo(arrayPos);
            	// can throw an exception
                loadProperty(propInfo, specialInstance, paramEnvelope);
            }
        }
    }

    /** LoadProperty */
    public boolean loadProperty(PropertyInfo paramPropertyInfo,
    		SoapObject soapObject, ExtendedSoapSerializationEnvelope paramEnvelope) {
        // A matching name returns true even when the value is null or of another type; in that
        // case the field keeps its previous value.
        Object value = paramPropertyInfo.value;

        if (paramPropertyInfo.name.equals("DeviceID")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        // Text such as "42" becomes 42L, while non-numeric text makes Long.valueOf
                        // throw NumberFormatException.
                        this.DeviceID = Long.valueOf(primitive.toString());
                    }
                }
                else if (value instanceof Long) {
                    this.DeviceID = (Long) value;
                }
            }
            return true;
        }

        if (paramPropertyInfo.name.equals("SecurityStatus")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.SecurityStatus = Long.valueOf(primitive.toString());
                    }
                }
                else if (value instanceof Long) {
                    this.SecurityStatus =  (Long) value;
                }
            }
            return true;
        }
        // False tells the caller that the element is not one of this class's two properties.
        return false;
    }

    /**
     * Values cannot be set by index, so the object is filled only through loadFromSoap or its
     * public fields.
     */
    @Override
    public void setProperty(int pos, Object obj) {
        // not supported
    }
}
