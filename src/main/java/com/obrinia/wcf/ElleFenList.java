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
	public Object getProperty(int i)
	{
		if (i == 0)
			return ElleFensList == null ? SoapPrimitive.NullSkip : ElleFensList;
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 1;
	}

	@Override
	public void getPropertyInfo(int i, Hashtable ns, PropertyInfo pi)
	{
		if (i == 0) {
			pi.type = PropertyInfo.VECTOR_CLASS;
			pi.name = "ElleFensList";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int i, Object value)
	{
	}

	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soap == null)
			return;
		__source = soap;
		if (soap instanceof SoapObject) {
			SoapObject so = (SoapObject) soap;
			for (int i = 0; i < so.properties.size(); i++) {
				loadProperty(so.getPropertyInfo(i), so, envelope);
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
