/*
 * Maps one thermostat record between a ksoap2 SOAP tree and public Java fields. For writing,
 * getPropertyCount, getProperty and getPropertyInfo describe 25 slots by index, each with a name,
 * a ksoap2 type and a namespace. Nested records and mode lists are handed over as their own
 * objects. For reading, loadFromSoap keeps the incoming node and feeds each child PropertyInfo to
 * loadProperty, which picks the target field by element name, converts primitive text itself and
 * leaves nested records and lists to the envelope's get call. The numbered slots and the name
 * checks must stay in step, because writing goes by index and reading goes by name.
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
 * Extends AttributeContainer so the record can carry SOAP attributes, implements KvmSerializable
 * so ksoap2 can write it slot by slot, and implements Serializable so it can pass through Java
 * serialization, where xmlSource is left out.
 */
public class ThermostatInfo extends AttributeContainer implements KvmSerializable, Serializable 
{	
/**
 * Holds the node last given to loadFromSoap; because it is transient, a copy made by Java
 * deserialization has null here.
 */
private transient Object xmlSource;

/**
 * Numeric fields start at 0 rather than null, so an element that is absent or carries a null value
 * leaves 0 in place, and getProperty then writes 0 for it instead of skipping it.
 */
public Long DeviceID=0L;
public Long ThermostatID=0L;
public String ThermostatName;
public Integer ThermostatIndex=0;
public Integer CurrentOpMode=0;
public Integer ThermostatMode=0;
public Integer ThermostatFanMode=0;
public Integer HeatSetPoint=0;
public Integer CoolSetPoint=0;
public Integer EnergySaveHeatSetPoint=0;
public Integer EnergySaveCoolSetPoint=0;
public String TemperatureScale;
public Integer CurrentTemperture=0;
public Integer BatteryState=0;
/**
 * The three mode lists share the ArrayOfModeInfo type; loadProperty fills each one under its own
 * element name, and getPropertyInfo declares each as VECTOR_CLASS.
 */
public ArrayOfModeInfo FanModeList;
public ArrayOfModeInfo ThermostatModeList;
public ArrayOfModeInfo ThermostatSupportedOpModeList;
public Integer DeviceStatusID=0;
public Integer LyricUserID=0;
public ThermostatPartnerRefData PartnerReferenceData;
public Integer DeviceType=0;
public Boolean AutoChangeOverEnabled;
public SmartAwayValues SmartAway;
public TCCThermostatdata TCCthermostatdata;
public LyricThermostatdata Lyricthermostatdata;

/**
 * Returns the node kept by loadFromSoap, or null before any load; a null argument to loadFromSoap
 * leaves the previous node in place.
 */
public Object getOriginalXmlSource(){ return  this.xmlSource; }


