/*
 * Extends the WebMethodResults SOAP result with one string field, Note, placed after the inherited
 * properties. Writing and loading both find the new field at the index equal to the parent's
 * property count, so its slot moves if the parent's count changes. An incoming property named
 * "Note" is handled here, and every other name is passed up to the parent's loadProperty.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class NotesResult extends WebMethodResults implements java.io.Serializable
{
	public String Note;

	public NotesResult()
	{
	}

	/**
	 * Only index baseCount belongs to this class. For example, with three inherited properties,
	 * index 3 returns Note and indices 0 to 2 go to the parent. A null Note yields NullSkip, so
	 * the element is left out rather than written empty.
	 */
	public Object getProperty(int propertyIndex)
	{
		int baseCount = super.getPropertyCount();
		if (propertyIndex == baseCount + 0)
		{
			return this.Note != null ? this.Note : SoapPrimitive.NullSkip;
		}

		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	/**
	 * Sets the type and name for the Note slot, then runs the parent call for every index, the
	 * Note slot included, so inherited indices are still described by the parent.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable namespaceMappingTable, PropertyInfo propertyInfo)
	{
		int baseCount = super.getPropertyCount();
		if (propertyIndex == baseCount + 0)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Note";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(propertyIndex, namespaceMappingTable, propertyInfo);
	}

	public void setProperty(int index, Object value)
	{
	}

	/**
	 * Null input is ignored; otherwise all loading is left to the parent's loadFromSoap.
	 */
	public void loadFromSoap(Object soapObject_, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject_ == null)
			return;

		AttributeContainer soapObject = (AttributeContainer)soapObject_;

		super.loadFromSoap(soapObject_, envelope);
	}

    /**
     * Claims the property and returns true even when its value is null, in which case Note keeps
     * its prior value. A SoapPrimitive supplies its text, a String is kept as is, and any other
     * non-null type sets Note to an empty string.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean retVal = false;
        Object obj = propertyInfo.value;

        if (propertyInfo.name.equals("Note"))
        {
            retVal = true;

            if (obj != null)
            {
                if (obj instanceof SoapPrimitive)
                {
                    SoapPrimitive j = (SoapPrimitive)(obj);
                    if (j.toString() != null)
                        this.Note = j.toString();
                }
                else if (obj instanceof String)
                    this.Note = (String)obj;
                else
                    this.Note = "";
            }
        }

        // Names not matched here fall through to the parent, so inherited fields still load
        // through this override.
        if (!retVal)
        {
            retVal = super.loadProperty(propertyInfo, soapObject, envelope);
        }

        return retVal;
    }
}
