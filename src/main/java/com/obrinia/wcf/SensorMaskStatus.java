/*
 * Holds the state of one sensor zone: its ID and description, a mask status code, notification and
 * video trigger counts, a partition ID and a mask-disabled flag. The seven fields are exposed to
 * ksoap2's KvmSerializable writer at fixed indexes 0 to 6. getProperty and getPropertyInfo share
 * those indexes and the count of 7 bounds them, so reordering one member needs the same change in
 * the others. Incoming data goes through loadFromSoap, which passes each child of the SoapObject
 * to loadProperty; there it is matched by element name and converted to the field's type.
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

public class SensorMaskStatus extends AttributeContainer implements KvmSerializable, Serializable {
    public Long ZoneID;
    public String ZoneDescription;
    public Integer MaskStatus;
    public Integer NotificationCount;
    public Integer VideoTriggerCount;
    public Integer PartitionID;
    public Boolean MaskDisabled;
    private transient Object originalXmlSource;

    public SensorMaskStatus() {
        // Defaults are false, 0 and 0L so that omitted elements never leave these fields null;
        // only ZoneDescription starts as null.
        MaskDisabled = false;
        // One chained assignment sets all four Integer fields to 0.
        MaskStatus = NotificationCount = VideoTriggerCount = PartitionID = 0;
        ZoneID = 0L;
    }

    /** OriginalXmlSource */
    public Object getOriginalXmlSource() {
        return this.originalXmlSource;
    }

    /** Property Getter */
    @Override
    public Object getProperty(int pos) {
        if (pos == 0) {
            return this.ZoneID;
        }
        if (pos == 1) {
            // A missing description yields ksoap2's NullSkip marker instead of null.
            return this.ZoneDescription == null ? SoapPrimitive.NullSkip : this.ZoneDescription;
        }
        if (pos == 2) {
            return this.MaskStatus;
        }
        if (pos == 3) {
            return this.NotificationCount;
        }
        if (pos == 4) {
            return this.VideoTriggerCount;
        }
        if (pos == 5) {
            return this.PartitionID;
        }
        if (pos == 6) {
            return this.MaskDisabled;
        }
        // Indexes outside 0 to 6 give null.
        return null;
    }

    /** Property Count */
    @Override
    public int getPropertyCount() {
        return 7;
    }

    /** PropertyInfo */
    @Override
    public void getPropertyInfo(int pos, Hashtable __httpheader, PropertyInfo info) {
        // Each branch fills in the type, element name and namespace the writer uses for that
        // index; any other index leaves info unchanged.
        if (pos == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "ZoneID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ZoneDescription";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MaskStatus";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "NotificationCount";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "VideoTriggerCount";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PartitionID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 6) {
            // Declared with the boolean type so the flag is written as a boolean value.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "MaskDisabled";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /** LoadFromSoap */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope paramEnvelope) {
        if (paramObj == null) {
        	return;
        }
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        // The raw node is kept for getOriginalXmlSource; the field is transient, so Java
        // serialization does not carry it.
        this.originalXmlSource = (Object) soapObject;
        // A container that is not a SoapObject is recorded, but none of its content is read.
        if (soapObject instanceof SoapObject) {
            SoapObject specialInstance = (SoapObject) soapObject;
            int arrayPos = 0;
            // The child count is read once before the loop, and the result of loadProperty is
            // ignored, so unrecognised elements are skipped without error.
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
        Object value = paramPropertyInfo.value;

        // Each block returns true once its name matches, even when the value was null or of an
        // unexpected type and the field kept its previous value.
        if (paramPropertyInfo.name.equals("ZoneID")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        // Long.valueOf turns text like "17" into 17L and throws
                        // NumberFormatException on non-numeric text.
                        this.ZoneID = Long.valueOf(primitive.toString());
                    }
                }
                else if (value instanceof Long) {
                    this.ZoneID = (Long) value;
                }
            }
            return true;
        }

        if (paramPropertyInfo.name.equals("ZoneDescription")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.ZoneDescription = primitive.toString();
                    }
                }
                else if (value instanceof String) {
                    this.ZoneDescription =  (String) value;
                }
                else {
                    // A value that is neither a primitive nor a String resets the description to
                    // an empty string.
                    this.ZoneDescription = "";
                }
            }
            return true;
        }
        if (paramPropertyInfo.name.equals("MaskStatus")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        // Integer conversion from the primitive is handed to
                        // MiscUtils.parseInteger; the same call serves the other three Integer
                        // fields below.
                        this.MaskStatus = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (value instanceof Integer) {
                    this.MaskStatus =  (Integer) value;
                }
            }

            return true;
        }
        if (paramPropertyInfo.name.equals("NotificationCount")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.NotificationCount = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (value instanceof Integer) {
                    this.NotificationCount =  (Integer) value;
                }
            }

            return true;
        }
        if (paramPropertyInfo.name.equals("VideoTriggerCount")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.VideoTriggerCount = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (value instanceof Integer) {
                    this.VideoTriggerCount =  (Integer) value;
                }
            }

            return true;
        }
        if (paramPropertyInfo.name.equals("PartitionID")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.PartitionID = MiscUtils.parseInteger(primitive);
                    }
                }

                else if (value instanceof Integer) {
                    this.PartitionID =  (Integer) value;
                }
            }

            return true;
        }
        if (paramPropertyInfo.name.equals("MaskDisabled")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                    	// Boolean.valueOf gives true only for the text "true" in any letter case,
                    	// so "True" becomes true while "1" or "yes" becomes false.
                    	this.MaskDisabled = Boolean.valueOf(primitive.toString());
                    }
                }
                else if (value instanceof Boolean) {
                    this.MaskDisabled =  (Boolean) value;
                }
            }

            return true;
        }
        // False signals an element name that matches none of the seven properties.
        return false;
    }

    /**
     * Setting a value by index is ignored.
     */
    @Override
    public void setProperty(int pos, Object obj) {
        // not supported
    }
}
