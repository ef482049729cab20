/*
 * Adds one VAVCameraResponse element to the WebMethodResults SOAP result, placed right after the
 * base class's properties. Index checks compare against super.getPropertyCount(), so the added
 * element sits at the base count and lower indexes go to the base class. loadProperty claims only
 * the element named VAVCameraResponse and passes every other name to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VAVCameraResult extends WebMethodResults implements Serializable{

	public VAVCameraResponse VAVCameraResponse;

	@Override
	public Object getProperty(int index) {
	if (index == super.getPropertyCount()){
	return VAVCameraResponse != null ? VAVCameraResponse : SoapPrimitive.NullSkip;
	}
	return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
	// Keep this in step with the index checks in getProperty and getPropertyInfo.
	return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	if (index == super.getPropertyCount()) {
	info.type = VAVCameraResponse.class;
	info.name = "VAVCameraResponse";
	info.namespace = "https://services.example/TC2/";
	}
	super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void loadFromSoap(Object container, ExtendedSoapSerializationEnvelope __envelope) {
	if (container == null)
	return;
	// The cast throws ClassCastException for a container that is not an AttributeContainer.
	AttributeContainer attributeContainer = ((AttributeContainer)container);
	super.loadFromSoap(container, __envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo __info, SoapObject __props, ExtendedSoapSerializationEnvelope __envelope) {
	Object obj = __info.value;
	if (__info.name.equals("VAVCameraResponse")) {
	if (obj != null) {
	this.VAVCameraResponse = (VAVCameraResponse) __envelope.get(obj, VAVCameraResponse.class, false);
	}
	return true;
	}else return super.loadProperty(__info, __props, __envelope);
	}
	}
