/*
 * Extends the base result type with a single nested RecordVideoResponse property. It is appended
 * after the base class's properties and converted through the envelope when loading, while all
 * other indices and names are handled by the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RecordVideoResponseResult extends WebMethodResults implements Serializable {

	public RecordVideoResponseResult() {
	}

	public RecordVideoResponse RecordVideoResponse;

	/**
	 * With a base count of n, index n returns RecordVideoResponse, or NullSkip when it is null.
	 * Indices below n are answered by the base.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == super.getPropertyCount()) {
			return RecordVideoResponse != null ? RecordVideoResponse: SoapPrimitive.NullSkip;
		}
		return super.getProperty(propertyId);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	/**
	 * Sets the nested class type so the serializer knows what to build for this element, then
	 * always calls the base with the same index.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == super.getPropertyCount()) {info.type = RecordVideoResponse.class; info.name = "RecordVideoResponse"; info.namespace= "https://services.example/TC2/"; }
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument returns early. Otherwise the base class's loadFromSoap does the parsing.
	 */
	@Override
	public void loadFromSoap(Object mainSoapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (mainSoapObject == null)
            return;
		AttributeContainer soapObject = (AttributeContainer)mainSoapObject;
		super.loadFromSoap(mainSoapObject, envelope);
	}

	/**
	 * A non-null value is converted to RecordVideoResponse by envelope.get, and a null leaves the
	 * field as it was. Unmatched names fall through to the base.
	 */
	@Override
	public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = pi.value; 

		if(pi.name.equals("RecordVideoResponse"))
		{
			if(obj != null)
				this.RecordVideoResponse = (RecordVideoResponse)envelope.get(obj, RecordVideoResponse.class, false);
			return true;
		}

		return super.loadProperty(pi, soapObject, envelope);
	}

}
