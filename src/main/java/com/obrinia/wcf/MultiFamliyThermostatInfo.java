/*
 * Maps one thermostat record between ksoap2 SOAP messages and plain public fields, in both
 * directions. For writing, ksoap2 asks getPropertyCount, then getPropertyInfo and getProperty for
 * each index 0 to 24. The two methods must agree index by index on name, type and value. For
 * reading, loadFromSoap keeps the raw input, then hands each child element of a SoapObject to
 * loadProperty. loadProperty matches the element name and converts the value into the field. The
 * ModeInfo lists and the two nested thermostat objects are built through the supplied
 * ExtendedSoapSerializationEnvelope.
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

public class MultiFamliyThermostatInfo extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Each field has a fixed index in getProperty and getPropertyInfo, and ksoap2 writes elements
	 * in index order. Changing an index changes where that element appears in the outgoing
	 * message.
	 */
	public Long LocationID;
	
	public String LocationName;
	
	public Long DeviceID;
	
	public Long ThermostatID;
	
	public String ThermostatName;
	
	public Integer ThermostatIndex;
	
	public Integer CurrentOpMode;
	
	public Integer ThermostatMode;
	
	public Integer ThermostatFanMode;
	
	public Integer HeatSetPoint;
	
	public Integer CoolSetPoint;
	
	public Integer EnergySaveHeatSetPoint;
	
	public Integer EnergySaveCoolSetPoint;
	
	public String TemperatureScale;
	
	public Integer CurrentTemperture;
	
	public Integer BatteryState;
	
	/**
	 * The three ArrayOfModeInfo lists are filled only through serializer.get in loadProperty. They
	 * stay null until a matching element arrives.
	 */
	public ArrayOfModeInfo FanModeList;
	
	public ArrayOfModeInfo ThermostatModeList;
	
	public ArrayOfModeInfo ThermostatSupportedOpModeList;
	
	public Integer DeviceStatusID;
	
	public Integer LyricUserID;
	
	public Integer DeviceType;
	
	public Boolean AutoChangeOverEnabled;
	
	public TccThermostat TccThermostat;
	
	public LyricThermostat LyricThermostat;
	
	/**
	 * Holds the exact object last passed to loadFromSoap. It is transient, so Java serialization
	 * drops it, and getOriginalXmlSource then returns null, just as it does before any load.
	 */
	private transient Object __source;
	
	/**
	 * Every Long and Integer field starts at 0 rather than null. A record loaded without, say,
	 * HeatSetPoint keeps 0, and getProperty writes 0 for it instead of skipping the element. The
	 * strings, lists, AutoChangeOverEnabled and the nested objects start null.
	 */
	public MultiFamliyThermostatInfo() {
		LocationID=0L;
		DeviceID=0L;
		ThermostatID=0L;
		ThermostatIndex=0;
		CurrentOpMode=0;
		ThermostatMode=0;
		ThermostatFanMode=0;
		HeatSetPoint=0;
		CoolSetPoint=0;
		EnergySaveHeatSetPoint=0;
		EnergySaveCoolSetPoint=0;
		CurrentTemperture=0;
		BatteryState=0;
		DeviceStatusID=0;
		LyricUserID=0;
		DeviceType=0;
	}
	
	public Object getOriginalXmlSource()
	{
		return __source;
	}

	
	/**
	 * Returns the value ksoap2 writes for the given index. The numeric fields are returned
	 * directly, and the constructor keeps them non-null unless a caller assigns null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex==0)
		{
			return this.LocationID;
		}
		else if (propertyIndex==1)
		{
			// A null reference field returns NullSkip, which the ksoap2 writer treats as "omit
			// this element entirely".
			if(this.LocationName != null)
				return this.LocationName;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==2)
		{
			return this.DeviceID;
		}
		else if (propertyIndex==3)
		{
			return this.ThermostatID;
		}
		else if (propertyIndex==4)
		{
			if(this.ThermostatName != null)
				return this.ThermostatName;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==5)
		{
			return this.ThermostatIndex;
		}
		else if (propertyIndex==6)
		{
			return this.CurrentOpMode;
		}
		else if (propertyIndex==7)
		{
			return this.ThermostatMode;
		}
		else if (propertyIndex==8)
		{
			return this.ThermostatFanMode;
		}
		else if (propertyIndex==9)
		{
			return this.HeatSetPoint;
		}
		else if (propertyIndex==10)
		{
			return this.CoolSetPoint;
		}
		else if (propertyIndex==11)
		{
			return this.EnergySaveHeatSetPoint;
		}
		else if (propertyIndex==12)
		{
			return this.EnergySaveCoolSetPoint;
		}
		else if (propertyIndex==13)
		{
			if(this.TemperatureScale != null)
				return this.TemperatureScale;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==14)
		{
			return this.CurrentTemperture;
		}
		else if (propertyIndex==15)
		{
			return this.BatteryState;
		}
		else if (propertyIndex==16)
		{
			// The lists follow the same rule: a missing list is left out of the message rather
			// than sent empty.
			if(this.FanModeList != null)
				return this.FanModeList;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==17)
		{
			if(this.ThermostatModeList != null)
				return this.ThermostatModeList;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==18)
		{
			if(this.ThermostatSupportedOpModeList != null)
				return this.ThermostatSupportedOpModeList;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==19)
		{
			return this.DeviceStatusID;
		}
		else if (propertyIndex==20)
		{
			return this.LyricUserID;
		}
		else if (propertyIndex==21)
		{
			return this.DeviceType;
		}
		else if (propertyIndex==22)
		{
			// This is the one null case that differs: NullNilElement makes ksoap2 write the
			// element marked as nil instead of omitting it.
			if(this.AutoChangeOverEnabled != null)
				return this.AutoChangeOverEnabled;
			else
				return SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex==23)
		{
			if(this.TccThermostat != null)
				return this.TccThermostat;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==24)
		{
			if(this.LyricThermostat != null)
				return this.LyricThermostat;
			else
				return SoapPrimitive.NullSkip;
		}
		// Any index outside 0 to 24 falls through to null.
		return null;
	}
		

	/**
	 * This must equal the number of index branches in both getProperty and getPropertyInfo. ksoap2
	 * asks only for indices below this count.
	 */
	@Override
	public int getPropertyCount() {
		return 25;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	/**
	 * Describes each index for the writer: the Java type ksoap2 should use, the element name, and
	 * the same service namespace for all 25. An unmatched index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if(propertyIndex==0)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LocationID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationName";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==2)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==3)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "ThermostatID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ThermostatName";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==5)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatIndex";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==6)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentOpMode";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==7)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatMode";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==8)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatFanMode";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==9)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "HeatSetPoint";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==10)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CoolSetPoint";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==11)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EnergySaveHeatSetPoint";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==12)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "EnergySaveCoolSetPoint";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==13)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TemperatureScale";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==14)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentTemperture";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==15)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "BatteryState";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==16)
		{
			// The three lists are declared as vectors so ksoap2 treats them as repeated content
			// rather than a single value.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "FanModeList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==17)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ThermostatModeList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==18)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ThermostatSupportedOpModeList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==19)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceStatusID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==20)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LyricUserID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==21)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceType";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==22)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "AutoChangeOverEnabled";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==23)
		{
			// The nested thermostat objects are typed by their own classes, which lets the
			// envelope serialize them as complex types.
			info.type = TccThermostat.class;
			info.name = "TccThermostat";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==24)
		{
			info.type = LyricThermostat.class;
			info.name = "LyricThermostat";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}


	

	/**
	 * Load properties from the SoapObject to the Object Fields
	 * @param input
	 * 		The object to read data from
	 * @param serializer 
	 * 		Envelope used to map nested objects
	 */
	public void loadFromSoap(Object input, ExtendedSoapSerializationEnvelope serializer) {

		// A null input returns at once, leaving every field, and the stored source, as they were.
		if (input == null)
			return;

		// This cast throws ClassCastException for anything that is not an AttributeContainer. The
		// cast happens before the source is stored.
		AttributeContainer soapObject = (AttributeContainer) input;
		// The source is recorded before the type check, so even a SoapPrimitive input is kept for
		// getOriginalXmlSource, although no fields are loaded from it.
		this.__source=input;
		if(input instanceof SoapObject)
		{
			SoapObject complexSoapObject=(SoapObject)input;
			int count =complexSoapObject.properties.size();
			// Children are processed in the order received, each matched by name. If an element
			// name repeats, the later value overwrites the earlier one.
			for (int i = 0; i < count; i++) {
				PropertyInfo info = complexSoapObject.getPropertyInfo(i);
				loadProperty(info, complexSoapObject,serializer);
			}
		}
	}

	/**
	 * Load the property to the Object Field
	 * @param fieldName
	 *			Soap Metadata
	 * @param objectSoap
	 * 			ComplexType Soap
	 * @param serializer
	 * 			SoapSerializationEnvelope, where Object Mapping information obtained
	 * @return 
	 *			true if property has been loaded
	 */
	public boolean loadProperty(PropertyInfo fieldName, SoapObject objectSoap, ExtendedSoapSerializationEnvelope serializer) {

			// The value may be a SoapPrimitive holding text, an already typed Java object, a
			// nested SoapObject, or null.
			Object propertySoapObject = (Object) fieldName.value;
			// Names are compared exactly and case-sensitively against the element names that
			// getPropertyInfo declares.
			if(fieldName.name.equals("LocationID"))
			{
			// A null value leaves the field unchanged, so LocationID stays at its previous value,
			// 0 after construction.
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						// Parses the element text: "12345" becomes 12345L. Text such as "" or
						// "12.5" makes Long.valueOf throw NumberFormatException, which propagates
						// out of loadFromSoap and abandons the remaining elements.
						this.LocationID = Long.valueOf(propertySoapObject.toString());
					}
				} else if(propertySoapObject instanceof Long) {
					this.LocationID = (Long) propertySoapObject;
				}
			}
			// Returns true for every recognised name, even when the value was null or of an
			// unexpected type and the field was left alone.
			return true;
			}
			else if(fieldName.name.equals("LocationName"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.LocationName = j;
					}
				} else if(propertySoapObject instanceof String) {
					this.LocationName = (String) propertySoapObject;
				}else		
				{	
					// A value that is neither primitive text nor a String, such as a nested
					// SoapObject, sets the field to an empty string.
					this.LocationName = "";
				}
			}
			return true;
			}
			else if(fieldName.name.equals("DeviceID"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.DeviceID = Long.valueOf(propertySoapObject.toString());
					}
				} else if(propertySoapObject instanceof Long) {
					this.DeviceID = (Long) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatID"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.ThermostatID = Long.valueOf(propertySoapObject.toString());
					}
				} else if(propertySoapObject instanceof Long) {
					this.ThermostatID = (Long) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatName"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.ThermostatName = j;
					}
				} else if(propertySoapObject instanceof String) {
					this.ThermostatName = (String) propertySoapObject;
				}else		
				{	
					this.ThermostatName = "";
				}
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatIndex"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						// Integer fields are converted by MiscUtils.parseInteger from the
						// primitive itself rather than by Integer.valueOf on its text.
						this.ThermostatIndex = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.ThermostatIndex = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("CurrentOpMode"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.CurrentOpMode = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.CurrentOpMode = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatMode"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.ThermostatMode = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.ThermostatMode = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatFanMode"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.ThermostatFanMode = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.ThermostatFanMode = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("HeatSetPoint"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.HeatSetPoint = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.HeatSetPoint = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("CoolSetPoint"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.CoolSetPoint = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.CoolSetPoint = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("EnergySaveHeatSetPoint"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.EnergySaveHeatSetPoint = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.EnergySaveHeatSetPoint = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("EnergySaveCoolSetPoint"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.EnergySaveCoolSetPoint = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.EnergySaveCoolSetPoint = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("TemperatureScale"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.TemperatureScale = j;
					}
				} else if(propertySoapObject instanceof String) {
					this.TemperatureScale = (String) propertySoapObject;
				}else		
				{	
					this.TemperatureScale = "";
				}
			}
			return true;
			}
			else if(fieldName.name.equals("CurrentTemperture"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.CurrentTemperture = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.CurrentTemperture = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("BatteryState"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.BatteryState = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.BatteryState = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("FanModeList"))
			{
			if (propertySoapObject != null) {
				// Passes the raw value and the target class to the envelope, which builds the
				// list. The result replaces any earlier list.
				ArrayOfModeInfo j = (ArrayOfModeInfo) serializer.get(  propertySoapObject,ArrayOfModeInfo.class, false);
				this.FanModeList = j;
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatModeList"))
			{
			if (propertySoapObject != null) {
				ArrayOfModeInfo j = (ArrayOfModeInfo) serializer.get(  propertySoapObject,ArrayOfModeInfo.class, false);
				this.ThermostatModeList = j;
			}
			return true;
			}
			else if(fieldName.name.equals("ThermostatSupportedOpModeList"))
			{
			if (propertySoapObject != null) {
				ArrayOfModeInfo j = (ArrayOfModeInfo) serializer.get(  propertySoapObject,ArrayOfModeInfo.class, false);
				this.ThermostatSupportedOpModeList = j;
			}
			return true;
			}
			else if(fieldName.name.equals("DeviceStatusID"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.DeviceStatusID = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.DeviceStatusID = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("LyricUserID"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.LyricUserID = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.LyricUserID = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("DeviceType"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.DeviceType = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.DeviceType = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("AutoChangeOverEnabled"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						// Boolean.valueOf accepts only "true", ignoring case, so "TRUE" gives
						// true. Any other text, for example "1", gives false.
						this.AutoChangeOverEnabled = Boolean.valueOf(propertySoapObject.toString());
					}
				} else if(propertySoapObject instanceof Boolean) {
					this.AutoChangeOverEnabled = (Boolean) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("TccThermostat"))
			{
			if (propertySoapObject != null) {
				// Nested objects are built by the envelope in the same way as the lists, with
				// TccThermostat.class as the target.
				TccThermostat j = (TccThermostat) serializer.get(  propertySoapObject,TccThermostat.class, false);
				this.TccThermostat = j;
			}
			return true;
			}
			else if(fieldName.name.equals("LyricThermostat"))
			{
			if (propertySoapObject != null) {
				LyricThermostat j = (LyricThermostat) serializer.get(  propertySoapObject,LyricThermostat.class, false);
				this.LyricThermostat = j;
			}
			return true;
			}
		
		// Unknown element names return false. loadFromSoap ignores this result, so extra elements
		// are skipped silently.
		return false;
	}

}
