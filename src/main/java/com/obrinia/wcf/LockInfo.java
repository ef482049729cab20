/*
 * Binds a lock record of seven values to a SOAP element in both directions using ksoap2's
 * KvmSerializable contract: device ID, lock ID, name, index, a boolean state, battery state and
 * device status. Index positions 0 to 6 fix the write order and the wire name and type of each
 * value, and they must match in getProperty and getPropertyInfo. loadProperty instead matches
 * incoming children by name, so element order does not matter when reading. loadFromSoap is the
 * entry point for parsing and records the source element before dispatching each child.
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

public class LockInfo extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Transient, so it is excluded from Java serialization and getOriginalXmlSource returns null
     * on a deserialized copy.
     */
    private transient Object __source;
    public Long DeviceID;
    public Long LockID;
    public String LockName;
    public Integer LockIndex;
    public Boolean LockState;
    public Integer BatteryState;
    public Integer DeviceStatusID;

    /**
     * Every field except LockName starts at zero or false, so a fresh object returns non-null
     * values for those indexes. An unset name goes out as the NullSkip marker.
     */
    public LockInfo()
    {
        DeviceID = Long.valueOf(0L);
        LockID = Long.valueOf(0L);
        LockIndex = Integer.valueOf(0);
        LockState = Boolean.valueOf(false);
        BatteryState = Integer.valueOf(0);
        DeviceStatusID = Integer.valueOf(0);
    }

    public Object getOriginalXmlSource()
    {
        return __source;
    }

    public Object getProperty(int i)
    {
        // Boxed numeric and boolean fields are returned directly. A field a caller set to null is
        // reported as null, not as the NullSkip marker used for LockName.
        if(i == 0)
            return DeviceID;
        if(i == 1)
            return LockID;
        if(i == 2)
        {
            Object obj = LockName;
            return obj != null ? ((Object) (obj)) : SoapPrimitive.NullSkip;
        }
        if(i == 3)
            return LockIndex;
        if(i == 4)
            return LockState;
        if(i == 5)
            return BatteryState;
        if(i == 6)
            return DeviceStatusID;
        else
            return null;
    }

    /**
     * Must equal the number of indexes handled above. A higher count would ask for indexes where
     * getProperty returns null.
     */
    public int getPropertyCount()
    {
        return 7;
    }

    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo)
    {
        if(i == 0)
        {
            propertyinfo.type = PropertyInfo.LONG_CLASS;
            propertyinfo.name = "DeviceID";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 1)
        {
            propertyinfo.type = PropertyInfo.LONG_CLASS;
            propertyinfo.name = "LockID";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 2)
        {
            propertyinfo.type = PropertyInfo.STRING_CLASS;
            propertyinfo.name = "LockName";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 3)
        {
            propertyinfo.type = PropertyInfo.INTEGER_CLASS;
            propertyinfo.name = "LockIndex";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 4)
        {
            propertyinfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyinfo.name = "LockState";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 5)
        {
            propertyinfo.type = PropertyInfo.INTEGER_CLASS;
            propertyinfo.name = "BatteryState";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 6)
        {
            propertyinfo.type = PropertyInfo.INTEGER_CLASS;
            propertyinfo.name = "DeviceStatusID";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        } else
        {
            return;
        }
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        if(obj == null)
        {
            return;
        } else
        {
            AttributeContainer soapobject = (AttributeContainer)obj;
            // Recorded even when the source is not a SoapObject, in which case every field keeps
            // its current value.
            __source = soapobject;
            if(soapobject instanceof SoapObject)
            {
                SoapObject soapElement = (SoapObject)soapobject;
                int size = soapElement.properties.size();
                // Children are processed in their order in the element, so a repeated name keeps
                // the last value. The result of loadProperty is ignored, so unknown names are
                // skipped.
                for(int i = 0; i < size; i++)
                    loadProperty(soapElement.getPropertyInfo(i), soapElement, extendedsoapserializationenvelope);
            }
            return;
        }
    }

    public boolean loadProperty(PropertyInfo propertyinfo, SoapObject soapobject, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        Object obj = propertyinfo.value;
        if(propertyinfo.name.equals("DeviceID"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    // For example, the text "1024" becomes 1024L. Non-numeric text makes
                    // Long.valueOf throw NumberFormatException, which propagates out of
                    // loadFromSoap after the earlier children have been applied.
                    if(obj.toString() != null)
                        DeviceID = Long.valueOf(((SoapPrimitive) (obj)).toString());
                } else
                if(obj instanceof Long)
                    DeviceID = (Long)obj;
            }
            return true;
        }
        if(propertyinfo.name.equals("LockID"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        LockID = Long.valueOf(((SoapPrimitive) (obj)).toString());
                } else
                if(obj instanceof Long)
                    LockID = (Long)obj;
            }
            return true;
        }
        if(propertyinfo.name.equals("LockName"))
        {
            // Unlike the numeric fields, a non-null value that is neither a SoapPrimitive nor a
            // String resets the name to the empty string instead of leaving it.
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        LockName = ((SoapPrimitive) (obj)).toString();
                } else
                if(obj instanceof String)
                    LockName = (String)obj;
                else
                    LockName = "";
            }
            return true;
        }
        if(propertyinfo.name.equals("LockIndex"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    // Primitive text is turned into an Integer by MiscUtils.parseInteger, whereas
                    // the ID fields use Long.valueOf.
                    if(obj.toString() != null)
                        LockIndex = MiscUtils.parseInteger(((SoapPrimitive) (obj)));
                } else
                if(obj instanceof Integer)
                    LockIndex = (Integer)obj;
            }
            return true;
        }
        if(propertyinfo.name.equals("LockState"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    // Boolean.valueOf maps "true" in any letter case to true and all other text,
                    // including "1", to false.
                    if(obj.toString() != null)
                        LockState = Boolean.valueOf(((SoapPrimitive) (obj)).toString());
                } else
                if(obj instanceof Boolean)
                    LockState = (Boolean)obj;
            }
            return true;
        }
        // BatteryState and DeviceStatusID follow the LockIndex path. Primitives go through
        // parseInteger, an Integer is cast directly, and other types cause no change.
        if(propertyinfo.name.equals("BatteryState"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        BatteryState = MiscUtils.parseInteger(((SoapPrimitive) (obj)));
                } else
                if(obj instanceof Integer)
                    BatteryState = (Integer)obj;
            }
            return true;
        }
        if(propertyinfo.name.equals("DeviceStatusID"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        DeviceStatusID = MiscUtils.parseInteger(((SoapPrimitive) (obj)));
                } else
                if(obj instanceof Integer)
                    DeviceStatusID = (Integer)obj;
            }
            return true;
        } else
        {
            // Returned only when the child's name is none of the seven handled above.
            return false;
        }
    }

    public void setProperty(int i, Object obj)
    {
    }
}
