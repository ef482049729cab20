/*
 * Holds one thermostat's readings and limits as a ksoap2 KvmSerializable object that a SOAP
 * envelope can both write and fill. Writing goes by index: getPropertyCount gives sixteen slots,
 * and getProperty and getPropertyInfo map each index 0 to 15 to the same field, name and type, so
 * those three must be kept in step. Reading goes through loadFromSoap, which keeps the received
 * object as the source. It then hands each child property to loadProperty, which matches it by
 * element name and converts its value into the field.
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

public class TccThermostat  extends AttributeContainer implements KvmSerializable, Serializable
{
 /**
  * Numeric and boolean fields are boxed, so a caller may set them to null directly; the
  * constructor gives them 0 or false.
  */
 public Integer IndoorHumidity;
 public Integer OutdoorHumidity;
 public Integer OutdoorTemperature;
 public String TempHoldTime;
 public Boolean IsScheduleCapable;
 public Integer MinHeatSetPoint;
 public Integer MaxHeatSetPoint;
 public Integer MinCoolSetPoint;
 public Integer MaxCoolSetPoint;
 public String DeadbandforF;
 public String DeadbandforC;
 public Integer ScheduleHeatSetPoint;
 public Integer ScheduleCoolSetPoint;
 public String ThermostatMac;
 public String PartnerLocationID;
 public String PartnerDeviceID;

 /**
  * The object received by loadFromSoap is kept here. Being transient, it is left out of Java
  * serialization and reads back as null once a serialized copy is restored.
  */
 private transient Object source;

    /**
     * Returns null until loadFromSoap has been called with a non-null argument.
     */
    public Object getOriginalXmlSource()
    {
        return source;
    }

 /**
  * Only the ten boxed numeric and boolean fields get defaults. The six string fields stay null, so
  * getProperty reports them as the NullSkip marker until a value is loaded.
  */
 public TccThermostat()
 {
  		this.IndoorHumidity =0;
 		this.OutdoorHumidity =0;
 		this.OutdoorTemperature =0;
 		this.IsScheduleCapable =false;
 		this.MinHeatSetPoint =0;
 		this.MaxHeatSetPoint =0;
 		this.MinCoolSetPoint =0;
 		this.MaxCoolSetPoint =0;
 		this.ScheduleHeatSetPoint =0;
 		this.ScheduleCoolSetPoint =0;

 }

 /**
  * Must equal the number of index cases handled in getProperty and getPropertyInfo. Raising it
  * without adding cases would give a null value and an untouched info for the new index.
  */
 @Override
 public int getPropertyCount(){
     return 16;
 }
 /**
  * Index order here fixes the order in which properties are written. For example, index 9 returns
  * DeadbandforF, matching the name and string type given for index 9 in getPropertyInfo.
  */
 @Override
 public Object getProperty(int arg0){
  if (arg0==0){
   return this.IndoorHumidity;
  }  if (arg0==1){
   return this.OutdoorHumidity;
  }  if (arg0==2){
   return this.OutdoorTemperature;
  }  if (arg0==3){
   // Unset strings are returned as SoapPrimitive.NullSkip rather than null. The numeric and
   // boolean slots return their boxed value directly, which is null only if a caller assigned null
   // to the public field.
   return this.TempHoldTime == null? SoapPrimitive.NullSkip : this.TempHoldTime;
  }  if (arg0==4){
   return this.IsScheduleCapable;
  }  if (arg0==5){
   return this.MinHeatSetPoint;
  }  if (arg0==6){
   return this.MaxHeatSetPoint;
  }  if (arg0==7){
   return this.MinCoolSetPoint;
  }  if (arg0==8){
   return this.MaxCoolSetPoint;
  }  if (arg0==9){
   return this.DeadbandforF == null? SoapPrimitive.NullSkip : this.DeadbandforF;
  }  if (arg0==10){
   return this.DeadbandforC == null? SoapPrimitive.NullSkip : this.DeadbandforC;
  }  if (arg0==11){
   return this.ScheduleHeatSetPoint;
  }  if (arg0==12){
   return this.ScheduleCoolSetPoint;
  }  if (arg0==13){
   return this.ThermostatMac == null? SoapPrimitive.NullSkip : this.ThermostatMac;
  }  if (arg0==14){
   return this.PartnerLocationID == null? SoapPrimitive.NullSkip : this.PartnerLocationID;
  }  if (arg0==15){
   return this.PartnerDeviceID == null? SoapPrimitive.NullSkip : this.PartnerDeviceID;
  }
  // Any index outside 0 to 15 yields null.
  return null;
 }


 @Override
 public void setProperty(int arg0, Object arg1){
 }

 /**
  * Fills the caller's PropertyInfo with the element type, name and namespace for one index, and
  * every field shares the one namespace. For an index outside 0 to 15, info is left as the caller
  * passed it.
  */
 @Override
 public void getPropertyInfo(int idx, Hashtable ns, PropertyInfo info){
  if (idx == 0)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="IndoorHumidity";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 1)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="OutdoorHumidity";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 2)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="OutdoorTemperature";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 3)
  {
   info.type=PropertyInfo.STRING_CLASS;
   info.name="TempHoldTime";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 4)
  {
   info.type=PropertyInfo.BOOLEAN_CLASS;
   info.name="IsScheduleCapable";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 5)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="MinHeatSetPoint";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 6)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="MaxHeatSetPoint";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 7)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="MinCoolSetPoint";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 8)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="MaxCoolSetPoint";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 9)
  {
   info.type=PropertyInfo.STRING_CLASS;
   info.name="DeadbandforF";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 10)
  {
   info.type=PropertyInfo.STRING_CLASS;
   info.name="DeadbandforC";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 11)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="ScheduleHeatSetPoint";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 12)
  {
   info.type=PropertyInfo.INTEGER_CLASS;
   info.name="ScheduleCoolSetPoint";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 13)
  {
   info.type=PropertyInfo.STRING_CLASS;
   info.name="ThermostatMac";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 14)
  {
   info.type=PropertyInfo.STRING_CLASS;
   info.name="PartnerLocationID";
   info.namespace="https://services.vendor.example/TC2/";
  }else   if (idx == 15)
  {
   info.type=PropertyInfo.STRING_CLASS;
   info.name="PartnerDeviceID";
   info.namespace="https://services.vendor.example/TC2/";
  }
 }
    /**
     * Remembers the response element as the source. When it is a SoapObject, each child property
     * is offered to loadProperty in document order, so a repeated element name overwrites the
     * earlier value.
     */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null argument returns at once and leaves source and every field unchanged.
        if (paramObj == null) {
            return;
        }
        // The cast throws ClassCastException for anything that is not an AttributeContainer,
        // before source is set.
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        // Stored before the type test, so a container that is not a SoapObject is still kept as
        // the source, though no field is loaded from it.
        this.source = soapObject;
        if ((soapObject instanceof SoapObject)) {
            SoapObject obj = (SoapObject)soapObject;
            int size = obj.properties.size();
            for (int i=0; i < size; i++) {
                PropertyInfo info = obj.getPropertyInfo(i);
                // Names loadProperty does not recognise return false and are simply skipped; a
                // true result also just moves on to the next child.
                if (loadProperty(info, obj, envelope)) {
                    continue;
                }
            }
        }
    }

    /**
     * Matches info.name against the sixteen element names and converts info.value into the field
     * of that name; info.name must not be null, since each test calls equals on it. Returns true
     * for any recognised name, even when no value was assigned, and false otherwise. A null value
     * leaves the field as it was, so constructor defaults and earlier loads survive.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        SoapPrimitive j = null;
        Object value = info.value;

        if (info.name.equals("IndoorHumidity"))
        {
            if (value != null) {
                // Text values come in as SoapPrimitive. Integer fields are parsed from it by
                // MiscUtils.parseInteger, while an already typed Integer is taken as is.
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    // A primitive whose text is null is ignored and the field keeps its value.
                    if (j.toString()!=null){
                        this.IndoorHumidity = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    // A non-null value of any other type leaves the integer field unchanged.
                    if ( value instanceof Integer) {
                        this.IndoorHumidity = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("OutdoorHumidity"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.OutdoorHumidity = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.OutdoorHumidity = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("OutdoorTemperature"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.OutdoorTemperature = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.OutdoorTemperature = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("TempHoldTime"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        // String fields take the primitive's text unchanged.
                        this.TempHoldTime = j.toString();
                    }
                } else
                {
                    if ( value instanceof String) {
                        this.TempHoldTime = (String)value;
                    } else {
                        // Unlike the integer fields, a string field that receives a non-null value
                        // of another type is reset to the empty string rather than left as it was.
                        this.TempHoldTime = "";
                    }
                }
            }
            return true;
        } else if (info.name.equals("IsScheduleCapable"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        // Boolean.valueOf gives true only for the text true in any letter case;
                        // any other text, such as 1 or yes, sets false.
                        this.IsScheduleCapable = Boolean.valueOf(j.toString());
                    }
                } else
                {
                    if ( value instanceof Boolean) {
                        this.IsScheduleCapable = (Boolean)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("MinHeatSetPoint"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.MinHeatSetPoint = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.MinHeatSetPoint = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("MaxHeatSetPoint"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.MaxHeatSetPoint = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.MaxHeatSetPoint = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("MinCoolSetPoint"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.MinCoolSetPoint = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.MinCoolSetPoint = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("MaxCoolSetPoint"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.MaxCoolSetPoint = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.MaxCoolSetPoint = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("DeadbandforF"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.DeadbandforF = j.toString();
                    }
                } else
                {
                    if ( value instanceof String) {
                        this.DeadbandforF = (String)value;
                    } else {
                        this.DeadbandforF = "";
                    }
                }
            }
            return true;
        } else if (info.name.equals("DeadbandforC"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.DeadbandforC = j.toString();
                    }
                } else
                {
                    if ( value instanceof String) {
                        this.DeadbandforC = (String)value;
                    } else {
                        this.DeadbandforC = "";
                    }
                }
            }
            return true;
        } else if (info.name.equals("ScheduleHeatSetPoint"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.ScheduleHeatSetPoint = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.ScheduleHeatSetPoint = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("ScheduleCoolSetPoint"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.ScheduleCoolSetPoint = MiscUtils.parseInteger(j);
                    }
                } else
                {
                    if ( value instanceof Integer) {
                        this.ScheduleCoolSetPoint = (Integer)value;
                    }
                }
            }
            return true;
        } else if (info.name.equals("ThermostatMac"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.ThermostatMac = j.toString();
                    }
                } else
                {
                    if ( value instanceof String) {
                        this.ThermostatMac = (String)value;
                    } else {
                        this.ThermostatMac = "";
                    }
                }
            }
            return true;
        } else if (info.name.equals("PartnerLocationID"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.PartnerLocationID = j.toString();
                    }
                } else
                {
                    if ( value instanceof String) {
                        this.PartnerLocationID = (String)value;
                    } else {
                        this.PartnerLocationID = "";
                    }
                }
            }
            return true;
        } else if (info.name.equals("PartnerDeviceID"))
        {
            if (value != null) {
                if (value instanceof SoapPrimitive){
                    j = (SoapPrimitive)value;
                    if (j.toString()!=null){
                        this.PartnerDeviceID = j.toString();
                    }
                } else
                {
                    if ( value instanceof String) {
                        this.PartnerDeviceID = (String)value;
                    } else {
                        this.PartnerDeviceID = "";
                    }
                }
            }
            return true;

        }
        // False tells the caller that the element was not one of this type's sixteen names.
        return false;
    }

}