	/**
	 * Returns the value for one slot by position, and that position must agree with
	 * getPropertyInfo. Null references come back as SoapPrimitive.NullSkip, except
	 * AutoChangeOverEnabled at slot 21, which uses NullNilElement, so the writer gets a different
	 * marker for that field. Numeric slots are returned unchanged, so a numeric field a caller set
	 * to null reaches the writer as null.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0)
			return this.DeviceID;
		else if (index == 1)
			return this.ThermostatID;
		else if (index == 2)
			return (this.ThermostatName == null) ? SoapPrimitive.NullSkip:this.ThermostatName;
		else if (index == 3)
			return this.ThermostatIndex;
		else if (index == 4)
			return this.CurrentOpMode;
		else if (index == 5)
			return this.ThermostatMode;
		else if (index == 6)
			return this.ThermostatFanMode;
		else if (index == 7)
			return this.HeatSetPoint;
		else if (index == 8)
			return this.CoolSetPoint;
		else if (index == 9)
			return this.EnergySaveHeatSetPoint;
		else if (index == 10)
			return this.EnergySaveCoolSetPoint;
		else if (index == 11)
			return (this.TemperatureScale == null) ? SoapPrimitive.NullSkip:this.TemperatureScale;
		else if (index == 12)
			return this.CurrentTemperture;
		else if (index == 13)
			return this.BatteryState;
		else if (index == 14)
			return (this.FanModeList == null) ? SoapPrimitive.NullSkip:this.FanModeList;
		else if (index == 15)
			return (this.ThermostatModeList == null) ? SoapPrimitive.NullSkip:this.ThermostatModeList;
		else if (index == 16)
			return (this.ThermostatSupportedOpModeList == null) ? SoapPrimitive.NullSkip:this.ThermostatSupportedOpModeList;
		else if (index == 17)
			return this.DeviceStatusID;
		else if (index == 18)
			return this.LyricUserID;
		else if (index == 19)
			return (this.PartnerReferenceData == null) ? SoapPrimitive.NullSkip:this.PartnerReferenceData;
		else if (index == 20)
			return this.DeviceType;
		else if (index == 21)
			return (this.AutoChangeOverEnabled == null) ? SoapPrimitive.NullNilElement:this.AutoChangeOverEnabled;
		else if (index == 22)
			return (this.SmartAway == null) ? SoapPrimitive.NullSkip:this.SmartAway;
		else if (index == 23)
			return (this.TCCthermostatdata == null) ? SoapPrimitive.NullSkip:this.TCCthermostatdata;
		else if (index == 24)
			return (this.Lyricthermostatdata == null) ? SoapPrimitive.NullSkip:this.Lyricthermostatdata;
		// Any index outside 0 to 24 gives null.
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of branches in getProperty and getPropertyInfo. Adding a field
		// means raising this count, adding a matching branch to both methods and adding a name
		// branch to loadProperty.
		return 25;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Fills the caller's info for one slot and does not use the properties table. An index
		// outside 0 to 24 leaves info unchanged. Every branch sets the same namespace, so all
		// child elements are written in it.
		if (index == 0){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 1){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "ThermostatID";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ThermostatName";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatIndex";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 4){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentOpMode";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 5){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatMode";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 6){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatFanMode";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 7){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "HeatSetPoint";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 8){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CoolSetPoint";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 9){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EnergySaveHeatSetPoint";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 10){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EnergySaveCoolSetPoint";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 11){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TemperatureScale";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 12){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentTemperture";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 13){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BatteryState";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 14){
			// The mode lists are declared as VECTOR_CLASS, while the nested records at slots 19,
			// 22, 23 and 24 name their own class as the type.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "FanModeList";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 15){
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ThermostatModeList";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 16){
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ThermostatSupportedOpModeList";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 17){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceStatusID";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 18){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LyricUserID";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 19){
			info.type = ThermostatPartnerRefData.class;
			info.name = "PartnerReferenceData";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 20){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceType";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 21){
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "AutoChangeOverEnabled";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 22){
			info.type = SmartAwayValues.class;
			info.name = "SmartAway";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 23){
			info.type = TCCThermostatdata.class;
			info.name = "TCCthermostatdata";
			info.namespace = "https://services.example/TC2/";
		}
		else if (index == 24){
			info.type = LyricThermostatdata.class;
			info.name = "Lyricthermostatdata";
			info.namespace = "https://services.example/TC2/";
		}
	}
	/**
	 * Does nothing, so ksoap2's index-based setter cannot fill this object, and incoming data has
	 * to go through loadFromSoap.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
	/**
	 * Entry point for reading. It remembers the node and, when that node is a SoapObject, passes
	 * each child property in document order to loadProperty. A node that is an AttributeContainer
	 * but not a SoapObject is remembered without any field changing. When a name appears twice,
	 * the later value overwrites the earlier one.
	 */
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope serializer)
	{
		// A null node returns at once, leaving the fields and xmlSource as they were.
		if (soapObject == null)
		 return;
	 	// Throws ClassCastException for a node that is not an AttributeContainer, before xmlSource
	 	// is touched.
	 	AttributeContainer soap = (AttributeContainer)soapObject;
	 this.xmlSource = soapObject;
	  if (soapObject instanceof SoapObject)
	    {
		    SoapObject soapInfo = (SoapObject)soapObject;
		      int size = soapInfo.properties.size();
		      for (int i0=0;i0< size;i0++)
		      {
		        PropertyInfo obj = soapInfo.getPropertyInfo(i0);
		        	// The boolean from loadProperty is ignored here, so children with unknown
		        	// names are passed over.
		        	this.loadProperty(obj, soapInfo, serializer);
		        
		    }
	    }
	}
	/**
	 * Compares info.name exactly, case included, with each field's element name. It returns true
	 * when the name is known, even when the value was null or of an unexpected type, and false
	 * otherwise. The soapObject argument is not read. A null value keeps the field's current
	 * value, which on a fresh object is its default.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope serializer)
	{
		Object obj = info.value;
			if (info.name.equals("DeviceID"))
			{
				if (obj == null)
					return true;
					// For the Long fields, SoapPrimitive text goes through Long.valueOf, so
					// "12345" becomes 12345, while non-numeric text throws NumberFormatException
					// out through loadFromSoap. A value that is already a Long is assigned
					// directly, and any other type leaves the field untouched.
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.DeviceID = Long.valueOf(j.toString());
					}
					else if (obj instanceof Long)
					{
						this.DeviceID = (Long)obj;
					}
			 	return true;
			}
			else if (info.name.equals("ThermostatID"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.ThermostatID = Long.valueOf(j.toString());
					}
					else if (obj instanceof Long)
					{
						this.ThermostatID = (Long)obj;
					}
			 	return true;
			}
			else if (info.name.equals("ThermostatName"))
			{
				if (obj == null)
					return true;
					// For String fields, a SoapPrimitive supplies its text and a String is taken
					// directly. Any other value type sets the field to the empty string instead of
					// leaving it as it was.
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.ThermostatName = j.toString();
					}
					else if (obj instanceof String)
					{
						this.ThermostatName = (String)obj;
					}
					else
					{
						this.ThermostatName = "";
					}
			 	return true;
			}
			else if (info.name.equals("ThermostatIndex"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 // Integer fields are parsed by MiscUtils.parseInteger from the
						 // SoapPrimitive itself, not from the string checked above. A value that
						 // is already an Integer is assigned directly, and other types leave the
						 // field as it was.
						 if (j.toString() != null)
						 this.ThermostatIndex = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.ThermostatIndex = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("CurrentOpMode"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.CurrentOpMode = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.CurrentOpMode = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("ThermostatMode"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.ThermostatMode = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.ThermostatMode = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("ThermostatFanMode"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.ThermostatFanMode = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.ThermostatFanMode = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("HeatSetPoint"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.HeatSetPoint = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.HeatSetPoint = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("CoolSetPoint"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.CoolSetPoint = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.CoolSetPoint = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("EnergySaveHeatSetPoint"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.EnergySaveHeatSetPoint = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.EnergySaveHeatSetPoint = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("EnergySaveCoolSetPoint"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.EnergySaveCoolSetPoint = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.EnergySaveCoolSetPoint = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("TemperatureScale"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.TemperatureScale = j.toString();
					}
					else if (obj instanceof String)
					{
						this.TemperatureScale = (String)obj;
					}
					else
					{
						this.TemperatureScale = "";
					}
			 	return true;
			}
			else if (info.name.equals("CurrentTemperture"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.CurrentTemperture = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.CurrentTemperture = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("BatteryState"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.BatteryState = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.BatteryState = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("FanModeList"))
			{
				if (obj == null)
					return true;
						// Nested values are not converted here. The raw value goes to the
						// envelope's get with the target class, and the result is cast to that
						// class, so the cast throws ClassCastException if get returns some other
						// type.
						this.FanModeList = (ArrayOfModeInfo)serializer.get(obj,ArrayOfModeInfo.class,false);
			 	return true;
			}
			else if (info.name.equals("ThermostatModeList"))
			{
				if (obj == null)
					return true;
						this.ThermostatModeList = (ArrayOfModeInfo)serializer.get(obj,ArrayOfModeInfo.class,false);
			 	return true;
			}
			else if (info.name.equals("ThermostatSupportedOpModeList"))
			{
				if (obj == null)
					return true;
						this.ThermostatSupportedOpModeList = (ArrayOfModeInfo)serializer.get(obj,ArrayOfModeInfo.class,false);
			 	return true;
			}
			else if (info.name.equals("DeviceStatusID"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.DeviceStatusID = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.DeviceStatusID = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("LyricUserID"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.LyricUserID = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.LyricUserID = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("PartnerReferenceData"))
			{
				if (obj == null)
					return true;
						this.PartnerReferenceData = (ThermostatPartnerRefData)serializer.get(obj,ThermostatPartnerRefData.class,false);
			 	return true;
			}
			else if (info.name.equals("DeviceType"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 if (j.toString() != null)
						 this.DeviceType = MiscUtils.parseInteger(j);
					}
					else if (obj instanceof Integer)
					{
						this.DeviceType = (Integer)obj;
					}
			 	return true;
			}
			else if (info.name.equals("AutoChangeOverEnabled"))
			{
				if (obj == null)
					return true;
					if (obj instanceof SoapPrimitive)
					{
						 SoapPrimitive j =  (SoapPrimitive)obj;
						 // Boolean.valueOf gives true only for the text "true" in any letter case,
						 // so "True" gives true and "yes" gives false without any exception.
						 if (j.toString() != null)
						 this.AutoChangeOverEnabled = Boolean.valueOf(j.toString());
					}
					else if (obj instanceof Boolean)
					{
						this.AutoChangeOverEnabled = (Boolean)obj;
					}
			 	return true;
			}
			else if (info.name.equals("SmartAway"))
			{
				if (obj == null)
					return true;
						this.SmartAway = (SmartAwayValues)serializer.get(obj,SmartAwayValues.class,false);
			 	return true;
			}
			else if (info.name.equals("TCCthermostatdata"))
			{
				if (obj == null)
					return true;
						this.TCCthermostatdata = (TCCThermostatdata)serializer.get(obj,TCCThermostatdata.class,false);
			 	return true;
			}
			else if (info.name.equals("Lyricthermostatdata"))
			{
				if (obj == null)
					return true;
						this.Lyricthermostatdata = (LyricThermostatdata)serializer.get(obj,LyricThermostatdata.class,false);
			 	return true;
			}		
		// Reached only when no name matched, which lets a caller or subclass tell a known field
		// from an unknown one.
		return false;
	}
}
