/*
 * Holds one thermostat's readings and limits as 16 fields and maps them to and from SOAP for the
 * ksoap2 serializer. Outbound, getPropertyCount, getProperty and getPropertyInfo all use the same
 * index order, 0 to 15, so that each value is paired with its element name and type. Inbound,
 * loadFromSoap keeps the source object and then passes each child property to loadProperty.
 * loadProperty picks the field by element name and converts the raw value into it. The index order
 * and the name list must be kept in step by hand.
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

public class TCCThermostatdata extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Integer and Boolean fields start non-null (0 or false), so getProperty returns them without
     * a NullSkip check, and an element that is absent or null in the response leaves them at 0 or
     * false.
     */
    public Integer IndoorHumidity = 0;
    public Integer OutdoorHumidity = 0;
    public Integer OutdoorTemperature = 0;
    /**
     * String fields start null; getProperty sends SoapPrimitive.NullSkip for them until a value is
     * loaded or assigned.
     */
    public String TempHoldTime;
    public Boolean IsScheduleCapable = false;
    public Integer MinHeatSetPoint = 0;
    public Integer MaxHeatSetPoint = 0;
    public Integer MinCoolSetPoint = 0;
    public Integer MaxCoolSetPoint = 0;
    public String DeadbandforF;
    public String DeadbandforC;
    public Integer TCCScheduleHeatSetPoint = 0;
    public Integer TCCScheduleCoolSetPoint = 0;
    public String ThermostatMAC;
    public String PartnerLocationID;
    public String PartnerDeviceID;
    /**
     * Transient, so Java serialization drops it: a deserialized copy returns null from
     * getOriginalXmlSource.
     */
    private transient Object originalSource;

    /**
     * Returns the object most recently passed to loadFromSoap, or null if nothing has been loaded.
     */
    public Object getOriginalXmlSource() {
        return originalSource;

    }


    /**
     * Index order here must match getPropertyInfo, or a value would go out under another element's
     * name. Indices outside 0 to 15 fall through every branch and return null.
     */
    @Override
    public Object getProperty(int paramInt) {
        Object ret = null;
        if (paramInt == 0) {
            ret = IndoorHumidity;
        } else if (paramInt == 1) {
            ret = OutdoorHumidity;
        } else if (paramInt == 2) {
            ret = OutdoorTemperature;
        } else if (paramInt == 3) {
            // A null string is returned as SoapPrimitive.NullSkip rather than null; the same rule
            // holds for indices 9, 10, 13, 14 and 15.
            ret = TempHoldTime != null ? TempHoldTime : SoapPrimitive.NullSkip;
        } else if (paramInt == 4) {
            ret = IsScheduleCapable;
        } else if (paramInt == 5) {
            ret = MinHeatSetPoint;
        } else if (paramInt == 6) {
            ret = MaxHeatSetPoint;
        } else if (paramInt == 7) {
            ret = MinCoolSetPoint;
        } else if (paramInt == 8) {
            ret = MaxCoolSetPoint;
        } else if (paramInt == 9) {
            ret = DeadbandforF != null ? DeadbandforF : SoapPrimitive.NullSkip;
        } else if (paramInt == 10) {
            ret = DeadbandforC != null ? DeadbandforC : SoapPrimitive.NullSkip;
        } else if (paramInt == 11) {
            ret = TCCScheduleHeatSetPoint;
        } else if (paramInt == 12) {
            ret = TCCScheduleCoolSetPoint;
        } else if (paramInt == 13) {
            ret = ThermostatMAC != null ? ThermostatMAC : SoapPrimitive.NullSkip;
        } else if (paramInt == 14) {
            ret = PartnerLocationID != null ? PartnerLocationID : SoapPrimitive.NullSkip;
        } else if (paramInt == 15) {
            ret = PartnerDeviceID != null ? PartnerDeviceID : SoapPrimitive.NullSkip;
        }
        return ret;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public int getPropertyCount() {

        // Fixed at 16 to match indices 0 to 15 in getProperty and getPropertyInfo; adding a field
        // means changing all three.
        return 16;
    }

    /**
     * Fills in the type, element name and namespace for the same index that getProperty uses. The
     * properties table is never read, and an index outside 0 to 15 leaves info as it was.
     */
    @Override
    public void getPropertyInfo(int paramInt, Hashtable properties, PropertyInfo info) {
        if (paramInt == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "IndoorHumidity";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "OutdoorHumidity";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "OutdoorTemperature";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TempHoldTime";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsScheduleCapable";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MinHeatSetPoint";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 6) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MaxHeatSetPoint";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 7) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MinCoolSetPoint";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 8) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MaxCoolSetPoint";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 9) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DeadbandforF";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 10) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DeadbandforC";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TCCScheduleHeatSetPoint";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 12) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TCCScheduleCoolSetPoint";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 13) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ThermostatMAC";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 14) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PartnerLocationID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 15) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PartnerDeviceID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * A null input returns at once and keeps every field and the stored source. An input that is
     * not an AttributeContainer fails the cast with a ClassCastException.
     */
    public void loadFromSoap(Object in, ExtendedSoapSerializationEnvelope __envelope) {
        if (in == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) in;
        // Stored before any parsing, so the source is kept even when it has no child properties.
        originalSource = soapObject;
        // Only a SoapObject has child properties to read; any other AttributeContainer is stored
        // as the source and nothing else changes.
        if (soapObject instanceof SoapObject) {
            SoapObject soapInfo = (SoapObject) soapObject;
            int size = soapInfo.properties.size();
            // Children are handled in the order they arrive, so if a name repeats, the later value
            // overwrites the earlier one. The result of loadProperty is ignored, so unknown
            // element names are skipped without notice.
            for (int i0 = 0; i0 < size; i0++) {
                loadProperty(soapInfo.getPropertyInfo(i0), soapInfo, __envelope);
            }
        }
    }

    /**
     * Matches the element name exactly, case included. It returns true for any of the 16 known
     * names, even when the value is null or of a type it can't convert, and false for every other
     * name. The envelope and soapObject arguments are never used here.
     */
    public boolean loadProperty(PropertyInfo soapProperty, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object j = soapProperty.value;
        boolean processed = false;
        if (soapProperty.name.equals("IndoorHumidity")) {
            if (j != null) {
                // Integer pattern used by all integer fields: a SoapPrimitive goes through
                // MiscUtils.parseInteger, an Integer is stored as it is, and any other type leaves
                // the field unchanged.
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    // The conversion runs only when the primitive's text is non-null; otherwise
                    // the field keeps its previous value.
                    if (primitive.toString() != null) {
                        IndoorHumidity = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    IndoorHumidity = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("OutdoorHumidity")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        OutdoorHumidity = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    OutdoorHumidity = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("OutdoorTemperature")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        OutdoorTemperature = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    OutdoorTemperature = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("TempHoldTime")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        // String pattern used by all string fields: a SoapPrimitive stores its
                        // text and a String is stored directly.
                        TempHoldTime = primitive.toString();
                    }
                } else if (j instanceof String) {
                    TempHoldTime = (String) j;
                } else {
                    // Unlike the integer fields, any other non-null type, such as a nested
                    // SoapObject, sets the field to an empty string instead of leaving it
                    // unchanged.
                    TempHoldTime = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("IsScheduleCapable")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE"
                        // gives true while "1" or "yes" gives false.
                        IsScheduleCapable = Boolean.valueOf(primitive.toString());
                    }
                } else if (j instanceof Boolean) {
                    // A non-Boolean, non-primitive value leaves IsScheduleCapable unchanged.
                    IsScheduleCapable = (Boolean) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("MinHeatSetPoint")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        MinHeatSetPoint = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    MinHeatSetPoint = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("MaxHeatSetPoint")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        MaxHeatSetPoint = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    MaxHeatSetPoint = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("MinCoolSetPoint")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        MinCoolSetPoint = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    MinCoolSetPoint = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("MaxCoolSetPoint")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        MaxCoolSetPoint = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    MaxCoolSetPoint = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("DeadbandforF")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        DeadbandforF = primitive.toString();
                    }
                } else if (j instanceof String) {
                    DeadbandforF = (String) j;
                } else {
                    DeadbandforF = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("DeadbandforC")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        DeadbandforC = primitive.toString();
                    }
                } else if (j instanceof String) {
                    DeadbandforC = (String) j;
                } else {
                    DeadbandforC = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("TCCScheduleHeatSetPoint")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        TCCScheduleHeatSetPoint = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    TCCScheduleHeatSetPoint = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("TCCScheduleCoolSetPoint")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        TCCScheduleCoolSetPoint = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    TCCScheduleCoolSetPoint = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("ThermostatMAC")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        ThermostatMAC = primitive.toString();
                    }
                } else if (j instanceof String) {
                    ThermostatMAC = (String) j;
                } else {
                    ThermostatMAC = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("PartnerLocationID")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        PartnerLocationID = primitive.toString();
                    }
                } else if (j instanceof String) {
                    PartnerLocationID = (String) j;
                } else {
                    PartnerLocationID = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("PartnerDeviceID")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        PartnerDeviceID = primitive.toString();
                    }
                } else if (j instanceof String) {
                    PartnerDeviceID = (String) j;
                } else {
                    PartnerDeviceID = "";
                }
            }
            processed = true;
        }
        // Only true or false reaches the caller; an error in parsing an integer is not caught
        // here.
        return processed;
    }

}
