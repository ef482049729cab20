/*
 * Holds a two-field SOAP record, status and reason, both strings. The index-based accessors expose
 * the fields to the ksoap2 serializer in the order status (0) then reason (1). loadFromSoap copies
 * values from a received SoapObject by element name through loadProperty, and keeps the received
 * object in __source.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RecordVideoResponse extends AttributeContainer implements KvmSerializable,Serializable {

	/**
	 * Set in loadFromSoap. Because it is transient, it is lost under Java serialization.
	 */
	private transient Object __source;
	public Object getOriginalXmlSource() { return __source; }

	public RecordVideoResponse() {
	}

	public String status;
	public String reason;

	/**
	 * Null fields become SoapPrimitive.NullSkip so the element is left out. Indices other than 0
	 * and 1 return null.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == 0) {
			return status != null ? status: SoapPrimitive.NullSkip;
		} else if(propertyId == 1) {
			return reason != null ? reason: SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == 0) {info.type = PropertyInfo.STRING_CLASS; info.name = "status"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 1) {info.type = PropertyInfo.STRING_CLASS; info.name = "reason"; info.namespace= "https://services.example/TC2/"; }
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument changes nothing, and a non-AttributeContainer throws ClassCastException.
	 * Only SoapObject children are read, and loadProperty's return value is ignored.
	 */
	public void loadFromSoap(Object mainSoapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (mainSoapObject == null)
            return;
		AttributeContainer soapObject = (AttributeContainer)mainSoapObject;
		__source = soapObject;
		if(soapObject instanceof SoapObject)
		{
			SoapObject inObj = (SoapObject)soapObject;
			int size = inObj.properties.size();
			for (int i = 0; i < size; i++) {
				PropertyInfo pi = inObj.getPropertyInfo(i);
				loadProperty(pi, inObj, envelope);
			}
		}
	}

	/**
	 * A SoapPrimitive gives its text, and a String is taken as is. Another non-null type gives "",
	 * and null leaves the field unchanged. Returns true for either known name, even when nothing
	 * was set.
	 */
	public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = pi.value; 
		if(pi.name.equals("status"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.status = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.status = (String)obj;
			else if(obj != null)
				this.status = "";
			return true;
		}

		if(pi.name.equals("reason"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.reason = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.reason = (String)obj;
			else if(obj != null)
				this.reason = "";
			return true;
		}

		return false;
	}

}
