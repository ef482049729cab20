/*
 * Holds a four-field SOAP record of strings: status, url, reason and CameraType. getProperty and
 * getPropertyInfo map indices 0–3 to these fields in that order for the ksoap2 serializer, and
 * getPropertyCount must match. On receipt, loadFromSoap keeps the source object and feeds each
 * child property of a SoapObject to loadProperty, which fills the field of the same name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RtspLiveStreamResponse extends AttributeContainer implements KvmSerializable,Serializable {

	/**
	 * Filled by loadFromSoap. It is transient, so it does not survive Java serialization.
	 */
	private transient Object __source;
	public Object getOriginalXmlSource() { return __source; }

	public RtspLiveStreamResponse() {
	}

	public String status;
	public String url;
	public String reason;
	public String CameraType;

	/**
	 * A null field becomes SoapPrimitive.NullSkip, meaning the element is left out. Any index
	 * beyond 3 returns null.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == 0) {
			return status != null ? status: SoapPrimitive.NullSkip;
		} else if(propertyId == 1) {
			return url != null ? url: SoapPrimitive.NullSkip;
		} else if(propertyId == 2) {
			return reason != null ? reason: SoapPrimitive.NullSkip;
		} else if(propertyId == 3) {
			return CameraType != null ? CameraType: SoapPrimitive.NullSkip;
		}
		return null;
	}

	/**
	 * Must stay one more than the highest index handled in getProperty and getPropertyInfo.
	 */
	@Override
	public int getPropertyCount() {
		return 4;
	}

	/**
	 * An index beyond 3 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == 0) {info.type = PropertyInfo.STRING_CLASS; info.name = "status"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 1) {info.type = PropertyInfo.STRING_CLASS; info.name = "url"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 2) {info.type = PropertyInfo.STRING_CLASS; info.name = "reason"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 3) {info.type = PropertyInfo.STRING_CLASS; info.name = "CameraType"; info.namespace= "https://services.example/TC2/"; }
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument returns without touching __source. A value that is not an AttributeContainer
	 * throws ClassCastException. A non-SoapObject container is stored but sets no field.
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
			// loadProperty's result is ignored, so unknown elements are skipped. A repeated name
			// leaves the last value.
			for (int i = 0; i < size; i++) {
				PropertyInfo pi = inObj.getPropertyInfo(i);
				loadProperty(pi, inObj, envelope);
			}
		}
	}

	/**
	 * The name match is exact and case-sensitive. In each branch, a SoapPrimitive gives its text
	 * and a String is used directly. Any other non-null object, for example a nested SoapObject,
	 * gives "", and null keeps the previous value.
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

		if(pi.name.equals("url"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.url = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.url = (String)obj;
			else if(obj != null)
				this.url = "";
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

		if(pi.name.equals("CameraType"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.CameraType = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.CameraType = (String)obj;
			else if(obj != null)
				this.CameraType = "";
			return true;
		}

		// Returned only for names outside the four above. The caller in this class ignores it.
		return false;
	}

}
