/*
 * Represents one user record for SOAP exchange through ksoap2's KvmSerializable interface: id,
 * name parts, flags, a feature list, an update timestamp, an image id and a photo URL.
 * getProperty, getPropertyInfo and getPropertyCount describe ten properties at fixed indexes 0 to
 * 9, and the three methods must agree on that order. loadFromSoap stores the source container and
 * feeds every child of a SoapObject to loadProperty, which matches on element name. Because of
 * this, element order in the XML does not matter, and a repeated element overwrites the earlier
 * value.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Users extends AttributeContainer implements KvmSerializable, Serializable{

	public Long UserId = 0L;
	public String UserName; 
	public String FirstName; 
	public String LastName; 
	/**
	 * Both flags start as FALSE, so an absent element reads as not enabled and not validated.
	 */
	public Boolean Enabled = Boolean.FALSE;
	public Boolean IsValidated = Boolean.FALSE;
	public ArrayOfUserFeatureCacheInfo FeatureInfo;
	/**
	 * Stays null until a TimeStampUpdate element is loaded.
	 */
	public DateTime TimeStampUpdate; 
	public Long ImageId = 0L;
	public String PhotoURL; 
	/**
	 * Transient, so the raw container is not carried through Java serialization.
	 */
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
	return UserName != null?UserName:SoapPrimitive.NullSkip;
	case 2:
	return FirstName != null?FirstName:SoapPrimitive.NullSkip;
	case 3:
	return LastName != null?LastName:SoapPrimitive.NullSkip;
	case 4:
	return Enabled;
	case 5:
	return IsValidated;
	case 6:
	return FeatureInfo != null?FeatureInfo:SoapPrimitive.NullSkip;
	case 7:
	// The timestamp is sent as text produced by the envelope's date-time converter, which is why
	// getPropertyInfo types index 7 as a string rather than a date.
	return TimeStampUpdate != null?ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(TimeStampUpdate):SoapPrimitive.NullSkip;
	case 8:
	return ImageId;
	case 9:
	return PhotoURL != null?PhotoURL:SoapPrimitive.NullSkip;
	}
	// Any index outside 0 to 9 yields null.
	return null;
	}

	@Override
	public int getPropertyCount() {
	// Raise this together with new cases in both switches.
	return 10;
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
	info.type = PropertyInfo.STRING_CLASS;
	info.name = "FirstName";
	info.namespace= "https://services.example/TC2/";
	break;
	case 3:
	info.type = PropertyInfo.STRING_CLASS;
	info.name = "LastName";
	info.namespace= "https://services.example/TC2/";
	break;
	case 4:
	info.type = PropertyInfo.BOOLEAN_CLASS;
	info.name = "Enabled";
	info.namespace= "https://services.example/TC2/";
	break;
	case 5:
	info.type = PropertyInfo.BOOLEAN_CLASS;
	info.name = "IsValidated";
	info.namespace= "https://services.example/TC2/";
	break;
	case 6:
	// A vector type, matching the ArrayOfUserFeatureCacheInfo list returned at index 6.
	info.type = PropertyInfo.VECTOR_CLASS;
	info.name = "FeatureInfo";
	info.namespace= "https://services.example/TC2/";
	break;
	case 7:
	info.type = PropertyInfo.STRING_CLASS;
	info.name = "TimeStampUpdate";
	info.namespace= "https://services.example/TC2/";
	break;
	case 8:
	info.type = PropertyInfo.LONG_CLASS;
	info.name = "ImageId";
	info.namespace= "https://services.example/TC2/";
	break;
	case 9:
	info.type = PropertyInfo.STRING_CLASS;
	info.name = "PhotoURL";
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
	// The return value is ignored, so unknown element names are skipped.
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
	if (info.name.equals("FirstName")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.FirstName = soapPrimitive.toString();
	} else if (obj instanceof String) {
	this.FirstName = (String)obj;
	} else this.FirstName = "";
	}
	return true;
	}
	if (info.name.equals("LastName")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.LastName = soapPrimitive.toString();
	} else if (obj instanceof String) {
	this.LastName = (String)obj;
	} else this.LastName = "";
	}
	return true;
	}
	if (info.name.equals("Enabled")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.Enabled = Boolean.valueOf(soapPrimitive.toString());
	} else if (obj instanceof Boolean) {
	this.Enabled = (Boolean)obj;
	}
	}
	return true;
	}
	if (info.name.equals("IsValidated")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.IsValidated = Boolean.valueOf(soapPrimitive.toString());
	} else if (obj instanceof Boolean) {
	this.IsValidated = (Boolean)obj;
	}
	}
	return true;
	}
	if (info.name.equals("FeatureInfo")) {
	if (obj != null) {
	// The envelope builds the list from the raw value, and an absent element leaves FeatureInfo
	// null.
	this.FeatureInfo = (ArrayOfUserFeatureCacheInfo) envelope.get(obj, ArrayOfUserFeatureCacheInfo.class,false);
	}
	return true;
	}
	if (info.name.equals("TimeStampUpdate")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.TimeStampUpdate = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(soapPrimitive.toString());
	} else if (obj instanceof DateTime) {
	this.TimeStampUpdate = (DateTime) obj;
	}
	}
	return true;
	}
	if (info.name.equals("ImageId")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.ImageId = Long.valueOf(soapPrimitive.toString());
	} else if (obj instanceof Long) {
	this.ImageId = (Long)obj;
	}
	}
	return true;
	}
	if(info.name.equals("PhotoURL")) {
	if (obj != null) {
	if (obj instanceof SoapPrimitive) {
	SoapPrimitive soapPrimitive = (SoapPrimitive)obj;
	if (soapPrimitive.toString() != null)
	this.PhotoURL = soapPrimitive.toString();
	} else if (obj instanceof String) {
	this.PhotoURL = (String)obj;
	} else this.PhotoURL = "";
	}
	return true;
	} 
	
	// Returning false marks an element name that none of the branches above recognise.
	return false;
	}
	}
