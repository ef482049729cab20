/*
 * Holds a record of smart-action limits read from SOAP, as a standalone KvmSerializable with fixed
 * indexes 0 to 4 rather than offsets after a base class. loadFromSoap keeps the incoming element
 * and walks its child properties in order, handing each one to loadProperty. loadProperty matches
 * by name and converts text into the Integer or Boolean members. getProperty and getPropertyInfo
 * must keep the same index order as the five entries counted by getPropertyCount.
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

public class SmartActionConfiguration extends AttributeContainer implements KvmSerializable, Serializable
{
public Integer MaximumSmartActions = 0;
public Integer MaximumNameLength = 0;
public Integer MaximumDevicesPerSmartAction = 0;
public Integer CurrentSmartActionCount = 0;
public Boolean UnicodeNameSupport = false;

public SmartActionConfiguration () 
{
}
public Object getProperty(int arg0) {
	switch(arg0)
	{
		case 0:	return this.MaximumSmartActions;
		case 1:	return this.MaximumNameLength;
		case 2:	return this.MaximumDevicesPerSmartAction;
		case 3:	return this.CurrentSmartActionCount;
		case 4:	return this.UnicodeNameSupport;
		// Indexes outside 0 to 4 return null rather than being passed to a superclass.
		default: return null;
	}
}
public int getPropertyCount() {
	return 5;
}
@SuppressWarnings("rawtypes")
public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
	switch(arg0)
	{
	case 0:
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "MaximumSmartActions";
		arg2.namespace = "https://ws.vendor.example/ns/";
		break;
	case 1:
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "MaximumNameLength";
		arg2.namespace = "https://ws.vendor.example/ns/";
		break;
	case 2:
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "MaximumDevicesPerSmartAction";
		arg2.namespace = "https://ws.vendor.example/ns/";
		break;
	case 3:
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "CurrentSmartActionCount";
		arg2.namespace = "https://ws.vendor.example/ns/";
		break;
	case 4:
		arg2.type = PropertyInfo.BOOLEAN_CLASS;
		arg2.name = "UnicodeNameSupport";
		arg2.namespace = "https://ws.vendor.example/ns/";
		break;
	// For an unknown index arg2 is left untouched, so the caller keeps whatever type and name it
	// already held.
	default:
		break;
	}
}
public void setProperty(int arg0, Object arg1) {
	// do nothing. This class is NOT read-write.
}

/**
 * Returns the element given to the most recent non-null loadFromSoap call, or null if no load has
 * happened.
 */
public Object getOriginalXmlSource() {
	return source;
}
/**
 * Being transient, the field is dropped by Java serialization, so a deserialized copy returns null
 * from getOriginalXmlSource.
 */
private transient Object source;
public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope) {
	if (element == null) return;
	AttributeContainer pa = (AttributeContainer)element;
	// The element is stored before its type is checked, so a container that is not a SoapObject is
	// remembered but fills no members.
	this.source = pa;
    if (source instanceof SoapObject)
    {
        SoapObject complexGroup = (SoapObject)source;
        // Children are applied in document order, so when a name appears twice the later value
        // wins. loadProperty's result is not used, so unknown names are skipped quietly.
        int size = complexGroup.properties.size();
        for (int i = 0; i < size; i++)
        {
            PropertyInfo property = complexGroup.getPropertyInfo(i);
            loadProperty(property, complexGroup, envelope);
        }
    }
}
public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
{
	Object value = pi.value;

	// match the property name against the members of this class:
    // MaximumSmartActions
    if (pi.name.equals("MaximumSmartActions"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
					this.MaximumSmartActions =  MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.MaximumSmartActions = (Integer)value;
			}
        }
        return true;
    }
    // MaximumNameLength
    else if (pi.name.equals("MaximumNameLength"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
					this.MaximumNameLength =  MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.MaximumNameLength = (Integer)value;
			}
        }
        return true;
    }
    // MaximumDevicesPerSmartAction
    else if (pi.name.equals("MaximumDevicesPerSmartAction"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
					this.MaximumDevicesPerSmartAction =  MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.MaximumDevicesPerSmartAction = (Integer)value;
			}
        }
        return true;
    }
    // CurrentSmartActionCount
    else if (pi.name.equals("CurrentSmartActionCount"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
					this.CurrentSmartActionCount =  MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.CurrentSmartActionCount = (Integer)value;
			}
        }
        return true;
    }
    // UnicodeNameSupport
    else if (pi.name.equals("UnicodeNameSupport"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				// Boolean.valueOf yields true only for "true" in any letter case, so text such as
				// "1" or "yes" gives false.
				if (primitive.toString() != null)
                    this.UnicodeNameSupport = Boolean.valueOf(primitive.toString());
			}
			else if (value instanceof Boolean)
			{
				this.UnicodeNameSupport = (Boolean)value;
			}
        }
        return true;
    }

	// There is no superclass loader to fall back on, so any unmatched name returns false.
	return false;
}
}
