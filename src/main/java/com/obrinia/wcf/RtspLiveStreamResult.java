/*
 * Extends the base result type with one nested RtspLiveStreamResponse property. It is appended
 * after the base properties and converted through the envelope on load, while everything else is
 * delegated to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RtspLiveStreamResult extends WebMethodResults implements Serializable {

	public RtspLiveStreamResult() {
	}

	public RtspLiveStreamResponse RtspLiveStreamResponse;

	/**
	 * With a base count of n, index n returns RtspLiveStreamResponse, or NullSkip when it is null.
	 * Lower indices go to the base.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == super.getPropertyCount()) {
			return RtspLiveStreamResponse != null ? RtspLiveStreamResponse: SoapPrimitive.NullSkip;
		}
		return super.getProperty(propertyId);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	/**
	 * Declares the nested class as the type for the appended index, then always calls the base
	 * with the same index.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == super.getPropertyCount()) {info.type = RtspLiveStreamResponse.class; info.name = "RtspLiveStreamResponse"; info.namespace= "https://services.example/TC2/"; }
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument returns early. Otherwise parsing is done by the base class's loadFromSoap.
	 */
	@Override
	public void loadFromSoap(Object mainSoapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (mainSoapObject == null)
            return;
		AttributeContainer soapObject = (AttributeContainer)mainSoapObject;
		super.loadFromSoap(mainSoapObject, envelope);
	}

	/**
	 * A non-null value is converted by envelope.get into an RtspLiveStreamResponse, and a null
	 * leaves the field alone. Other names are handled by the base.
	 */
	@Override
	public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = pi.value; 

		if(pi.name.equals("RtspLiveStreamResponse"))
		{
			if(obj != null)
				this.RtspLiveStreamResponse = (RtspLiveStreamResponse)envelope.get(obj, RtspLiveStreamResponse.class, false);
			return true;
		}

		return super.loadProperty(pi, soapObject, envelope);
	}

}
