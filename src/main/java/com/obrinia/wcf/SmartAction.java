/*
 * Binds a smart-action record to SOAP by appending eight properties after those of
 * SmartActionSubAction, so each index is read as an offset from the superclass count. getProperty,
 * getPropertyInfo and getPropertyCount share one index order. loadProperty reads incoming elements
 * by name, turns SoapPrimitive text into a long, integers, a string or a Joda DateTime, and passes
 * names it does not recognize to the superclass. Numeric members start at zero and are always
 * returned for output, whereas Name and Created are left out when null.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class SmartAction extends SmartActionSubAction implements Serializable
{
/**
 * Because of the boxed zero defaults, getProperty returns 0 for these members rather than skipping
 * them when the response never supplied them.
 */
public Long SmartActionID = 0L;
public Integer SmartActionIndex = 0;
public String Name;
public Integer TriggerType = 0;
public DateTime Created;
public Integer State = 0;
public Integer SyncStatus = 0;
public Integer SmartActionIconId = 0;

public SmartAction () 
{
}

public Object getProperty(int arg0) {
	// For example, if SmartActionSubAction reports 4 properties, index 4 is SmartActionID, 8 is
	// Created and 11 is SmartActionIconId, while indexes 0 to 3 are answered by super.getProperty.
	int offsetCounter = super.getPropertyCount();
	
    /* if super.getPropertyCount() is x then here I map:
	x + 0: SmartActionID (SmartAction)
	x + 1: SmartActionIndex (SmartAction)
	x + 2: Name (SmartAction)
	x + 3: TriggerType (SmartAction)
	x + 4: Created (SmartAction)
	x + 5: State (SmartAction)
	x + 6: SyncStatus (SmartAction)
	x + 7: SmartActionIconId (SmartAction)
    */
	if (arg0 == (offsetCounter + 0))
	{
		return this.SmartActionID;
	}
	if (arg0 == (offsetCounter + 1))
	{
		return this.SmartActionIndex;
	}
	if (arg0 == (offsetCounter + 2))
	{
		return this.Name != null ? this.Name : SoapPrimitive.NullSkip;
	}
	if (arg0 == (offsetCounter + 3))
	{
		return this.TriggerType;
	}
	if (arg0 == (offsetCounter + 4))
	{
		// Created is written as text produced by the shared date-time converter, which is why
		// getPropertyInfo declares it with the string type. A null date is skipped.
		return this.Created != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(this.Created) : SoapPrimitive.NullSkip;
	}
	if (arg0 == (offsetCounter + 5))
	{
		return this.State;
	}
	if (arg0 == (offsetCounter + 6))
	{
		return this.SyncStatus;
	}
	if (arg0 == (offsetCounter + 7))
	{
		return this.SmartActionIconId;
	}

	return super.getProperty(arg0);
}
public int getPropertyCount() {
	// Eight must match the eight index branches in getProperty and getPropertyInfo, so adding a
	// member needs all three methods updated together.
	int baseValue = super.getPropertyCount();
	// handle marshalling/unmarshalling for the members of this class: 
    // SmartActionID, SmartActionIndex, Name, TriggerType, Created, State, SyncStatus, SmartActionIconId
    return baseValue + 0 + 8;
}
@SuppressWarnings("rawtypes")
public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
	int offsetCounter = super.getPropertyCount();
	
    /*  now configure SmartActionID, SmartActionIndex, Name, TriggerType, Created, State, SyncStatus, SmartActionIconId
     * if super.getPropertyCount() is x then here I map:
	x + 0: SmartActionID (SmartAction)
	x + 1: SmartActionIndex (SmartAction)
	x + 2: Name (SmartAction)
	x + 3: TriggerType (SmartAction)
	x + 4: Created (SmartAction)
	x + 5: State (SmartAction)
	x + 6: SyncStatus (SmartAction)
	x + 7: SmartActionIconId (SmartAction)
    */
	if (arg0 == (offsetCounter + 0))
	{
		// SmartActionID is the only member typed as a long, which matches the Long.valueOf parsing
		// in loadProperty.
		arg2.type = PropertyInfo.LONG_CLASS;
		arg2.name = "SmartActionID";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 1))
	{
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "SmartActionIndex";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 2))
	{
		arg2.type = PropertyInfo.STRING_CLASS;
		arg2.name = "Name";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 3))
	{
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "TriggerType";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 4))
	{
		arg2.type = PropertyInfo.STRING_CLASS;
		arg2.name = "Created";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 5))
	{
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "State";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 6))
	{
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "SyncStatus";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 7))
	{
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "SmartActionIconId";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}

	// let the base class fill in its own properties:
	super.getPropertyInfo(arg0, arg1, arg2);
}
public void setProperty(int arg0, Object arg1) {
	// do nothing. Members of this class are NOT read-write.
}
public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope) {
	// The cast throws when the element is not an AttributeContainer. All reading of child elements
	// is then left to the superclass, which calls back into loadProperty by name.
	if (element == null) return;
	AttributeContainer pa = (AttributeContainer)element;
	super.loadFromSoap(element, envelope);
}
@SuppressWarnings("unchecked")
public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
{
	Object value = pi.value;

	// match the property name against the members of this class:
    // SmartActionID
    if (pi.name.equals("SmartActionID"))
    {
        // A null value leaves the field unchanged but still reports the element as handled.
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				// Long.valueOf throws NumberFormatException for text that is not a plain decimal
				// long, such as "12a", and nothing here catches it. A value of any type other than
				// SoapPrimitive or Long is ignored.
				if (primitive.toString() != null)
                    this.SmartActionID = Long.valueOf(primitive.toString());
			}
			else if (value instanceof Long)
			{
				this.SmartActionID = (Long)value;
			}
        }
        return true;
    }
    // SmartActionIndex
    else if (pi.name.equals("SmartActionIndex"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				// The integer members pass their text to MiscUtils.parseInteger. A value that is
				// neither a SoapPrimitive nor an Integer is ignored without changing the field.
				if (primitive.toString() != null)
				    this.SmartActionIndex = MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.SmartActionIndex = (Integer)value;
			}
        }
        return true;
    }
    // Name
    else if (pi.name.equals("Name"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
                    this.Name = primitive.toString();
			}
			else if (value instanceof String)
			{
				this.Name = (String)value;
			}
			else
			{
                // Name alone has a fallback: any other non-null value type sets it to an empty
                // string.
                this.Name = "";
			}
        }
        return true;
    }
    // TriggerType
    else if (pi.name.equals("TriggerType"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
				    this.TriggerType = MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.TriggerType = (Integer)value;
			}
        }
        return true;
    }
    // Created
    else if (pi.name.equals("Created"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				// Parsing uses the same shared converter that formats Created in getProperty.
				if (primitive.toString() != null)
                    this.Created = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(primitive.toString());
			}
			else if (value instanceof DateTime)
			{
				this.Created = (DateTime)value;
			}
        }
        return true;
    }
    // State
    else if (pi.name.equals("State"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
				    this.State = MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.State = (Integer)value;
			}
        }
        return true;
    }
    // SyncStatus
    else if (pi.name.equals("SyncStatus"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
				    this.SyncStatus = MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.SyncStatus = (Integer)value;
			}
        }
        return true;
    }
    // SmartActionIconId
    else if (pi.name.equals("SmartActionIconId"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
				    this.SmartActionIconId = MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.SmartActionIconId = (Integer)value;
			}
        }
        return true;
    }

	// A false result means neither SmartAction nor SmartActionSubAction knew the element name.
	if (super.loadProperty(pi, soapObject, envelope))
		return true;

	return false;
}
}
