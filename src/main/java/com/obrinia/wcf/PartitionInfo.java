/*
 * Converts a partition status record, an ID, an arming state, a responded flag and a trigger time,
 * between ksoap2 SOAP content and public fields, and serves as the base class for
 * PartitionDetails. Writing uses indexes 0 to 3 through getPropertyCount, getPropertyInfo and
 * getProperty; reading uses loadFromSoap, which passes each child of a SoapObject to loadProperty
 * by element name. The time is turned into text and back by the envelope's shared date-time
 * converter. Subclasses add indexes after getPropertyCount and defer to these methods for the
 * first four.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

/**
 * PartitionInfo
 */
public class PartitionInfo extends AttributeContainer implements KvmSerializable, Serializable {

	public Integer PartitionID=0;

	public Integer ArmingState=0;

	public Boolean IsAlarmResponded=false;

	/**
	 * Null unless loaded; getProperty then returns NullNilElement, so the element is written
	 * marked nil instead of being skipped like the null strings in sibling classes.
	 */
	public DateTime AlarmTriggerTimeLocalized;

	/**
	 * Transient, so Java serialization drops it and a deserialized copy reports no source.
	 */
	private transient Object __source;

	/** Get the original XML source this object was loaded from.
	 */
	public Object getOriginalXmlSource() {
		return __source;
	}

	/** Get the called property.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex == 0) {
			return PartitionID;
		}
		if(propertyIndex == 1) {
			return ArmingState;
		}
		if(propertyIndex == 2) {
			return IsAlarmResponded;
		}
		if(propertyIndex == 3) {
			// Sent as text from the shared converter, which is why getPropertyInfo declares this
			// index as STRING_CLASS.
			return AlarmTriggerTimeLocalized != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter()
					.getStringFromDateTime(AlarmTriggerTimeLocalized) : SoapPrimitive.NullNilElement;
		}
		// Subclasses call this for indexes they do not handle, so any index outside 0 to 3 ends
		// here as null.
		return null;
	}

	/** Does nothing.
	 */
	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	/** Get the property count
	 */
	@Override
	public int getPropertyCount() {
		// Subclasses add their own count to this value, so changing it shifts every subclass
		// index.
		return 4;
	}

	/** Get the property information.
	 * @param propertyIndex the property index
	 * @param arg1 the argument 1
	 * @param propertyInfo the property info
	 */
	@Override
	public void getPropertyInfo(int propertyIndex,
	                            Hashtable arg1, PropertyInfo propertyInfo) {
		// Fills the caller's PropertyInfo in place and leaves it untouched for other indexes,
		// which PartitionDetails relies on when it calls this after setting its own values.
		if(propertyIndex == 0){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "PartitionID";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 1){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "ArmingState";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 2){
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsAlarmResponded";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 3){
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AlarmTriggerTimeLocalized";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	/** Load the document properties.
	 * @param soapObject the source soap object
	 * @param envelope the soap serialization envelope
	 */
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if(soapObject == null) {
			return;
		}
		// Throws ClassCastException for any argument that is not an AttributeContainer.
		AttributeContainer obj = (AttributeContainer)soapObject;
		__source = obj;
		if(obj instanceof SoapObject) {
			SoapObject soapObj = (SoapObject)obj;
			int size = soapObj.properties.size();
			for (int i=0;i<size;i++)
			{
				PropertyInfo info = soapObj.getPropertyInfo(i);
				// Virtual call: on a PartitionDetails object this reaches the subclass override,
				// which falls back to this method for the four names here.
				loadProperty(info, soapObj, envelope);
			}
		}
	}

	/** Load the soap object's property.
	 * @param info the Ksoap2 property info
	 * @param soapObject the source object
	 * @param envelope the SOAP serialization envelope
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope) {
		// Returns true for the four known names even when the value was null and nothing changed.
		Object obj = info.value;
		if (info.name.equals("PartitionID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						PartitionID = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					PartitionID = (Integer)obj;
			}
			return true;
		}
		else if (info.name.equals("ArmingState"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						ArmingState = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					ArmingState = (Integer)obj;
			}
			return true;
		}
		else if (info.name.equals("IsAlarmResponded"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						// Boolean.valueOf is true only for the text true in any letter case, so
						// "1" sets false.
						IsAlarmResponded = Boolean.valueOf(j.toString());
					}
				}
				else if (obj instanceof Boolean)
					IsAlarmResponded = (Boolean)obj;
			}
			return true;
		}
		else if (info.name.equals("AlarmTriggerTimeLocalized"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						// Parsed by the same shared converter that getProperty uses to format, so
						// both directions use one text format.
						AlarmTriggerTimeLocalized = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
					}
				}
				else if (obj instanceof DateTime)
					AlarmTriggerTimeLocalized = (DateTime)obj;
			}
			return true;
		}
		// Unknown names return false; PartitionDetails has already checked its own names before
		// this point.
		return false;
	}

}
