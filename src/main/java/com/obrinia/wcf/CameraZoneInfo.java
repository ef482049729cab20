/*
 * Describes one device with its zones: a numeric DeviceID, the strings MAC and DeviceName, and a
 * ZoneList list, at indices 0 to 3. The index methods share that order. loadFromSoap records the
 * parsed source and feeds each child element to loadProperty, which matches by name. Scalars are
 * read from SoapPrimitive text, and ZoneList is converted by the envelope's get into an
 * ArrayOfZoneList.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraZoneInfo extends AttributeContainer implements KvmSerializable, java.io.Serializable {

    public CameraZoneInfo() {
        super();
        // Only DeviceID gets a default, so it is always written, while the other three return
        // NullSkip until loaded.
        this.DeviceID = 0l;
    }

    public int getPropertyCount() {
        return 4;
    }

    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            return this.DeviceID;
        } else if (propertyIndex == 1) {
            // NullSkip leaves unloaded string and list properties out of the written data.
            return this.MAC == null ? SoapPrimitive.NullSkip : this.MAC;
        } else if (propertyIndex == 2) {
            return this.DeviceName == null ? SoapPrimitive.NullSkip : this.DeviceName;
        } else if (propertyIndex == 3) {
            return this.ZoneList == null ? SoapPrimitive.NullSkip : this.ZoneList;
        }
        return null;

    }

    public void setProperty(int propertyIndex, Object value) {

    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope context) {
        if (source == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) source;
        // Kept for getOriginalXmlSource, and set even when the source is not a SoapObject and
        // nothing is loaded.
        __source = soapObject;
        if (source instanceof SoapObject) {
            SoapObject kvm = (SoapObject) source;
            int i = 0;
            int size = kvm.properties.size();
            // Children are visited in order. Unknown names are skipped because loadProperty's
            // result is ignored, and a repeated name keeps the last value.
            while (i < size) {
                PropertyInfo pi = kvm.getPropertyInfo(i);
                loadProperty(pi, kvm, context);
                i++;
            }
            return;
        }

    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope context) {
        Object obj = pi.value;
        if (pi.name.equals("DeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // Long.valueOf throws NumberFormatException if the text is not a decimal
                        // long.
                        this.DeviceID = Long.valueOf(j.toString());
                    }
                } else if (obj instanceof Long) {
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        } else if (pi.name.equals("MAC")) {
            if (obj != null) {
                // Strings follow a three-way rule. A primitive gives its text, a String is used
                // directly, and any other non-null value becomes an empty string. A null value
                // leaves MAC as it was.
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.MAC = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.MAC = (String) obj;
                } else {
                    this.MAC = "";
                }
            }
            return true;
        } else if (pi.name.equals("DeviceName")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.DeviceName = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.DeviceName = (String) obj;
                } else {
                    this.DeviceName = "";
                }
            }
            return true;
        } else if (pi.name.equals("ZoneList")) {
            if (obj != null) {
                // The nested list is converted through the envelope's get, and the result is cast
                // to ArrayOfZoneList.
                this.ZoneList = (ArrayOfZoneList) context.get(obj, ArrayOfZoneList.class, false);
            }
            return true;
        }
        // Returns false for any name this type does not declare.
        return false;

    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MAC";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DeviceName";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 3) {
            // VECTOR_CLASS marks ZoneList as a repeated list, matching the ArrayOfZoneList field.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ZoneList";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

    }

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * The field is transient, so Java serialization drops it and getOriginalXmlSource then returns
     * null.
     */
    private transient Object __source;


    public Long DeviceID;


    public String MAC;


    public String DeviceName;


    public ArrayOfZoneList ZoneList;


}
