/*
 * Maps a status and reason string pair to and from ksoap2 SOAP data. Indexes 0 and 1 expose status
 * and reason for sending. loadFromSoap records the source container and loads each child element
 * of a SoapObject by name through loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotResponse extends AttributeContainer implements KvmSerializable, Serializable {

	public String status;

	public String reason;

	private transient Object source;

	public Object getOriginalXmlSource()
	{
		return source;
	}

	public Object getProperty(int propertyIndex)
	{
		SnapshotResponse instance = this;

		if (propertyIndex == 0) {
			// Null strings use the skip sentinel, so the element is omitted.
			return (instance.status != null ? instance.status : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == 1) {
			return (instance.reason != null ? instance.reason : SoapPrimitive.NullSkip);
		}

		return null;
	}

	public int getPropertyCount()
	{
		return 2;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "status";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "reason";
			info.namespace = "https://services.vendor.example/TC2/";
		}
	}

	public void setProperty(int index, Object value)
	{
		// readonly or unknown
	}

	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		if (paramObj == null) return;
		AttributeContainer container = (AttributeContainer) paramObj;
		// Recorded even when the container is not a SoapObject and no field is loaded.
		source = container;
		if (container instanceof SoapObject)
		{
			SoapObject complex = (SoapObject) container;
			int i1 = complex.properties.size();
			for (int i0 = 0; i0 < i1; i0++)
			{
				PropertyInfo prop = complex.getPropertyInfo(i0);
				loadProperty(prop, complex, envelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo xmlProperty, SoapObject complexParent, ExtendedSoapSerializationEnvelope envelope)
	{
		Object xmlObject = (Object) xmlProperty.value;

		if (xmlProperty.name.equals("status"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Primitive text is taken as it is. A value of any other non-String type sets
					// an empty string, while a null value leaves the field unchanged.
					if (((SoapPrimitive) xmlObject).toString() != null) status = ((SoapPrimitive) xmlObject).toString();
				}
				else if (xmlObject instanceof String) {
					status = (String)xmlObject;
				}
				else {
					status = "";
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("reason"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) reason = ((SoapPrimitive) xmlObject).toString();
				}
				else if (xmlObject instanceof String) {
					reason = (String)xmlObject;
				}
				else {
					reason = "";
				}
			}
			
			return true;
		}
		
		// Unknown element names return false and change nothing.
		return false;
	}

}
