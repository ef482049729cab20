/*
 * Maps a parsed SOAP element onto one field, ElleFensList, and back: loadFromSoap walks the
 * element's children and hands each to loadProperty, which fills the field only for the child
 * named ElleFensList, while the KvmSerializable methods expose that field as property 0 for
 * writing. Children with other names are ignored, and a source that is not a SoapObject is only
 * recorded.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The doorbells of one camera list: a single property at index 0 holding their array.
 */
public class ElleFenList extends AttributeContainer implements KvmSerializable, Serializable
{
	public ArrayOfElleFenInfo ElleFensList;
	private transient Object __source;

	public Object getOriginalXmlSource()
	{
		return __source;
	}

	@Override
	public Object getProperty(int index)
	{
		// Index 0 gives NullSkip while the list is unset; any other index gives null, in line with
		// the count of 1 from getPropertyCount.
		if (index == 0)
			return ElleFensList == null ? SoapPrimitive.NullSkip : ElleFensList;
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		// Any other index leaves info untouched.
		if (index == 0) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ElleFensList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int index, Object value)
	{
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soap == null)
			return;
		__source = soap;
		if (soap instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) soap;
			for (int i = 0; i < soapObject.properties.size(); i++) {
				loadProperty(soapObject.getPropertyInfo(i), soapObject, envelope);
			}
		}
	}

	/** A null value leaves the list unchanged but still counts as handled. */
	public boolean loadProperty(PropertyInfo info, SoapObject parent, ExtendedSoapSerializationEnvelope envelope)
	{
		if (info.name.equals("ElleFensList")) {
			if (info.value != null)
				ElleFensList = (ArrayOfElleFenInfo) envelope.get(info.value, ArrayOfElleFenInfo.class, false);
			return true;
		}
		return false;
	}
}
