/*
 * Holds a numeric value with its unit text for SOAP exchange through ksoap2's KvmSerializable
 * interface, with the value at index 0 and the unit at index 1. loadFromSoap keeps the source
 * container and passes each child of a SoapObject to loadProperty. loadProperty matches on element
 * name and returns false for names it does not know.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ValueUnitType extends AttributeContainer implements KvmSerializable, Serializable{

	public Double value = 0.0;

	public String unit;

	private transient Object __source = null;

	public Object getOriginalXmlSource() {
	return __source;
	}

	@Override
	public Object getProperty(int index) {
	switch (index) {
	case 0:
	return value;
	case 1:
	return unit != null?unit:SoapPrimitive.NullSkip;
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
	// Given as Double.class, where the other properties use PropertyInfo constants.
	info.type = Double.class;
	info.name = "value";
	info.namespace= "https://services.example/TC2/";
	break;
	case 1:
	info.type = PropertyInfo.STRING_CLASS;
	info.name = "unit";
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
	if (info.name.equals("value")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.value = Double.valueOf(soapPrimitive.toString());
	} else if (obj instanceof Double) {
	this.value = (Double)obj;
	}
	}
	return true;
	}
	if (info.name.equals("unit")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
			this.unit = soapPrimitive.toString();
	} else if (obj instanceof String) {
	this.unit = (String)obj;
	} else this.unit = "";
	}
	return true;
	}
	return false;
	}
	}
