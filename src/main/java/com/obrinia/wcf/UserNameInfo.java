/*
 * Carries a user id, a user name and a result code for SOAP exchange through ksoap2's
 * KvmSerializable model, at indexes 0, 1 and 2. loadFromSoap keeps the source container and passes
 * each child of a SoapObject to loadProperty. loadProperty sets the field whose name matches and
 * reports any unmatched name by returning false.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class UserNameInfo extends AttributeContainer implements KvmSerializable, Serializable{

	public Long UserId = 0L;

	public String UserName;

	public Integer ResultCode = 0;

	private transient Object __source = null;

	public Object getOriginalXmlSource() {
	return __source;
	}

	@Override
	public Object getProperty(int index) {
	switch (index) {
	case 0:
	return UserId;
	case 1:
	// A null name is returned as SoapPrimitive.NullSkip rather than null, while the two numeric
	// fields start at 0.
	return UserName != null?UserName:SoapPrimitive.NullSkip;
	case 2:
	return ResultCode;
	}
	return null;
	}

	@Override
	public int getPropertyCount() {
	return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
	switch (index) {
	case 0:
	info.type = PropertyInfo.LONG_CLASS;
	info.name = "UserId";
	info.namespace= "https://services.example/TC2/";
	break;
	case 1:
	info.type = PropertyInfo.STRING_CLASS;
	info.name = "UserName";
	info.namespace= "https://services.example/TC2/";
	break;
	case 2:
	info.type = PropertyInfo.INTEGER_CLASS;
	info.name = "ResultCode";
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
	if (info.name.equals("UserId")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.UserId = Long.valueOf(soapPrimitive.toString());
	} else if (obj instanceof Long) {
	this.UserId = (Long)obj;
	}
	}
	return true;
	}
	if (info.name.equals("UserName")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.UserName = soapPrimitive.toString();
	} else if (obj instanceof String) {
	this.UserName = (String)obj;
	} else this.UserName = "";
	}
	return true;
	}
	if (info.name.equals("ResultCode")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.ResultCode = MiscUtils.parseInteger(soapPrimitive);
	} else if (obj instanceof Integer) {
	this.ResultCode = (Integer)obj;
	}
	}
	return true;
	}
	// Returning false tells the caller the name was not one of the three; loadFromSoap ignores the
	// result.
	return false;
	}
	}
