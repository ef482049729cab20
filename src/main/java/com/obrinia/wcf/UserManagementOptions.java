/*
 * Holds two boolean user-code settings that are read from and written to SOAP through ksoap2's
 * KvmSerializable indexed property model. loadFromSoap records the source container and, for a
 * SoapObject, feeds each child property to loadProperty, which matches it by element name.
 * getProperty and getPropertyInfo expose the same two fields at fixed indexes 0 and 1 for
 * serialization.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UserManagementOptions extends AttributeContainer implements KvmSerializable, Serializable{

	public Boolean IsOptedForUserCodeManagement = Boolean.FALSE;

	public Boolean IsUserCodeDisplayed = Boolean.FALSE;

	/**
	 * Transient, so the raw XML container is dropped when the object goes through Java
	 * serialization.
	 */
	private transient Object __source = null;

	public Object getOriginalXmlSource() {
	return __source;
	}

	@Override
	public Object getProperty(int index) {
	switch (index) {
	case 0:
	return IsOptedForUserCodeManagement;
	case 1:
	return IsUserCodeDisplayed;
	}
	// Indexes other than 0 and 1 give null, and getPropertyInfo leaves info untouched for them.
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
	info.type = PropertyInfo.BOOLEAN_CLASS;
	info.name = "IsOptedForUserCodeManagement";
	info.namespace= "https://services.example/TC2/";
	break;
	case 1:
	info.type = PropertyInfo.BOOLEAN_CLASS;
	info.name = "IsUserCodeDisplayed";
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
	// The boolean result of loadProperty is ignored, so elements with unknown names are skipped
	// silently.
	this.loadProperty(props.getPropertyInfo(i), props, envelope);
	}
	}
	}

	public boolean loadProperty(PropertyInfo info, SoapObject props, ExtendedSoapSerializationEnvelope envelope) {
	Object obj = info.value;
		if (info.name.equals("IsOptedForUserCodeManagement")) {
		if (obj != null) {
		if (obj instanceof SoapPrimitive) {
		SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
		if (soapPrimitive.toString() != null)
			this.IsOptedForUserCodeManagement = Boolean.valueOf(soapPrimitive.toString());
			} else if (obj instanceof Boolean) {
			 this.IsOptedForUserCodeManagement = (Boolean)obj;
			}
		}
	return true;
	}
	if (info.name.equals("IsUserCodeDisplayed")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	 this.IsUserCodeDisplayed = Boolean.valueOf(soapPrimitive.toString());
	 } else if (obj instanceof Boolean) {
	this.IsUserCodeDisplayed = (Boolean)obj;
	}
	}
	return true;
	}
	
	return false;
	}
	}
