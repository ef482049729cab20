/*
 * Maps a session-detail SOAP result onto five fields placed after the properties of
 * WebMethodResults, so any index below the base count goes to the superclass and the next five
 * belong here. getPropertyCount, getProperty and getPropertyInfo must agree on one order
 * (ModuleFlags, SessionID, UserInfo, Locations, InterfaceSchemaConfigInfo) so that each value is
 * paired with its name and type. Incoming data is matched by element name in loadProperty, and
 * names this class does not own fall back to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SessionDetailResultsEx extends WebMethodResults implements Serializable
{

/**
 * The complex members stay null until loadProperty sees a non-null element with the same name, and
 * getProperty reports them as skipped while they are null.
 */
public InterfaceSchemaConfigInfo InterfaceSchemaConfigInfo;
public UserInfoBasic UserInfo;
public ArrayOfLocationInfoBasicEx Locations;
public String ModuleFlags;

        public String SessionID;

public SessionDetailResultsEx ()
{
}
public Object getProperty(int arg0) {
	// The base count is the first index this class owns. With a base of 3, index 3 yields
	// ModuleFlags, index 7 yields InterfaceSchemaConfigInfo, and index 2 falls through to
	// super.getProperty.
	int offsetCounter = super.getPropertyCount();

    /* if super.getPropertyCount() is x then here I map:
	x + 0: ModuleFlags (SessionDetailResultsEx)
	x + 1: SessionID (SessionDetailResultsEx)
	x + 2: UserInfo (SessionDetailResultsEx)
	x + 3: Locations (SessionDetailResultsEx)
	x + 4: InterfaceSchemaConfigInfo (SessionDetailResultsEx)
    */
	if (arg0 == (offsetCounter + 0))
	{
		// A null member returns the SoapPrimitive.NullSkip marker instead of null, and ksoap2
		// treats that marker as an element to leave out when writing.
		return this.ModuleFlags != null ? this.ModuleFlags : SoapPrimitive.NullSkip;
	}
	if (arg0 == (offsetCounter + 1))
	{
		return this.SessionID != null ? this.SessionID : SoapPrimitive.NullSkip;
	}
	if (arg0 == (offsetCounter + 2))
	{
		return this.UserInfo != null ? this.UserInfo : SoapPrimitive.NullSkip;
	}
	if (arg0 == (offsetCounter + 3))
	{
		return this.Locations != null ? this.Locations : SoapPrimitive.NullSkip;
	}
	if (arg0 == (offsetCounter + 4))
	{
		return this.InterfaceSchemaConfigInfo != null ? this.InterfaceSchemaConfigInfo : SoapPrimitive.NullSkip;
	}

    return super.getProperty(arg0);
}
public int getPropertyCount() {
	// Adding five keeps indexes from the base count through base plus four valid. Changing the
	// member list means updating this number and both index maps together.
	int baseValue = super.getPropertyCount();
	// handle marshalling/unmarshalling for the members of this class:
    // ModuleFlags, SessionID, UserInfo, Locations, InterfaceSchemaConfigInfo
    return baseValue + 0 + 5;
}
@SuppressWarnings("rawtypes")
public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
	int offsetCounter = super.getPropertyCount();

    /*  now configure ModuleFlags, SessionID, UserInfo, Locations, InterfaceSchemaConfigInfo
     * if super.getPropertyCount() is x then here I map:
	x + 0: ModuleFlags (SessionDetailResultsEx)
	x + 1: SessionID (SessionDetailResultsEx)
	x + 2: UserInfo (SessionDetailResultsEx)
	x + 3: Locations (SessionDetailResultsEx)
	x + 4: InterfaceSchemaConfigInfo (SessionDetailResultsEx)
    */
	if (arg0 == (offsetCounter + 0))
	{
		arg2.type = PropertyInfo.STRING_CLASS;
		arg2.name = "ModuleFlags";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 1))
	{
		arg2.type = PropertyInfo.STRING_CLASS;
		arg2.name = "SessionID";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 2))
	{
		arg2.type = UserInfoBasic.class;
		arg2.name = "UserInfo";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 3))
	{
		// Locations is declared with the generic vector type, while loadProperty converts it
		// explicitly into ArrayOfLocationInfoBasicEx through the envelope.
		arg2.type = PropertyInfo.VECTOR_CLASS;
		arg2.name = "Locations";
		arg2.namespace = "https://ws.vendor.example/ns/";
	}
	else if (arg0 == (offsetCounter + 4))
	{
		arg2.type = InterfaceSchemaConfigInfo.class;
		arg2.name = "InterfaceSchemaConfigInfo";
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
	// The cast throws ClassCastException when the element is not an AttributeContainer, before the
	// superclass sees it.
	AttributeContainer pa = (AttributeContainer)element;
	super.loadFromSoap(element, envelope);
}
@SuppressWarnings("unchecked")
public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
{
	Object value = pi.value;

	// match the property name against the members of this class:
    // ModuleFlags
    if (pi.name.equals("ModuleFlags"))
    {
        // A null value leaves the field as it was but still returns true, so the element counts as
        // handled. For string members, a SoapPrimitive gives its text, a String is taken as is,
        // and any other non-null type becomes an empty string.
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
                    this.ModuleFlags = primitive.toString();
			}
			else if (value instanceof String)
			{
				this.ModuleFlags = (String)value;
			}
			else
			{
                this.ModuleFlags = "";
			}
        }
        return true;
    }
    // SessionID
    else if (pi.name.equals("SessionID"))
    {
        if (value != null)
        {
			if (value instanceof SoapPrimitive)
			{
				SoapPrimitive primitive = (SoapPrimitive)value;
				if (primitive.toString() != null)
                    this.SessionID = primitive.toString();
			}
			else if (value instanceof String)
			{
				this.SessionID = (String)value;
			}
			else
			{
                this.SessionID = "";
			}
        }
        return true;
    }
    // UserInfo
    else if (pi.name.equals("UserInfo"))
    {
        if (value != null)
        {
			// Complex members are built by the envelope's get for the named class, and a null
			// value keeps the previous object.
			this.UserInfo = (UserInfoBasic)envelope.get(value, UserInfoBasic.class, false);
        }
        return true;
    }
    // Locations
    else if (pi.name.equals("Locations"))
    {
        if (value != null)
        {
			this.Locations = (ArrayOfLocationInfoBasicEx)envelope.get(value, ArrayOfLocationInfoBasicEx.class, false);
        }
        return true;
    }
    // InterfaceSchemaConfigInfo
    else if (pi.name.equals("InterfaceSchemaConfigInfo"))
    {
        if (value != null)
        {
			this.InterfaceSchemaConfigInfo = (InterfaceSchemaConfigInfo)envelope.get(value, InterfaceSchemaConfigInfo.class, false);
        }
        return true;
    }

	// A false result means neither this class nor WebMethodResults recognized the element name.
	if (super.loadProperty(pi, soapObject, envelope))
		return true;

	return false;
}
}
