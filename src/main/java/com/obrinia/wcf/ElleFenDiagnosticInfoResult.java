/*
 * Maps one diagnostic-info SOAP element onto fourteen public fields and back, through the ksoap2
 * KvmSerializable contract. Reading starts at loadFromSoap, which keeps the source container and
 * passes each child PropertyInfo to loadProperty. There the element name picks the field, and the
 * value's runtime type picks the conversion. Writing runs the other way: getPropertyCount gives
 * the bound, and for each index getPropertyInfo supplies the name and type while getProperty
 * supplies the value. The two switches must therefore list the same fields in the same order.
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
 * The raw Hashtable in getPropertyInfo's signature comes from the KvmSerializable interface, and
 * this annotation only silences the compiler warning about it.
 */
@SuppressWarnings("rawtypes")
public class ElleFenDiagnosticInfoResult extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * loadFromSoap sets this to the container it was given, before any field is read. Being
     * transient, it is not kept by Java serialization, so a deserialized copy holds null until the
     * next load.
     */
    private transient Object originalSource;

    /**
     * Returns the actual object from which properties of type-element were
     * read.
     */
    public Object getOriginalXmlSource() {
        // Stays null on a new instance until loadFromSoap receives a non-null argument.
        return originalSource;
    }

    /**
     * String fields start null and are written only when non-null. The numeric fields start at 0,
     * so getProperty returns a real number for them unless null is assigned directly.
     */
    public String LastCheckIn;

    /**
     * Long rather than Integer: getPropertyInfo declares it LONG_CLASS, and loadProperty parses it
     * with Long.valueOf.
     */
    public Long DeviceID = (long) 0;

    public String IPAddress;

    public Integer BitRate = 0;

    public Integer WifiSignalLevel = 0;

    public String FirmwareVersion;

    public String DeviceSerialNumber;

    public String LinkQuality;

    public String Model;

    public String Noise;

    public String WifiName;

    public String WifiLink;

    public Integer DeviceStatus = 0;

    public Integer PartitionId = 0;

    public ElleFenDiagnosticInfoResult()
    {
        super();
    }

    /**
     * The index is the position fixed by getPropertyInfo. For example, 3 yields BitRate, and 0
     * yields LastCheckIn, or the NullSkip marker when LastCheckIn is null.
     */
    public Object getProperty(int arg0)
    {
        switch (arg0)
        {
            case 0:
                // A null string is returned as SoapPrimitive.NullSkip rather than null, the marker
                // ksoap2 uses to leave the element out of the output.
                return LastCheckIn != null ? LastCheckIn : SoapPrimitive.NullSkip;
            case 1:
                return DeviceID;
            case 2:
                return IPAddress != null ? IPAddress : SoapPrimitive.NullSkip;
            case 3:
                return BitRate;
            case 4:
                return WifiSignalLevel;
            case 5:
                return FirmwareVersion != null ? FirmwareVersion : SoapPrimitive.NullSkip;
            case 6:
                return DeviceSerialNumber != null ? DeviceSerialNumber : SoapPrimitive.NullSkip;
            case 7:
                return LinkQuality != null ? LinkQuality : SoapPrimitive.NullSkip;
            case 8:
                return Model != null ? Model : SoapPrimitive.NullSkip;
            case 9:
                return Noise != null ? Noise : SoapPrimitive.NullSkip;
            case 10:
                return WifiName != null ? WifiName : SoapPrimitive.NullSkip;
            case 11:
                return WifiLink != null ? WifiLink : SoapPrimitive.NullSkip;
            case 12:
                return DeviceStatus;
            case 13:
                return PartitionId;
        }
        // Any index outside 0 to 13 falls through to null; getPropertyCount is what bounds the
        // index range.
        return null;
    }

    public int getPropertyCount()
    {
        // Must equal the number of cases in each switch. Adding a field means raising this count,
        // adding a case at the same index in both switches, and adding a name branch in
        // loadProperty.
        return 14;
    }

    /**
     * Fills the caller's PropertyInfo in place with the element name, ksoap2 type and namespace
     * for one index. The Hashtable argument is never read, and an unknown index leaves info
     * exactly as it was.
     */
    public void getPropertyInfo(int index, Hashtable arg1,
                                PropertyInfo info)
    {
        switch (index)
        {
            case 0:
                // These names are compared case-sensitively when reading, so each must match the
                // spelling tested in loadProperty character for character.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastCheckIn";
                info.namespace= "https://services.example/TC2/";
                break;
            case 1:
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "DeviceID";
                info.namespace= "https://services.example/TC2/";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "IPAddress";
                info.namespace= "https://services.example/TC2/";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "BitRate";
                info.namespace= "https://services.example/TC2/";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "WifiSignalLevel";
                info.namespace= "https://services.example/TC2/";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FirmwareVersion";
                info.namespace= "https://services.example/TC2/";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DeviceSerialNumber";
                info.namespace= "https://services.example/TC2/";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LinkQuality";
                info.namespace= "https://services.example/TC2/";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Model";
                info.namespace= "https://services.example/TC2/";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Noise";
                info.namespace= "https://services.example/TC2/";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "WifiName";
                info.namespace= "https://services.example/TC2/";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "WifiLink";
                info.namespace= "https://services.example/TC2/";
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DeviceStatus";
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
     * Entry point for reading. A null argument returns at once, leaving every field and
     * originalSource unchanged. Fields are never cleared first, so an element missing from the
     * response keeps the value the object already had, for example the default 0 for BitRate.
     */
    public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (soap == null)
            return;

        // An argument that is not an AttributeContainer fails here with ClassCastException, before
        // originalSource is touched.
        AttributeContainer soapObject = (AttributeContainer) soap;
        // Recorded before the SoapObject test, so a container that is not a SoapObject is still
        // remembered as the source even though no field is loaded from it.
        originalSource = soapObject;

        if (soap instanceof SoapObject)
        {
            SoapObject ks = (SoapObject) soapObject;
            // The size is read once. loadProperty never adds or removes children, so the loop
            // visits each child exactly once, in document order.
            int size = ks.properties.size();
            for (int i = 0; i < size; i++)
            {
                PropertyInfo info = ks.getPropertyInfo(i);
                // The boolean result is ignored, so unknown element names are skipped silently. A
                // name that appears twice is applied both times, and the later occurrence wins.
                loadProperty(info, ks, __envelope);
            }

        }
    }

    /**
     * Dispatches one child by element name and reports whether the name belongs to this class. A
     * true result does not promise a change: a null value leaves the field untouched. soapObject
     * and the envelope are not used for any field here.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
    {
        // The value's runtime type picks the conversion: text arrives as a SoapPrimitive, while a
        // value that is already a String, Long or Integer is taken as is.
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("LastCheckIn"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.LastCheckIn = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.LastCheckIn = (String) obj;
                }
                else
                {
                    // Any other non-null value, such as a nested SoapObject, becomes an empty
                    // string rather than leaving the old value. getProperty then writes that empty
                    // string, because only null turns into NullSkip.
                    this.LastCheckIn = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("DeviceID"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // Long.valueOf accepts only an optional sign and decimal digits. "42"
                        // gives 42L, while "" or "4.2" throws NumberFormatException, which escapes
                        // loadFromSoap and leaves every later child unread.
                        this.DeviceID = Long.valueOf(primitive.toString());
                    }
                }
                else if (obj instanceof Long)
                {
                    // Unlike the string fields, a value of any other type, Integer included, is
                    // ignored, and DeviceID keeps its previous value.
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("IPAddress"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.IPAddress = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.IPAddress = (String) obj;
                }
                else
                {
                    this.IPAddress = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("BitRate"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // Integer text is converted by MiscUtils.parseInteger. The same helper
                        // serves all four Integer fields here, so any change to it affects
                        // BitRate, WifiSignalLevel, DeviceStatus and PartitionId alike.
                        this.BitRate = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.BitRate = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("WifiSignalLevel"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.WifiSignalLevel = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    // A value that is neither a SoapPrimitive nor an Integer, for example a Long,
                    // leaves WifiSignalLevel unchanged; there is no empty fallback for numbers.
                    this.WifiSignalLevel = (Integer) obj;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("FirmwareVersion"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.FirmwareVersion = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.FirmwareVersion = (String) obj;
                }
                else
                {
                    // Same three-way rule as the other strings: primitive text, a direct String,
                    // or otherwise an empty string. A null value skips the whole branch but still
                    // returns true.
                    this.FirmwareVersion = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("DeviceSerialNumber"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.DeviceSerialNumber = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.DeviceSerialNumber = (String) obj;
                }
                else
                {
                    this.DeviceSerialNumber = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("LinkQuality"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.LinkQuality = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.LinkQuality = (String) obj;
                }
                else
                {
                    this.LinkQuality = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Model"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.Model = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.Model = (String) obj;
                }
                else
                {
                    this.Model = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Noise"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // Noise is kept as raw text; no numeric parsing happens even if the
                        // service sends digits.
                        this.Noise = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.Noise = (String) obj;
                }
                else
                {
                    this.Noise = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("WifiName"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.WifiName = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.WifiName = (String) obj;
                }
                else
                {
                    this.WifiName = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("WifiLink"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        this.WifiLink = primitive.toString();
                    }
                }
                else if (obj instanceof String)
                {
                    this.WifiLink = (String) obj;
                }
                else
                {
                    this.WifiLink = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("DeviceStatus"))
        {
            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive primitive = (SoapPrimitive) obj;
                    if (primitive.toString() != null)
                    {
                        // DeviceStatus is stored as whatever integer arrives; nothing here checks
                        // it against a set of allowed codes.
                        this.DeviceStatus = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (obj instanceof Integer)
                {
                    this.DeviceStatus = (Integer) obj;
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
                        // PartitionId is also read by ElleFenInfo with the same Integer handling,
                        // so both classes agree on its form.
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
        // Reached only when no name matched. loadFromSoap ignores this false, but a subclass or
        // other caller can use it to try names of its own.
        return false;
    }

}
