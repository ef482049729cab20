/*
 * Holds one schedule for a smart action as a ksoap2 serializable object. For writing,
 * getPropertyCount, getProperty and getPropertyInfo describe ten fields through one shared index.
 * For reading, loadFromSoap fills the same fields from a received SoapObject: it walks the
 * incoming children in document order and hands each to loadProperty, which matches it by element
 * name. Index order therefore matters only for writing, and the names must agree between
 * getPropertyInfo and loadProperty. Numeric fields start at zero so an absent element still leaves
 * a defined value, while the date, time and both day lists stay null until received.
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

public class SmartActionSchedule extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * Raw object last passed to loadFromSoap, returned by getOriginalXmlSource; being transient,
	 * it is dropped by Java serialization and reads back as null afterwards.
	 */
	private transient Object originalSource = null;
	
	public Long SmartActionScheduleID = 0L;
	public Integer FrequencyType = 0;
	public String ScheduleDate;
	public ArrayOfInt DayOfWeek;
	public ArrayOfInt DayOfMonth;
	public String StartTime;
	public Integer Sunrise = 0;
	public Integer Sunset = 0;
	public Integer RandomMinutesBefore = 0;
	public Integer RandomMinutesAfter = 0;

	public SmartActionSchedule()
	{
	}

	public Object getOriginalXmlSource() {
		return originalSource;
	}

	@Override
	public Object getProperty(int index) {
		// Index order here must match getPropertyInfo and stay below getPropertyCount. Null
		// reference fields come back as the NullSkip marker in place of null, numeric fields are
		// returned as they are, and any index outside 0..9 returns null.
		if(index == 0)
			return SmartActionScheduleID;
		else if(index == 1)
			return FrequencyType;
		else if(index == 2)
			return ScheduleDate!=null?ScheduleDate:SoapPrimitive.NullSkip;
		else if(index == 3)
			return DayOfWeek!=null?DayOfWeek:SoapPrimitive.NullSkip;
		else if(index == 4)
			return DayOfMonth!=null?DayOfMonth:SoapPrimitive.NullSkip;
		else if(index == 5)
			return StartTime!=null?StartTime:SoapPrimitive.NullSkip;
		else if(index == 6)
			return Sunrise;
		else if(index == 7)
			return Sunset;
		else if(index == 8)
			return RandomMinutesBefore;
		else if(index == 9)
			return RandomMinutesAfter;
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled by getProperty and getPropertyInfo; raising it
		// without adding branches yields null values and blank property info.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		// These names are the element names loadProperty compares against when reading, so a
		// rename must change both places; both day lists are declared as vectors, and an index
		// outside 0..9 leaves info untouched.
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SmartActionScheduleID";
			info.namespace = "https://services.example/ns/";
		} else if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FrequencyType";
			info.namespace = "https://services.example/ns/";
		} else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ScheduleDate";
			info.namespace = "https://services.example/ns/";
		} else if (index == 3) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DayOfWeek";
			info.namespace = "https://services.example/ns/";
		} else if (index == 4) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DayOfMonth";
			info.namespace = "https://services.example/ns/";
		} else if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StartTime";
			info.namespace = "https://services.example/ns/";
		} else if (index == 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Sunrise";
			info.namespace = "https://services.example/ns/";
		} else if (index == 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Sunset";
			info.namespace = "https://services.example/ns/";
		} else if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RandomMinutesBefore";
			info.namespace = "https://services.example/ns/";
		} else if (index == 9) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RandomMinutesAfter";
			info.namespace = "https://services.example/ns/";
		}
	}

	/**
	 * No-op: values set through the KvmSerializable interface are dropped, so fields are filled
	 * only by loadFromSoap or by direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
	
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
		// A null source leaves every field at its current value and does not touch originalSource.
		if(obj == null)
			return;
		
		// The cast throws ClassCastException if obj is not an AttributeContainer; a SoapPrimitive
		// passes the cast but is only recorded, because only a SoapObject has child properties to
		// walk.
		AttributeContainer soapObject = (AttributeContainer)obj;
		originalSource = soapObject;
		if(soapObject instanceof SoapObject)
		{
			int size = ((SoapObject)soapObject).properties.size();
			for(int i = 0; i < size; i++) {
				PropertyInfo property = ((SoapObject)soapObject).getPropertyInfo(i);
				// The boolean result is ignored, so unknown element names are skipped silently; a
				// name repeated in the document overwrites the value read earlier.
				loadProperty(property, (SoapObject)soapObject, __envelope);
			}
		}
	}
	
	public boolean loadProperty(PropertyInfo property,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope __envelope) {
		
		// A branch returns true once its name matches, even when the value is null and nothing is
		// assigned; false means the name is not one of the ten fields.
		Object j = property.value;
	   	if(property.name.equals("SmartActionScheduleID")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						// Text is parsed with Long.valueOf, so "42" gives 42L and non-numeric text
						// throws NumberFormatException; a value that is neither SoapPrimitive nor
						// Long leaves the field unchanged.
						SmartActionScheduleID = Long.valueOf(((SoapPrimitive)j).toString());
					}
				}else if (j instanceof Long){
					SmartActionScheduleID = (Long) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("FrequencyType")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						FrequencyType = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					FrequencyType = (Integer) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("ScheduleDate")) 
	   	{
	   		if(j != null)
			{
	   			// Unlike the numeric fields, a non-null value that is neither SoapPrimitive nor
	   			// String resets this field to an empty string instead of leaving it alone;
	   			// StartTime follows the same rule.
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						ScheduleDate = ((SoapPrimitive)j).toString();
					}
				}else if (j instanceof String){
					ScheduleDate = (String) j;
	   		}
	   			else
	   				ScheduleDate = "";
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("DayOfWeek")) 
	   	{
	   		if(j != null)
			{
	   			// The envelope converts the raw value into an ArrayOfInt; a null value leaves the
	   			// previous array in place, which is null on a fresh object.
	   			DayOfWeek = (ArrayOfInt)__envelope.get(j, ArrayOfInt.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("DayOfMonth")) 
	   	{
	   		if(j != null)
			{
	   			DayOfMonth = (ArrayOfInt)__envelope.get(j, ArrayOfInt.class, false);
	   		}
	   		return true;
	   	}
	   	else if(property.name.equals("StartTime")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						StartTime = ((SoapPrimitive)j).toString();
					}
				}else if (j instanceof String){
					StartTime = (String) j;
	   		}
	   			else
	   				StartTime = "";
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("Sunrise")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						// Same pattern as FrequencyType: text goes through MiscUtils.parseInteger,
						// an Integer is taken as is, and any other type is ignored.
						Sunrise = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					Sunrise = (Integer) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("Sunset")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						Sunset = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					Sunset = (Integer) j;
	   		}
			}	
	   		return true;
	   	}
	   	else if(property.name.equals("RandomMinutesBefore")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						RandomMinutesBefore = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					RandomMinutesBefore = (Integer) j;
	   		}
			}				
	   		return true;
	   	}
	   	else if(property.name.equals("RandomMinutesAfter")) 
	   	{
	   		if(j != null)
			{
	   			if(j instanceof SoapPrimitive){
					if(((SoapPrimitive)j).toString() != null)
					{
						RandomMinutesAfter = MiscUtils.parseInteger((SoapPrimitive)j);
					}
				}else if (j instanceof Integer){
					RandomMinutesAfter = (Integer) j;
	   		}
			}			
	   		return true;
	   	}
	   	// Reached only for names that no branch recognises.
	   	return false;
	}

}
