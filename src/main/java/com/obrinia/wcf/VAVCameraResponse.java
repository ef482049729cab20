/*
 * Pairs a location id with a list of camera zones for SOAP exchange through ksoap2's
 * KvmSerializable interface, at indexes 0 and 1. loadFromSoap keeps the source container and hands
 * each child of a SoapObject to loadProperty. loadProperty sets the field whose element name
 * matches and returns false for any other name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VAVCameraResponse extends AttributeContainer implements KvmSerializable, Serializable{

	public Long LocationID = 0L;

	public ArrayOfCameraZoneInfo CameraZoneList;

	private transient Object __source = null;

	public Object getOriginalXmlSource() {
	return __source;
	}

	@Override
	public Object getProperty(int index) {
	switch (index) {
	case 0:
	return LocationID;
	case 1:
	// A missing zone list is returned as SoapPrimitive.NullSkip rather than null, while the id
	// starts at 0.
	return CameraZoneList != null?CameraZoneList:SoapPrimitive.NullSkip;
	}
	return null;
	}

	@Override
	public int getPropertyCount() {
	return 2;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	switch (index) {
	case 0:
	info.type = PropertyInfo.LONG_CLASS;
	info.name = "LocationID";
	info.namespace= "https://services.example/TC2/";
	break;
	case 1:
	// Typed as a vector to match the ArrayOfCameraZoneInfo list.
	info.type = PropertyInfo.VECTOR_CLASS;
	info.name = "CameraZoneList";
	info.namespace= "https://services.example/TC2/";
	break;
	default:break;
	}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public void loadFromSoap(Object container, ExtendedSoapSerializationEnvelope envelope) {
	if (container == null)
	return;
	AttributeContainer attributeContainer = ((AttributeContainer)container);
	this.__source = container;
	if (attributeContainer instanceof SoapObject) {
	final SoapObject props = (SoapObject) attributeContainer;
	int c = props.properties.size();
	for (int i = 0 ; i < c ; i++) {
	this.loadProperty(props.getPropertyInfo(i), props, envelope);
	}
	}
	}

	public boolean loadProperty(PropertyInfo info, SoapObject props, ExtendedSoapSerializationEnvelope envelope) {
	Object obj = info.value;
	if (info.name.equals("LocationID")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.LocationID = Long.valueOf(soapPrimitive.toString());
	} else if (obj instanceof Long) {
	this.LocationID = (Long)obj;
	}
	}
	return true;
	}
	if (info.name.equals("CameraZoneList")) {
	if (obj != null) {
	// The envelope converts the raw value into the list, and an absent element leaves
	// CameraZoneList null.
	this.CameraZoneList = (ArrayOfCameraZoneInfo) envelope.get(obj, ArrayOfCameraZoneInfo.class,false);
	}
	return true;
	}
	return false;
	}
	}
