/*
 * Holds one thermostat reading and its limits, and moves them to and from ksoap2 SOAP objects.
 * Twelve fields are exposed under fixed indexes 0 to 11. getProperty and getPropertyInfo must
 * agree on each index so that a field's value and its name and type stay matched. loadFromSoap
 * keeps the incoming object as the XML source, then passes each child property to loadProperty.
 * loadProperty matches children by element name, not by position, so the order of children in the
 * response does not matter. Children that are absent or null leave a field at its initial value: 0
 * for Integer fields and null for String fields.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class LyricThermostatdata extends AttributeContainer implements KvmSerializable,java.io.Serializable
{
	/**
	 * Set only by loadFromSoap. Because the field is transient, Java serialization does not write
	 * it, and it is null after an object is deserialized.
	 */
	private transient Object __source;
	/**
	 * Integer fields start at 0 rather than null. A reading the response never sends therefore
	 * reads as 0, the same as a real zero.
	 */
	public Integer IndoorHumidity=0;
	public Integer OutdoorHumidity=0;
	public Integer OutdoorTemperature=0;
	public String TempHoldTime;
	public Integer MinHeatSetPoint=0;
	public Integer MaxHeatSetPoint=0;
	public Integer MinCoolSetPoint=0;
	public Integer MaxCoolSetPoint=0;
	public String DeadbandforF;
	public String DeadbandforC;
	public Integer ThermostatScheduleType=0;
	public Integer ThermostatScheduleStatus=0;

	public LyricThermostatdata()
	{

	}

	public Object getOriginalXmlSource()
	{
		return __source;
	}

	/**
	 * Each index from 0 to 11 maps to one field, in the same order getPropertyInfo uses. Any other
	 * index, including negative ones, returns null.
	 */
	public Object getProperty(int propertyIndex)
	{
		if(propertyIndex==0)
		{
			return IndoorHumidity;
		}
		if(propertyIndex==1)
		{
			return OutdoorHumidity;
		}
		if(propertyIndex==2)
		{
			return OutdoorTemperature;
		}
		if(propertyIndex==3)
		{
			// String fields that are still null return the NullSkip marker instead of null. The
			// three String fields at indexes 3, 8 and 9 follow this rule.
			return TempHoldTime!=null?TempHoldTime:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==4)
		{
			return MinHeatSetPoint;
		}
		if(propertyIndex==5)
		{
			return MaxHeatSetPoint;
		}
		if(propertyIndex==6)
		{
			return MinCoolSetPoint;
		}
		if(propertyIndex==7)
		{
			return MaxCoolSetPoint;
		}
		if(propertyIndex==8)
		{
			return DeadbandforF!=null?DeadbandforF:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==9)
		{
			return DeadbandforC!=null?DeadbandforC:SoapPrimitive.NullSkip;
		}
		if(propertyIndex==10)
		{
			return ThermostatScheduleType;
		}
		if(propertyIndex==11)
		{
			return ThermostatScheduleStatus;
		}
		return null;
	}

	/**
	 * Must equal the number of indexes that getProperty and getPropertyInfo handle. If a field is
	 * added, all three methods need the new index.
	 */
	public int getPropertyCount()
	{
		return 12;
	}
	
	public void setProperty(int arg0,Object arg1)
	{

	}
	
	/**
	 * Fills in the type, element name and namespace for the given index. For an index outside 0 to
	 * 11, propertyInfo is left untouched.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
	{
		if (propertyIndex==0)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "IndoorHumidity";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==1)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "OutdoorHumidity";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==2)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "OutdoorTemperature";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==3)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "TempHoldTime";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==4)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "MinHeatSetPoint";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==5)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "MaxHeatSetPoint";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==6)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "MinCoolSetPoint";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==7)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "MaxCoolSetPoint";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==8)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DeadbandforF";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==9)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DeadbandforC";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==10)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "ThermostatScheduleType";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
		else if (propertyIndex==11)
		{
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "ThermostatScheduleStatus";
			propertyInfo.namespace = "https://soap.example/ns/";
		}
	}

	/**
	 * A null input returns at once and leaves every field and the stored source as they were.
	 */
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		if(soapObject==null)
			return;
		// This cast throws ClassCastException for an input that is not an AttributeContainer.
		AttributeContainer richSoapObject = (AttributeContainer)soapObject;
		__source=richSoapObject;
		// An AttributeContainer that is not a SoapObject is still stored as the source, but none
		// of its values are loaded.
		if(richSoapObject instanceof SoapObject)
		{
			SoapObject soapObj=(SoapObject)richSoapObject;
			int size = soapObj.properties.size();
			// Each child is passed to loadProperty. Because the false return for unknown names is
			// ignored, extra elements in the response are skipped without error.
			for (int i=0;i<size;i++)
			{
				loadProperty(soapObj.getPropertyInfo(i),soapObj,envelope);
			}
		}
	}

	/**
	 * Returns true when the element name matches one of the twelve fields, and false for any other
	 * name, so callers can tell a known element from an unknown one.
	 */
	public boolean loadProperty(PropertyInfo xp,SoapObject headerResult,ExtendedSoapSerializationEnvelope envelope)
	{
		Object soapChild=xp.value;
		if(xp.name.equals("IndoorHumidity"))
		{
			// A null value leaves IndoorHumidity unchanged, but the method still reports the name
			// as handled.
			if(soapChild==null)
			{

			}
			else
			{
				// A SoapPrimitive is parsed as text through MiscUtils.parseInteger. An Integer
				// that ksoap2 has already converted is used directly. Any other type leaves the
				// field unchanged.
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					IndoorHumidity=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				IndoorHumidity=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("OutdoorHumidity"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					OutdoorHumidity=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				OutdoorHumidity=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("OutdoorTemperature"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					OutdoorTemperature=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				OutdoorTemperature=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("TempHoldTime"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				// String fields use a different fallback from Integer fields: a value of any
				// unexpected type sets the field to "" rather than leaving it as it was.
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					TempHoldTime=(String)property.toString();
				}
				else if(soapChild instanceof String)
				TempHoldTime=(String)soapChild;
				else
				TempHoldTime="";
			}
			return true;
		}
		else if(xp.name.equals("MinHeatSetPoint"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					MinHeatSetPoint=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				MinHeatSetPoint=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("MaxHeatSetPoint"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					MaxHeatSetPoint=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				MaxHeatSetPoint=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("MinCoolSetPoint"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					MinCoolSetPoint=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				MinCoolSetPoint=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("MaxCoolSetPoint"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					MaxCoolSetPoint=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				MaxCoolSetPoint=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("DeadbandforF"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					DeadbandforF=(String)property.toString();
				}
				else if(soapChild instanceof String)
				DeadbandforF=(String)soapChild;
				else
				DeadbandforF="";
			}
			return true;
		}
		else if(xp.name.equals("DeadbandforC"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					DeadbandforC=(String)property.toString();
				}
				else if(soapChild instanceof String)
				DeadbandforC=(String)soapChild;
				else
				DeadbandforC="";
			}
			return true;
		}
		else if(xp.name.equals("ThermostatScheduleType"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					ThermostatScheduleType=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				ThermostatScheduleType=(Integer)soapChild;
			}
			return true;
		}
		else if(xp.name.equals("ThermostatScheduleStatus"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				// This is the last of the twelve names. The order of these checks does not matter
				// because each name appears only once.
				if (soapChild instanceof SoapPrimitive)
				{
					SoapPrimitive property = (SoapPrimitive) soapChild;
					if (property.toString()!=null)
					ThermostatScheduleStatus=(Integer)MiscUtils.parseInteger(property);
				}
				else if(soapChild instanceof Integer)
				ThermostatScheduleStatus=(Integer)soapChild;
			}
			return true;
		}
		else
		return false;
	}
}
