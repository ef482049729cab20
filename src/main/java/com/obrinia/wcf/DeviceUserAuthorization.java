/*
 * Describes one device a user may be authorized for: its identity and naming, the access decision,
 * per-partition authorizations, extra attributes and a prerequisite device. Eleven properties are
 * exposed to ksoap2, and their wire indexes 0 to 10 follow getPropertyInfo, not the order in which
 * the fields are declared, so getProperty and getPropertyInfo must be changed together. On input,
 * loadFromSoap stores the received container and passes each child to loadProperty. That method
 * dispatches on the element name: scalars are parsed from text primitives or taken directly when
 * already typed, and the two collections are converted through the envelope.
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

public class DeviceUserAuthorization extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Sent and received as index 7; it is null until loaded and is then serialized as NullSkip.
     */
    public ArrayOfDeviceAttribute DeviceAuthorizationAttributes;
    public Integer DeviceClassID;
    public Long DeviceID;
    public String DeviceName;
    public Integer DeviceTypeID;
    public String DeviceSerialNumber;
    public Boolean IsAccessGranted;
    /**
     * Index 5; like the other collection, it is built by the envelope's get with its concrete
     * class.
     */
    public ArrayOfPartitionUserAuthorization PartitionAuthorization;
    public Long PrerequisiteDeviceID;
    public Integer PrerequisiteDeviceClassID;
    /**
     * Kept as raw text; loadProperty does not interpret its contents.
     */
    public String Sync;
    private transient Object source;

    /**
     * Numeric fields start at 0 and IsAccessGranted at false, so absent elements read as zero or
     * not granted; the strings and the two collections stay null.
     */
    public DeviceUserAuthorization() {
        Long zeroLong = 0L;
        Integer zeroInt = 0;
        this.DeviceID = zeroLong;
        this.DeviceClassID = zeroInt;
        this.IsAccessGranted = Boolean.FALSE;
        this.PrerequisiteDeviceID = zeroLong;
        this.PrerequisiteDeviceClassID = zeroInt;
        this.DeviceTypeID = zeroInt;
    }

    public Object getOriginalXmlSource() {
        return this.source;
    }

    @Override
    public Object getProperty(int i) {
        // Strings and collections map null to SoapPrimitive.NullSkip; the boxed numbers and the
        // flag are returned as they are, and indexes outside 0..10 return null.
        if (i == 0) {
            return this.DeviceID;
        }
        if (i == 1) {
            String deviceName = this.DeviceName;
            return deviceName == null ? SoapPrimitive.NullSkip : deviceName;
        } else if (i == 2) {
            return this.DeviceClassID;
        } else {
            if (i == 3) {
                String serialNumber = this.DeviceSerialNumber;
                return serialNumber == null ? SoapPrimitive.NullSkip : serialNumber;
            } else if (i == 4) {
                return this.IsAccessGranted;
            } else {
                if (i == 5) {
                    ArrayOfPartitionUserAuthorization arrayOfPartitionUserAuthorization = this.PartitionAuthorization;
                    return arrayOfPartitionUserAuthorization == null ? SoapPrimitive.NullSkip : arrayOfPartitionUserAuthorization;
                } else if (i == 6) {
                    String sync = this.Sync;
                    return sync == null ? SoapPrimitive.NullSkip : sync;
                } else if (i == 7) {
                    ArrayOfDeviceAttribute arrayOfDeviceAttribute = this.DeviceAuthorizationAttributes;
                    return arrayOfDeviceAttribute == null ? SoapPrimitive.NullSkip : arrayOfDeviceAttribute;
                } else if (i == 8) {
                    // PrerequisiteDeviceID and PrerequisiteDeviceClassID default to 0, so output
                    // with no prerequisite carries zeros rather than leaving the elements out.
                    return this.PrerequisiteDeviceID;
                } else {
                    if (i == 9) {
                        return this.PrerequisiteDeviceClassID;
                    }
                    if (i != 10) {
                        return null;
                    }
                    return this.DeviceTypeID;
                }
            }
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo; raising it
        // without adding both cases returns null entries and leaves the PropertyInfo fields
        // untouched.
        return 11;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "DeviceID";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DeviceName";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 2) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "DeviceClassID";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DeviceSerialNumber";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 4) {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "IsAccessGranted";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 5) {
            // Declared with the generic vector type, while getProperty returns the
            // ArrayOfPartitionUserAuthorization object itself.
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "PartitionAuthorization";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 6) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Sync";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 7) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "DeviceAuthorizationAttributes";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 8) {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "PrerequisiteDeviceID";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 9) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "PrerequisiteDeviceClassID";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        } else if (i == 10) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "DeviceTypeID";
            propertyInfo.namespace = "https://services.vendor.example/ns/";
        }
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            AttributeContainer attributeContainer = (AttributeContainer) obj;
            this.source = attributeContainer;
            if (attributeContainer instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) attributeContainer;
                // Children are applied in document order, so a repeated element overwrites the
                // earlier value; names that loadProperty does not know are skipped, because its
                // false result is ignored.
                for (int i = 0; i < soapObject.properties.size(); i++) {
                    loadProperty(soapObject.getPropertyInfo(i), soapObject, extendedSoapSerializationEnvelope);
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object obj = propertyInfo.value;
        // Every recognized name returns true even when its value is null, and the field then keeps
        // its constructor default; only an unknown name returns false.
        if (propertyInfo.name.equals("DeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // Example: a primitive with text 1005 sets DeviceID to 1005L; non-numeric
                        // text throws NumberFormatException, which stops the rest of the load.
                        this.DeviceID = Long.valueOf(soapPrimitive.toString());
                    }
                } else if (obj instanceof Long) {
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("DeviceName")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.DeviceName = soapPrimitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.DeviceName = (String) obj;
                } else {
                    // For string fields, a value that is neither a primitive nor a String becomes
                    // an empty string. The numeric fields differ: for such a value they keep their
                    // previous value.
                    this.DeviceName = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("DeviceClassID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // Integer fields go through MiscUtils.parseInteger on the primitive; an
                        // Integer that is already boxed is copied, and any other type leaves the
                        // field unchanged.
                        this.DeviceClassID = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if (obj instanceof Integer) {
                    this.DeviceClassID = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("DeviceSerialNumber")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.DeviceSerialNumber = soapPrimitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.DeviceSerialNumber = (String) obj;
                } else {
                    this.DeviceSerialNumber = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("IsAccessGranted")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // Boolean.valueOf gives true only for text equal to true ignoring case, so
                        // "True" grants access while "1" or "yes" set it to false.
                        this.IsAccessGranted = Boolean.valueOf(soapPrimitive.toString());
                    }
                } else if (obj instanceof Boolean) {
                    this.IsAccessGranted = (Boolean) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("PartitionAuthorization")) {
            if (obj != null) {
                // Any non-null value is handed to the envelope's get with the target class and the
                // result is cast, so a result of another type throws ClassCastException.
                this.PartitionAuthorization = (ArrayOfPartitionUserAuthorization) extendedSoapSerializationEnvelope.get(obj, ArrayOfPartitionUserAuthorization.class, false);
            }
            return true;
        } else if (propertyInfo.name.equals("Sync")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.Sync = soapPrimitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.Sync = (String) obj;
                } else {
                    this.Sync = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("DeviceAuthorizationAttributes")) {
            if (obj != null) {
                // Converted the same way as PartitionAuthorization, and left null when the
                // element's value is null.
                this.DeviceAuthorizationAttributes = (ArrayOfDeviceAttribute) extendedSoapSerializationEnvelope.get(obj, ArrayOfDeviceAttribute.class, false);
            }
            return true;
        } else if (propertyInfo.name.equals("PrerequisiteDeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.PrerequisiteDeviceID = Long.valueOf(soapPrimitive.toString());
                    }
                } else if (obj instanceof Long) {
                    this.PrerequisiteDeviceID = (Long) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("PrerequisiteDeviceClassID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.PrerequisiteDeviceClassID = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if (obj instanceof Integer) {
                    this.PrerequisiteDeviceClassID = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("DeviceTypeID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        // DeviceTypeID is the last index, 10, on output, but here it is matched by
                        // name, so the order of elements in the response does not matter.
                        this.DeviceTypeID = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if (obj instanceof Integer) {
                    this.DeviceTypeID = (Integer) obj;
                }
            }
            return true;
        } else {
            // False marks a name this class does not handle; loadFromSoap discards it.
            return false;
        }
    }
}
