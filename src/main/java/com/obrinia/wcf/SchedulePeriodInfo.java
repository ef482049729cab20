/*
 * Maps one schedule period between a ksoap2 SOAP object and seven public fields: day, period type,
 * start time text, scheduled flag, heat and cool set points, and fan mode. Serialization reads the
 * fields by index 0 to 6, so getProperty and getPropertyInfo must keep that order in step with
 * getPropertyCount. Deserialization runs loadFromSoap, which iterates the children of a SoapObject
 * and lets loadProperty match each one by element name and convert its text to the field's type.
 * Fields absent from the message keep the defaults set by the initializer block.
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

public class SchedulePeriodInfo
    extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Set by loadFromSoap. It is transient, so a Java-serialized copy has null here.
     */
    private transient Object __source;

    public Integer ScheduleDay;
    public Integer PeriodType;
    public String StartTime;
    public Boolean IsScheduled;
    public Integer HeatSetPoint;
    public Integer CoolSetPoint;
    public Integer FanMode;

    {
        // StartTime has no default and is null until loaded; the other six fields start at zero or
        // false.
        this.ScheduleDay = (Integer)0;
        this.PeriodType = (Integer)0;
        this.IsScheduled = (Boolean)false;
        this.HeatSetPoint = (Integer)0;
        this.CoolSetPoint = (Integer)0;
        this.FanMode = (Integer)0;
    }

    /**
     * Gives back the object last stored by loadFromSoap, or null if none has been stored.
     */
    public Object getOriginalXmlSource()
    {
        return this.__source;
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0)
        {
            return ScheduleDay;
        }
        if (index == 1)
        {
            return PeriodType;
        }
        if (index == 2)
        {
            // StartTime is the one field without a default, so it is mapped to NullSkip while null
            // and the serializer leaves it out.
            return StartTime == null ? SoapPrimitive.NullSkip : StartTime;
        }
        if (index == 3)
        {
            return IsScheduled;
        }
        if (index == 4)
        {
            return HeatSetPoint;
        }
        if (index == 5)
        {
            return CoolSetPoint;
        }
        if (index == 6)
        {
            return FanMode;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must stay equal to the seven index branches in getProperty and getPropertyInfo.
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info)
    {
        // Maps each index to a name and type for the serializer. An index beyond 6 leaves info as
        // passed in. StartTime is the only string-typed entry.
        if (index == 0)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ScheduleDay";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 1)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PeriodType";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "StartTime";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 3)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsScheduled";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 4)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "HeatSetPoint";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 5)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CoolSetPoint";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 6)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FanMode";
			info.namespace = "https://services.vendor.example/TC2/";
        }
    }

        public void loadFromSoap(Object soapSource, ExtendedSoapSerializationEnvelope envelope)
        {
        	if (soapSource == null)
            {
                return;
            }

            AttributeContainer soap = (AttributeContainer)soapSource;
            // The source is stored before the type check, so a container that is not a SoapObject
            // still becomes the original source while no fields change.
            this.__source = soapSource;

            if (soap instanceof SoapObject) {
                SoapObject ds = (SoapObject)soap;
                // Children are matched by name, not by position. A repeated element overwrites the
                // value taken from the earlier one.
                int size = ds.properties.size();

                for (int i0 = 0; i0 < size; i0++)
                {
                    PropertyInfo info = ds.getPropertyInfo(i0);
                    loadProperty(info, ds, envelope);
                }
            }else
            {
                return;
            }
        }

        public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
        {
            // Returns true for any of the seven names, even when the value is null or of an
            // unexpected type. Any other name returns false, and loadFromSoap ignores that result.
            Object obj = info.value;

                if (info.name.equals("ScheduleDay"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;

                                if (primitive.toString() != null){
                                    // Integer fields are parsed by MiscUtils.parseInteger from the
                                    // primitive itself. A value that is already an Integer is
                                    // copied as is.
                                    this.ScheduleDay = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.ScheduleDay =(Integer) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("PeriodType"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;

                                if (primitive.toString() != null){
                                    this.PeriodType = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.PeriodType =(Integer) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("StartTime"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;

                                if (primitive.toString() != null){
                                    // StartTime keeps the element text as given, with no parsing
                                    // or format check.
                                    this.StartTime = primitive.toString();
                                }

                        }
                        else if(obj instanceof String)
                        {
                            this.StartTime =(String) obj;
                        }
                        else{
                            // Unlike the other fields, StartTime is set to an empty string when a
                            // non-null value is neither a SoapPrimitive nor a String.
                            this.StartTime = "";
                        }
                        }
                    return true;
                }

                if (info.name.equals("IsScheduled"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    // Boolean.valueOf yields true only for "true" in any letter
                                    // case, so "TRUE" becomes true and "1" becomes false.
                                    this.IsScheduled = Boolean.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Boolean)
                        {
                            this.IsScheduled =(Boolean) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("HeatSetPoint"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    // Heat and cool set points follow the same route: primitive
                                    // text goes through MiscUtils.parseInteger, while a ready
                                    // Integer is used directly.
                                    this.HeatSetPoint = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.HeatSetPoint =(Integer) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("CoolSetPoint"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    this.CoolSetPoint = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.CoolSetPoint =(Integer) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("FanMode"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    this.FanMode = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.FanMode =(Integer) obj;
                        }
                        }
                    return true;
                }
                // Reached only when the name matches none of the seven blocks.
                return false;
        }

    @Override
    public void setProperty(int arg0, Object arg1) {
        }
}
