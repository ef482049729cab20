/*
 * Maps one SOAP complex element to a device record, in both directions for the ksoap2 serializer.
 * When writing, the serializer walks indices 0 to 8: getProperty supplies each value and
 * getPropertyInfo supplies the element name and type for the same index, so the two methods must
 * keep the same order. When reading, loadFromSoap keeps the raw source and passes each child
 * element to loadProperty, which matches it by name and converts its text or typed value into the
 * field. The nested event record is converted through the envelope instead of being parsed here.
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

public class VideoPIRInfo extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Numeric wrappers start at 0, so a missing element on read leaves 0, and on write they are
     * sent as 0 rather than omitted.
     */
    public Long DeviceID = Long.valueOf(0);
    public Integer DeviceClassID = 0;
    public String MAC;
    public String DeviceName;
    public Integer BatteryStatus = 0;
    public Integer FirmwareAvailablity = 0;
    public Integer FirmwareDownLoad = 0;
    public Integer WifiStatus = 0;
    public VideoPIREvent VideoPIREventInfo;

    /**
     * Raw parsed node from the last loadFromSoap call; it is transient, so Java serialization of
     * this object drops it.
     */
    private transient Object __source;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {

        // Reference-typed fields return SoapPrimitive.NullSkip when null, so the ksoap2 writer
        // leaves that element out instead of writing an empty one.
        if (i == 0)
            return this.DeviceID;
        if (i == 1)
            return this.DeviceClassID;
        if (i == 2)
            return (this.MAC != null) ? this.MAC : SoapPrimitive.NullSkip;
        if (i == 3)
            return (this.DeviceName != null) ? this.DeviceName : SoapPrimitive.NullSkip;
        if (i == 4)
            return this.BatteryStatus;
        if (i == 5)
            return this.FirmwareAvailablity;
        if (i == 6)
            return this.FirmwareDownLoad;
        if (i == 7)
            return this.WifiStatus;
        if (i == 8)
            return (this.VideoPIREventInfo != null) ? this.VideoPIREventInfo : SoapPrimitive.NullSkip;
        // Any index outside 0..8 yields null, so callers must stay below getPropertyCount.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indices handled in getProperty and getPropertyInfo; raising it
        // without adding both cases sends null entries.
        return 9;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo property) {

        // Index order here is the element order on the wire and must line up with getProperty,
        // e.g. index 2 is MAC in both.
        if (i == 0) {
            property.type = PropertyInfo.LONG_CLASS;
            property.name = "DeviceID";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 1) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "DeviceClassID";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 2) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "MAC";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 3) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "DeviceName";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 4) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "BatteryStatus";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 5) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "FirmwareAvailablity";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 6) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "FirmwareDownLoad";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 7) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "WifiStatus";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 8) {
            // A class rather than a primitive type constant tells the serializer to write this as
            // a nested complex element.
            property.type = VideoPIREvent.class;
            property.name = "VideoPIREventInfo";
            property.namespace = "https://soap.example/ns/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope se) {

        // With a null source nothing is touched and every field keeps its current value.
        if (source == null) {
            return;
        }

        // Any source that is not an AttributeContainer fails here with ClassCastException.
        AttributeContainer soapObject = (AttributeContainer) source;
        // Saved before the SoapObject check, so even a primitive source is kept for
        // getOriginalXmlSource.
        this.__source = soapObject;

        // Only a SoapObject has child elements; a SoapPrimitive source loads no fields.
        if (soapObject instanceof SoapObject) {

            SoapObject soapComplexObj = (SoapObject) soapObject;

            // Children are handled in document order, so if a name appears twice the later value
            // wins; unknown names are ignored because the return value is not checked.
            for (int i = 0, len = soapComplexObj.properties.size(); i < len; i++) {

                PropertyInfo property = soapComplexObj.getPropertyInfo(i);

                loadProperty(property, soapComplexObj, se);
            }
        }
    }

    /**
     * Returns true when the element name belongs to this type, even if its value was null or of an
     * unexpected type and nothing was assigned.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject parent, ExtendedSoapSerializationEnvelope se) {

        Object obj = property.value;

        if (property.name.equals("DeviceID")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        // Text is parsed as a decimal long, e.g. "42" becomes 42L; non-numeric
                        // text throws NumberFormatException out of the load.
                        this.DeviceID = Long.valueOf(primitive.toString());
                    }
                } else if (obj instanceof Long) {
                    this.DeviceID = (Long) obj;
                }
            }

            return true;
        } else if (property.name.equals("DeviceClassID")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        // Integer fields go through MiscUtils.parseInteger rather than
                        // Integer.valueOf, unlike DeviceID.
                        this.DeviceClassID = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.DeviceClassID = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("MAC")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.MAC = primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.MAC = (String) obj;
                } else {
                    this.MAC = "";
                }
            }

            return true;
        } else if (property.name.equals("DeviceName")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.DeviceName = primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.DeviceName = (String) obj;
                } else {
                    this.DeviceName = "";
                }
            }

            return true;
        } else if (property.name.equals("BatteryStatus")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.BatteryStatus = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.BatteryStatus = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("FirmwareAvailablity")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.FirmwareAvailablity = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.FirmwareAvailablity = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("FirmwareDownLoad")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.FirmwareDownLoad = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.FirmwareDownLoad = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("WifiStatus")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.WifiStatus = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.WifiStatus = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("VideoPIREventInfo")) {

            if (obj != null) {

                // The envelope converts the child node into a VideoPIREvent; a null value leaves
                // the previous event in place.
                this.VideoPIREventInfo = (VideoPIREvent) se.get(obj, VideoPIREvent.class, false);
            }

            return true;
        }

        // False tells a caller that the name is not one of the nine fields here.
        return false;
    }
}
