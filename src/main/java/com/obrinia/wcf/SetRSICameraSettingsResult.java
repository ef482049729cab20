package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

/**
 * Response type adding one member, PanelAttributesResult, at index super.getPropertyCount(). With
 * a base count of 3 it is index 3.
 */
public class SetRSICameraSettingsResult extends WebMethodResults implements Serializable
{
public Integer PanelAttributesResult = 0;

public SetRSICameraSettingsResult ()
{
}

public Object getProperty(int arg0) {
	int offsetCounter = super.getPropertyCount();

    /* if super.getPropertyCount() is x then here i map:
	x + 0 : PanelAttributesResult (SetRSICameraSettingsResult)
    */
	if (arg0 == (offsetCounter + 0))
	{
		// PanelAttributesResult starts at 0, so before any load this returns 0 rather than null.
		return this.PanelAttributesResult;
	}

	return super.getProperty(arg0);
}
public int getPropertyCount() {
	// one extra property for this class: PanelAttributesResult
	return super.getPropertyCount() + 1;
}
@SuppressWarnings("rawtypes")
public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
	int offsetCounter = super.getPropertyCount();

	// now configure PanelAttributesResult
    /* if super.getPropertyCount() is x then here i map:
	x + 0: PanelAttributesResult (SetRSICameraSettingsResult)
    */
	if (arg0 == (offsetCounter + 0))
	{
		arg2.type = PropertyInfo.INTEGER_CLASS;
		arg2.name = "PanelAttributesResult";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}

	// let the base class fill in its own properties:
	super.getPropertyInfo(arg0, arg1, arg2);
}
public void setProperty(int arg0, Object arg1) {
	// do nothing. Members of this class are NOT read-write.
}
public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope) {
	if (element == null) return;
	AttributeContainer pa = (AttributeContainer)element;
	super.loadFromSoap(element, envelope);
}
@SuppressWarnings("unchecked")
public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
{
	Object value = pi.value;

	// match the property name against the members of this class:
    // PanelAttributesResult
    if (pi.name.equals("PanelAttributesResult"))
    {
		// handle Nullable field:
        if (value != null)
        {
			// Values that are neither a SoapPrimitive nor an Integer are ignored, so the previous
			// value stays in place, and that is 0 by default.
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
					this.PanelAttributesResult =  MiscUtils.parseInteger(primitive);
			}
			else if (value instanceof Integer)
			{
				this.PanelAttributesResult = (Integer)value;
			}
        }
        return true;
    }

	if(super.loadProperty(pi, soapObject, envelope))
		return true;

	return false;
}
}
