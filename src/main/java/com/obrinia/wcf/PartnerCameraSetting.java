/*
 * Holds one camera's settings as a ksoap2 KvmSerializable bean and moves them between public
 * fields and SOAP elements in both directions. For output, ksoap2 reads 28 slots from
 * getPropertyCount and then calls getPropertyInfo and getProperty for each index, so the index
 * order in those two methods must stay in step, and it sets the element order. For input,
 * loadFromSoap walks the child elements of a received SoapObject and hands each one to
 * loadProperty. loadProperty matches by element name rather than position, so incoming order does
 * not matter. Fields absent from the reply keep their current values.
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
 * Silences raw-type warnings from the Hashtable parameter that KvmSerializable.getPropertyInfo
 * declares.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PartnerCameraSetting extends AttributeContainer implements KvmSerializable, Serializable {

    // Keeps the AttributeContainer last given to loadFromSoap; being transient, it is dropped by
    // Java serialization, so a deserialized copy reports null from getOriginalXmlSource until it
    // is loaded again.
    private transient Object source;

    // Integer settings start at 0, so unless reassigned getProperty returns that value and the
    // element is written, whereas a null String field is left out.
    public Integer AudioDetection = 0;
    public Integer AudioSensitivity = 0;
    public Integer LedStatus = 0;
    public Integer MicStatus = 0;
    // Stays null until a MotionAarea element is loaded; while null, getProperty slot 4 yields
    // NullSkip and the element is not written.
    public ArrayOfMotionArea MotionAarea;
    public Integer MotionDetection = 0;
    public Integer MotionZone = 0;
    public Integer NightMode = 0;
    public Integer PrivacyMode = 0;
    public Integer RecordingAhead = 0;
    public Integer SpeakerStatus = 0;
    public Integer StoragePlan = 0;
    // String fields have no default; each null one maps to NullSkip in getProperty, so a fresh
    // instance writes none of them.
    public String Timezone;
    public String Version;
    public String IPAddress;
    public String MaxResolution;
    public String FirmwareVersion;
    public String FirmwareLastUpdated;
    public String CameraName;
    public Integer MaxMotionAreas = 0;
    public String CameraSerialNumber;
    public String CameraType;
    public Integer SignalStrength = 0;
    public Integer Dst = 0;
    public Integer VAVEnabled = 0;
    public Integer VideoQuality = 0;
    public Integer SecurityPanelStatus = 0;
    // Unlike the other Integer fields this one has no default, and getProperty maps null to
    // NullNilElement, so it is always written, as an explicit nil when unset.
    public Integer PartitionId;

    // Returns the raw container from the most recent non-null loadFromSoap call, which may be a
    // SoapObject or another AttributeContainer subtype; null before any load.
    public Object getOriginalXmlSource() {
        return source;
    }

    // Maps a slot index to its field value for the serializer; slot numbers must match
    // getPropertyInfo exactly, because ksoap2 pairs the name and type from there with the value
    // from here.
    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            // Integer slots return the boxed field directly, with no NullSkip or NullNilElement
            // marker, unlike slots 4, 12 to 18, 20, 21 and 27.
            return AudioDetection;
        }
        if (i == 1) {
            return AudioSensitivity;
        }
        if (i == 2) {
            return LedStatus;
        }
        if (i == 3) {
            return MicStatus;
        }
        if (i == 4) {
            // NullSkip tells ksoap2 to omit the element entirely, so an absent motion-area list is
            // not sent at all.
            return MotionAarea == null ? SoapPrimitive.NullSkip : MotionAarea;
        }
        if (i == 5) {
            return MotionDetection;
        }
        if (i == 6) {
            return MotionZone;
        }
        if (i == 7) {
            return NightMode;
        }
        if (i == 8) {
            return PrivacyMode;
        }
        if (i == 9) {
            return RecordingAhead;
        }
        if (i == 10) {
            return SpeakerStatus;
        }
        if (i == 11) {
            return StoragePlan;
        }
        if (i == 12) {
            // Each nullable String slot uses the same NullSkip mapping, so a null Timezone simply
            // drops that element from the request.
            return Timezone == null ? SoapPrimitive.NullSkip : Timezone;
        }
        if (i == 13) {
            return Version == null ? SoapPrimitive.NullSkip : Version;
        }
        if (i == 14) {
            return IPAddress == null ? SoapPrimitive.NullSkip : IPAddress;
        }
        if (i == 15) {
            return MaxResolution == null ? SoapPrimitive.NullSkip : MaxResolution;
        }
        if (i == 16) {
            return FirmwareVersion == null ? SoapPrimitive.NullSkip : FirmwareVersion;
        }
        if (i == 17) {
            return FirmwareLastUpdated == null ? SoapPrimitive.NullSkip : FirmwareLastUpdated;
        }
        if (i == 18) {
            return CameraName == null ? SoapPrimitive.NullSkip : CameraName;
        }
        if (i == 19) {
            return MaxMotionAreas;
        }
        if (i == 20) {
            return CameraSerialNumber == null ? SoapPrimitive.NullSkip : CameraSerialNumber;
        }
        if (i == 21) {
            return CameraType == null ? SoapPrimitive.NullSkip : CameraType;
        }
        if (i == 22) {
            return SignalStrength;
        }
        if (i == 23) {
            return Dst;
        }
        if (i == 24) {
            return VAVEnabled;
        }
        if (i == 25) {
            return VideoQuality;
        }
        if (i == 26) {
            return SecurityPanelStatus;
        }
        if (i == 27) {
            // PartitionId alone uses NullNilElement, which makes ksoap2 emit the element marked
            // nil instead of skipping it; e.g. a fresh instance sends slot 27 as nil while slots
            // 4, 12 to 18, 20 and 21 are skipped.
            return PartitionId == null ? SoapPrimitive.NullNilElement : PartitionId;
        }
        // Indexes outside 0 to 27, including negative ones, fall through to null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of slots handled in getProperty and getPropertyInfo; raising it
        // without adding both branches would make the serializer read a null value and a
        // PropertyInfo this class never fills.
        return 28;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            // INTEGER_CLASS and STRING_CLASS are ksoap2's built-in types, so these slots use its
            // standard marshalling without a registered mapping.
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "AudioDetection";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "AudioSensitivity";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 2) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "LedStatus";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 3) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "MicStatus";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 4) {
            // OBJECT_CLASS rather than a specific class: the nested list is typed only at load
            // time, where env.get is given ArrayOfMotionArea explicitly.
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "MotionAarea";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 5) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "MotionDetection";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 6) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "MotionZone";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 7) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "NightMode";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 8) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "PrivacyMode";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 9) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "RecordingAhead";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 10) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "SpeakerStatus";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 11) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "StoragePlan";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 12) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Timezone";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 13) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Version";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 14) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "IPAddress";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 15) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "MaxResolution";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 16) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FirmwareVersion";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 17) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FirmwareLastUpdated";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 18) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CameraName";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 19) {
            // Slot order follows the element sequence, not the field types, so this Integer slot
            // sits between String ones; reordering cases here changes the written order.
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "MaxMotionAreas";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 20) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CameraSerialNumber";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 21) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CameraType";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 22) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "SignalStrength";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 23) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "Dst";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 24) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "VAVEnabled";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 25) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "VideoQuality";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 26) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "SecurityPanelStatus";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        } else if (i == 27) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "PartitionId";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        }
    }

    // Indexed writes are ignored; incoming values are applied by element name through loadFromSoap
    // and loadProperty instead, so any path that relies on setProperty leaves the fields
    // unchanged.
    @Override
    public void setProperty(int i, Object obj) {
    }

    // Reads a reply into this object: a null argument changes nothing, otherwise every child
    // element of a SoapObject is dispatched to loadProperty in document order.
    public void loadFromSoap(Object received, ExtendedSoapSerializationEnvelope env) {
        if (received != null) {
            // Any non-null argument must be an AttributeContainer, or the cast throws
            // ClassCastException before any field is touched.
            AttributeContainer container = (AttributeContainer) received;
            // Recorded before the SoapObject check, so a container that is not a SoapObject is
            // still kept as the source even though no field is read from it.
            source = container;
            if (container instanceof SoapObject) {
                SoapObject soapObject = (SoapObject) container;
                // Counts only child properties; attributes held by the container are not visited.
                int length = soapObject.properties.size();
                for (int i = 0; i < length; i++) {
                    // The boolean result is dropped, so unknown elements are skipped silently, and
                    // a repeated element overwrites the earlier value because the loop runs front
                    // to back.
                    loadProperty(soapObject.getPropertyInfo(i), soapObject, env);
                }
            }
        }
    }

    // Applies one child element to the field of the same name and reports whether the name was
    // recognised. It returns true for a known name even when the value is null and nothing
    // changes, and false only for an unknown name, which lets a caller or subclass try its own
    // names next.
    public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope env) {
        Object value = info.value;
        // Fallback for String fields whose value is neither a SoapPrimitive nor a String.
        String str = "";
        if (info.name.equals("AudioDetection")) {
            // A null value leaves the field at its current value, whether that is the default 0 or
            // an earlier load.
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    // Guards against a primitive that carries no value; in that case
                    // AudioDetection keeps its previous value rather than being parsed.
                    if (primitive.toString() != null) {
                        AudioDetection = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    AudioDetection = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("AudioSensitivity")) {
            // The remaining Integer fields repeat the AudioDetection pattern: parse a
            // SoapPrimitive, accept an Integer, ignore anything else.
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        AudioSensitivity = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    AudioSensitivity = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("LedStatus")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        LedStatus = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    LedStatus = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("MicStatus")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        MicStatus = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    MicStatus = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("MotionAarea")) {
            if (value != null) {
                // The nested list is converted by the envelope's get with ArrayOfMotionArea as the
                // target class and then cast; a null value leaves any earlier list in place.
                MotionAarea = (ArrayOfMotionArea) env.get(value, ArrayOfMotionArea.class, false);
            }
            return true;
        } else if (info.name.equals("MotionDetection")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        MotionDetection = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    MotionDetection = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("MotionZone")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        MotionZone = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    MotionZone = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("NightMode")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        NightMode = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    NightMode = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("PrivacyMode")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        PrivacyMode = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    PrivacyMode = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("RecordingAhead")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        RecordingAhead = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    RecordingAhead = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("SpeakerStatus")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        SpeakerStatus = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    SpeakerStatus = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("StoragePlan")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        StoragePlan = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    StoragePlan = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("Timezone")) {
            if (value != null) {
                // String fields use a different pattern: a SoapPrimitive is stored by its text,
                // and a non-null value of any other type replaces the field instead of being
                // ignored.
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        Timezone = primitive.toString();
                    }
                } else {
                    // Unlike the Integer branches, a non-String value here overwrites Timezone
                    // with the str fallback instead of leaving it unchanged.
                    Timezone = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("Version")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        Version = primitive.toString();
                    }
                } else {
                    Version = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("IPAddress")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        IPAddress = primitive.toString();
                    }
                } else {
                    IPAddress = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("MaxResolution")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        MaxResolution = primitive.toString();
                    }
                } else {
                    MaxResolution = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("FirmwareVersion")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        FirmwareVersion = primitive.toString();
                    }
                } else {
                    FirmwareVersion = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("FirmwareLastUpdated")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        FirmwareLastUpdated = primitive.toString();
                    }
                } else {
                    FirmwareLastUpdated = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("CameraName")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        CameraName = primitive.toString();
                    }
                } else {
                    CameraName = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("MaxMotionAreas")) {
            // MaxMotionAreas is an Integer among the String fields, so it uses the parse-or-accept
            // pattern and ignores other types.
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        MaxMotionAreas = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    MaxMotionAreas = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("CameraSerialNumber")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        CameraSerialNumber = primitive.toString();
                    }
                } else {
                    CameraSerialNumber = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("CameraType")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        CameraType = primitive.toString();
                    }
                } else {
                    CameraType = value instanceof String ? (String) value : str;
                }
            }
            return true;
        } else if (info.name.equals("SignalStrength")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        SignalStrength = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    SignalStrength = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("Dst")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        Dst = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    Dst = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("VAVEnabled")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        VAVEnabled = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    VAVEnabled = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("VideoQuality")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        VideoQuality = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    VideoQuality = (Integer) value;
                }
            }
            return true;
        } else if (info.name.equals("SecurityPanelStatus")) {
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        SecurityPanelStatus = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    SecurityPanelStatus = (Integer) value;
                }
            }
            return true;
        } else if (!info.name.equals("PartitionId")) {
            return false;
        } else {
            // PartitionId stays null if no element or a null value arrives, and getProperty then
            // writes it as a nil element.
            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        PartitionId = MiscUtils.parseInteger(primitive);
                    }
                } else if (value instanceof Integer) {
                    PartitionId = (Integer) value;
                }
            }
            return true;
        }
    }
}
