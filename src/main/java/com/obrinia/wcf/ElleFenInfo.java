/*
 * Holds fourteen device-setup values read from and written to a SOAP element through ksoap2's
 * KvmSerializable contract: two Long, seven Integer and five String fields. loadFromSoap remembers
 * the source container and passes every child to loadProperty, which matches the element name and
 * converts the value by its runtime type. For output, getPropertyCount bounds the index, and
 * getPropertyInfo and getProperty must agree index by index on which field sits where. The only
 * state is the fields themselves plus originalSource, which each non-null load overwrites and Java
 * serialization drops.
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

/**
 * Needed because getPropertyInfo overrides an interface method whose parameter is the raw
 * Hashtable type.
 */
@SuppressWarnings("rawtypes")
public class ElleFenInfo extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Holds the last non-null container passed to loadFromSoap; as a transient field it does not
     * survive Java serialization of this object.
     */
    private transient Object originalSource;

    /**
     * Returns the actual object from which properties of type-element were
     * read.
     */
    public Object getOriginalXmlSource() {
        // Null on a freshly built object and on a deserialized copy until loadFromSoap runs again.
        return originalSource;
    }

    /**
     * The Long fields start at 0L. DeviceID and LockID are the only ones parsed with Long.valueOf.
     */
    public Long DeviceID = (long) 0;

    public Integer DeviceModel = 0;

    public Integer TimeZoneID = 0;

    public String State;

    public Integer SetupStateID = 0;

    public String WiFiName;

    public String LEDColorInDevice;

    /**
     * Stored as an Integer, not a Boolean, so any integer the service sends is kept; nothing here
     * limits it to 0 or 1. The same holds for IsMotionEnabled.
     */
    public Integer IsExistingDoorBellUser = 0;

    public Long LockID = (long) 0;

    public Integer IsMotionEnabled = 0;

    public Integer SetupErrorID = 0;

    public String PartnerDeviceID;

    public String PartnerDeviceName;

    public Integer PartitionId = 0;


    public ElleFenInfo()
    {
        super();
    }

    /**
     * Indexes 0 to 13 follow the declaration order of the fields. For example, 8 returns LockID,
     * and 11 returns PartnerDeviceID, or NullSkip when it is null.
     */
    public Object getProperty(int arg0)
    {
        switch (arg0)
        {
            case 0:
                return DeviceID;
            case 1:
                return DeviceModel;
            case 2:
                return TimeZoneID;
            case 3:
                // Only the five String fields need this null test; the Long and Integer fields
                // start non-null.
                return State != null ? State : SoapPrimitive.NullSkip;
            case 4:
                return SetupStateID;
            case 5:
                return WiFiName != null ? WiFiName : SoapPrimitive.NullSkip;
            case 6:
                return LEDColorInDevice != null ? LEDColorInDevice : SoapPrimitive.NullSkip;
            case 7:
                return IsExistingDoorBellUser;
            case 8:
                return LockID;
            case 9:
                return IsMotionEnabled;
            case 10:
                return SetupErrorID;
            case 11:
                return PartnerDeviceID != null ? PartnerDeviceID : SoapPrimitive.NullSkip;
            case 12:
                return PartnerDeviceName != null ? PartnerDeviceName : SoapPrimitive.NullSkip;
            case 13:
                return PartitionId;
        }
        // An index outside 0 to 13 gives null rather than an exception.
        return null;
    }

    public int getPropertyCount()
    {
        // Fourteen, one per case in each switch, so output covers indexes 0 to 13. Adding a field
        // needs a new case in both switches and a matching name in loadProperty.
        return 14;
    }

    /**
     * Writes the name, type and namespace into the caller-supplied info for one index and leaves
     * it unchanged for any other. The Hashtable argument goes unread.
     */
    public void getPropertyInfo(int index, Hashtable arg1,
                                PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "DeviceID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DeviceModel";
                info.namespace= "https://services.example/TC2/";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TimeZoneID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "State";
                info.namespace= "https://services.example/TC2/";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SetupStateID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                // Spelled WiFiName with a capital F. A response child spelled any other way finds
                // no branch in loadProperty and is skipped.
                info.name = "WiFiName";
                info.namespace= "https://services.example/TC2/";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LEDColorInDevice";
                info.namespace= "https://services.example/TC2/";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsExistingDoorBellUser";
                info.namespace= "https://services.example/TC2/";
                break;
            case 8:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "LockID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsMotionEnabled";
                info.namespace= "https://services.example/TC2/";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SetupErrorID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PartnerDeviceID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PartnerDeviceName";
                info.namespace= "https://services.example/TC2/";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PartitionId";
                info.namespace= "https://services.example/TC2/";
                break;
        }
    }

    public void setProperty(int arg0, Object arg1)
    {
    }

    /**
     * Reads one element: returns on null, records the container, and walks its children in order
     * if it is a SoapObject. Existing values are not reset, so reusing one instance across
     * responses can mix old and new fields.
     */
    public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (soap == null)
            return;

        // Throws ClassCastException for anything that is not an AttributeContainer, leaving
        // originalSource as it was.
        AttributeContainer soapObject = (AttributeContainer) soap;
        originalSource = soapObject;

        // A container that is not a SoapObject stops here with no field touched, though
        // originalSource already points to it.
        if (soap instanceof SoapObject)
        {
            SoapObject ks = (SoapObject) soapObject;
            // Counted once up front; each index from 0 to size-1 is handed to loadProperty once.
            int size = ks.properties.size();
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = ks.getPropertyInfo(i);
                // The result is ignored. A child this class does not know, or one with a null
                // value, leaves every field unchanged.
                loadProperty(info, ks, __envelope);
            }

        }
    }

    /**
     * Returns true for each of the fourteen names, whether or not a value was stored, and false
     * for anything else, so the caller learns which elements this class consumed. The test is a
     * case-sensitive String.equals: WiFiName here and WifiName in ElleFenDiagnosticInfoResult
     * are different element names. A null name throws NullPointerException.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
    {
        // Read once and tested against each branch's expected types; the element name alone
        // decides which branch runs.
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("DeviceID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // Text such as "1007" becomes 1007L. Text that is not a valid long throws
                        // NumberFormatException, which aborts the rest of the load.
                        this.DeviceID = Long.valueOf(primitive.toString());
                    }
                }
                else if (obj instanceof Long)
                {
                    // A value that is neither a SoapPrimitive nor a Long is dropped here, without
                    // the empty-string fallback the String fields use.
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("DeviceModel"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // Every Integer field has this shape: SoapPrimitive text goes through
                        // MiscUtils.parseInteger, an Integer is stored directly, and any other
                        // type is ignored.
                        this.DeviceModel = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.DeviceModel = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("TimeZoneID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.TimeZoneID = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.TimeZoneID = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("State"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.State = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.State = (String) obj;
                }
                else
                {
                    // A non-text value, such as a nested SoapObject, sets State to an empty
                    // string. getProperty then writes that empty string instead of skipping it,
                    // since only null becomes NullSkip.
                    this.State = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("SetupStateID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.SetupStateID = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.SetupStateID = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("WiFiName"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.WiFiName = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.WiFiName = (String) obj;
                }
                else
                {
                    this.WiFiName = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("LEDColorInDevice"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.LEDColorInDevice = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.LEDColorInDevice = (String) obj;
                }
                else
                {
                    this.LEDColorInDevice = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("IsExistingDoorBellUser"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.IsExistingDoorBellUser = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.IsExistingDoorBellUser = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("LockID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // Follows the DeviceID rule: "-1" gives -1L, while a blank value throws
                        // NumberFormatException.
                        this.LockID = Long.valueOf(primitive.toString());
                    }
                }
                else if (obj instanceof Long)
                {
                    this.LockID = (Long) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("IsMotionEnabled"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.IsMotionEnabled = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.IsMotionEnabled = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("SetupErrorID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // SetupErrorID is kept as the raw integer; no mapping to error meanings
                        // happens here.
                        this.SetupErrorID = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.SetupErrorID = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("PartnerDeviceID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.PartnerDeviceID = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.PartnerDeviceID = (String) obj;
                }
                else
                {
                    // PartnerDeviceID is text even though it names an ID, so it takes the string
                    // fallback instead of numeric parsing.
                    this.PartnerDeviceID = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("PartnerDeviceName"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.PartnerDeviceName = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.PartnerDeviceName = (String) obj;
                }
                else
                {
                    this.PartnerDeviceName = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("PartitionId"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // PartitionId is the last recognised name. A child that exists only in the
                        // diagnostic class, such as Model, falls through to false.
                        this.PartitionId = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.PartitionId = (Integer) obj;
                }
            }
            return true;
        }
        return false;
    }

}
