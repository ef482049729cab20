/*
 * Converts one automation status record between SOAP XML and typed Java fields. For output, the
 * serializer walks indexes 0 to 15. getPropertyCount, getPropertyInfo and getProperty together fix
 * each field's element name, wire type and value. For input, loadFromSoap keeps the parsed node
 * and feeds each child to loadProperty. loadProperty matches the child by element name, converts
 * its text to the field's type and has the envelope build the three nested lists. The two
 * directions share only the public fields, so a field added on one side must be added on the other
 * under the same element name.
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

public class AutomationInfo_Transitional extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Parsed node from the latest loadFromSoap call. It is transient, so it is dropped when this
     * object goes through Java serialization and reads back as null afterwards.
     */
    private transient Object originalSource;

    /**
     * Gives callers the raw node so they can reach elements that loadProperty does not map.
     * Returns null until loadFromSoap has run with a non-null argument.
     */
    public Object getOriginalXmlSource() { return originalSource; }

    /**
     * Numeric and Boolean fields start at zero or false. A response that leaves an element out, or
     * sends it as nil, therefore reads as these defaults rather than as null.
     */
    public Long AccountID = 0l;
    public Long DeviceID = 0l;
    public Long DeviceSerialNumber = 0l;
    /**
     * String fields have no default and stay null until a matching element arrives.
     */
    public String DeviceSerialText;;
    public Integer LockCapacity = 0;
    public Integer SwitchCapacity = 0;
    public Integer ThermostatCapacity = 0;
    public Integer SceneCapacity = 0;
    public Integer DeviceCapacityPerScene = 0;
    public Boolean SyncDeviceFlag = false;
    public Boolean CommunicationState = false;
    public Integer AutomationStatusLimit = 0;
    /**
     * Nested lists, each built by the envelope from its own child node. Each stays null when the
     * response leaves its element out.
     */
    public ArrayOfSwitchInfo AutomationSwitch;
    public ArrayOfThermostatInfo AutomationThermostat;
    public ArrayOfLockInfo_Transitional AutomationLock;
    public Integer paneltype = 0;

    /**
     * Index order here must match getPropertyInfo exactly. For example, index 3 returns
     * DeviceSerialText here and is named "DeviceSerialText" there; if the two disagreed, one
     * field's value would be written under another field's element.
     */
    @Override
    public Object getProperty(int propertyId) {

        if (propertyId==0)
            return AccountID;
        if (propertyId==1)
            return DeviceID;
        if (propertyId==2)
            return DeviceSerialNumber;
        // A null string or list is replaced by the NullSkip marker, which ksoap2 uses to leave the
        // element out rather than write it as nil.
        if (propertyId==3)
            return DeviceSerialText != null? DeviceSerialText : SoapPrimitive.NullSkip;
        if (propertyId==4)
            return LockCapacity;
        if (propertyId==5)
            return SwitchCapacity;
        if (propertyId==6)
            return ThermostatCapacity;
        if (propertyId==7)
            return SceneCapacity;
        if (propertyId==8)
            return DeviceCapacityPerScene;
        if (propertyId==9)
            return SyncDeviceFlag;
        if (propertyId==10)
            return CommunicationState;
        if (propertyId==11)
            return AutomationStatusLimit;
        if (propertyId==12)
            return AutomationSwitch != null? AutomationSwitch : SoapPrimitive.NullSkip;
        if (propertyId==13)
            return AutomationThermostat != null? AutomationThermostat : SoapPrimitive.NullSkip;
        if (propertyId==14)
            return AutomationLock != null? AutomationLock : SoapPrimitive.NullSkip;
        if (propertyId==15)
            return paneltype;

        // Any index outside 0 to 15 yields null.
        return null;
    }

    /**
     * Must equal the number of indexes handled in getProperty and getPropertyInfo. Raising it
     * without adding a case to both would emit a property that has no name and a null value.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    /**
     * Fills the caller's PropertyInfo for one index, always with the same namespace. An unknown
     * index leaves the object exactly as the caller passed it.
     */
    @Override
    public void getPropertyInfo(int propertyId, Hashtable contenttypes, PropertyInfo propertyInfo) {

        if (propertyId==0)
        {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "AccountID";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==1)
        {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "DeviceID";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==2)
        {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "DeviceSerialNumber";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==3)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DeviceSerialText";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==4)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "LockCapacity";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==5)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "SwitchCapacity";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==6)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "ThermostatCapacity";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==7)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "SceneCapacity";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==8)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "DeviceCapacityPerScene";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==9)
        {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "SyncDeviceFlag";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==10)
        {
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "CommunicationState";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==11)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "AutomationStatusLimit";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==12)
        {
            // The three list entries use OBJECT_CLASS, marking a complex value, unlike the scalar
            // type constants used above.
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "AutomationSwitch";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==13)
        {
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "AutomationThermostat";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==14)
        {
            propertyInfo.type = PropertyInfo.OBJECT_CLASS;
            propertyInfo.name = "AutomationLock";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==15)
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "paneltype";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }

    }

    @Override
    public void setProperty(int propertyId, Object value) {

    }

    /**
     * A null input is ignored, leaving every field, including originalSource, as it was.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        // The cast throws ClassCastException if obj is not an AttributeContainer, before
        // originalSource is touched.
        AttributeContainer soapObject = (AttributeContainer)obj;

        // Stored before the type check below, so a node that is not a SoapObject is still kept as
        // the source even though no field is loaded from it.
        originalSource = soapObject;

        if (soapObject instanceof SoapObject){
            SoapObject soapPrimitive = ( SoapObject) soapObject;
            int size = soapPrimitive.properties.size();
            // Children are applied in document order, so if an element name repeats, the last one
            // wins. Children whose names loadProperty does not know are skipped without error.
            for (int i=0;i<size;i++)
            {
                PropertyInfo info = soapPrimitive.getPropertyInfo(i);
                loadProperty(info, soapPrimitive, envelope);
            }
        }
    }

    /**
     * Matches one child by exact, case-sensitive element name and stores its converted value.
     * Returns true whenever the name belongs to this class, even if the value was null and nothing
     * changed, and false otherwise. Example: a child named "paneltype" is routed to
     * MiscUtils.parseInteger, while "PanelType" matches no branch and returns false.
     */
    public boolean loadProperty (PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
        if (info.name.equals("AccountID"))
        {
            // A null value keeps the current AccountID.
            if (obj!= null) {

                // Parsed XML normally yields a SoapPrimitive, whose text is parsed. A Long already
                // produced by the envelope is taken as is, and any other type leaves the field
                // unchanged.
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    // "42" gives 42L. Long.valueOf throws NumberFormatException on text such as ""
                    // or "12a". The exception leaves loadFromSoap's loop, and fields loaded before
                    // this one keep their new values.
                    if (j.toString() != null)
                        AccountID =  Long.valueOf(j.toString());
                }
                else if (obj instanceof Long) {
                    AccountID = (Long)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("DeviceID"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        DeviceID =  Long.valueOf(j.toString());
                }
                else if (obj instanceof Long) {
                    DeviceID = (Long)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("DeviceSerialNumber"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        DeviceSerialNumber =  Long.valueOf(j.toString());
                }
                else if (obj instanceof Long) {
                    DeviceSerialNumber = (Long)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("DeviceSerialText"))
        {
            // Unlike the numeric fields, a value that is neither a SoapPrimitive nor a String sets
            // DeviceSerialText to an empty string instead of leaving it unchanged.
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        DeviceSerialText =  j.toString();
                }
                else if (obj instanceof String) {
                    DeviceSerialText = (String)obj;
                }
                else
                    DeviceSerialText = "";

            }
            return true;
        }
        else if (info.name.equals("LockCapacity"))
        {
            // Integer fields follow the same pattern as the Long ones. The difference is that
            // MiscUtils.parseInteger receives the SoapPrimitive itself rather than its text.
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        LockCapacity = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    LockCapacity = (Integer)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("SwitchCapacity"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        SwitchCapacity = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    SwitchCapacity = (Integer)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("ThermostatCapacity"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        ThermostatCapacity = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    ThermostatCapacity = (Integer)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("SceneCapacity"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        SceneCapacity = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    SceneCapacity = (Integer)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("DeviceCapacityPerScene"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        DeviceCapacityPerScene = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    DeviceCapacityPerScene = (Integer)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("SyncDeviceFlag"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    // Boolean.valueOf gives true only for "true" in any letter case. So "1" or
                    // "yes" sets SyncDeviceFlag to false rather than failing.
                    if (j.toString() != null)
                        SyncDeviceFlag =  Boolean.valueOf(j.toString());
                }
                else if (obj instanceof Boolean) {
                    SyncDeviceFlag = (Boolean)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("CommunicationState"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        CommunicationState =  Boolean.valueOf(j.toString());
                }
                else if (obj instanceof Boolean) {
                    CommunicationState = (Boolean)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("AutomationStatusLimit"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        AutomationStatusLimit = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    AutomationStatusLimit = (Integer)obj;
                }

            }
            return true;
        }
        else if (info.name.equals("AutomationSwitch"))
        {
            if (obj!= null) {
                // Building the list is left to the envelope, which is asked for an
                // ArrayOfSwitchInfo from the raw child. The cast fails if a different type comes
                // back.
                AutomationSwitch = (ArrayOfSwitchInfo)  envelope.get(obj, ArrayOfSwitchInfo.class,false);
            }
            return true;
        }
        else if (info.name.equals("AutomationThermostat"))
        {
            if (obj!= null) {
                AutomationThermostat = (ArrayOfThermostatInfo)  envelope.get(obj, ArrayOfThermostatInfo.class,false);
            }
            return true;
        }
        else if (info.name.equals("AutomationLock"))
        {
            if (obj!= null) {
                AutomationLock = (ArrayOfLockInfo_Transitional)  envelope.get(obj, ArrayOfLockInfo_Transitional.class,false);
            }
            return true;
        }
        else if (info.name.equals("paneltype"))
        {
            // paneltype is index 15 on output, but here it is matched by name, so its position
            // among the children does not matter.
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        paneltype = MiscUtils.parseInteger(j);
                }
                else if (obj instanceof Integer) {
                    paneltype = (Integer)obj;
                }

            }
            return true;
        }
        // Unmatched names return false with no field changed.
        return false;
    }
}
