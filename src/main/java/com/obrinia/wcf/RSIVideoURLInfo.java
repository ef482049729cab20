/*
 * Holds one video-URL record exchanged over SOAP with ksoap2, with ten fields in a fixed order.
 * getProperty, getPropertyCount and getPropertyInfo expose the fields to the serializer by index,
 * so the three must stay in step. loadFromSoap walks the child properties of a received SoapObject
 * and hands each to loadProperty, which matches it by element name and converts its value into the
 * matching field. The received object is kept in __source for later inspection.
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

import unnamed.MiscUtils;

public class RSIVideoURLInfo extends AttributeContainer implements KvmSerializable,Serializable {

	/**
	 * Set by loadFromSoap to the object it was given. Being transient, it is dropped by Java
	 * serialization and reads back as null after deserialization.
	 */
	private transient Object __source;
	public Object getOriginalXmlSource() { return __source; }

	/**
	 * The four Integer fields start at 0 instead of null. So getProperty never returns null for
	 * them, and a response that lacks one of these elements leaves it at 0.
	 */
	public RSIVideoURLInfo() {
		RSIDeviceIndex = 0;
		VideoLoadPercentage = 0;
		RSIVideoResult = 0;
		RSIDeviceStatusEvent = 0;
	}

	public String VideoURI;
	public String RSIEventID;
	public Integer RSIDeviceIndex;
	public String RSIAlarmID;
	public Integer VideoLoadPercentage;
	public Integer RSIVideoResult;
	public Integer RSIDeviceStatusEvent;
	public String VideoToken;
	public DateTime ExpiredDt;
	public String RSIModuleSerialNo;

	/**
	 * Indices must match getPropertyInfo: 0 is VideoURI, 2 is RSIDeviceIndex, 8 is ExpiredDt. Null
	 * strings and a null ExpiredDt become SoapPrimitive.NullSkip, the ksoap2 marker for an element
	 * left out. ExpiredDt is formatted to text by the envelope's date-time converter, which is why
	 * getPropertyInfo declares it a string. Indices outside 0–9 return null.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == 0) {
			return VideoURI != null ? VideoURI: SoapPrimitive.NullSkip;
		} else if(propertyId == 1) {
			return RSIEventID != null ? RSIEventID: SoapPrimitive.NullSkip;
		} else if(propertyId == 2) {
			return RSIDeviceIndex;
		} else if(propertyId == 3) {
			return RSIAlarmID != null ? RSIAlarmID: SoapPrimitive.NullSkip;
		} else if(propertyId == 4) {
			return VideoLoadPercentage;
		} else if(propertyId == 5) {
			return RSIVideoResult;
		} else if(propertyId == 6) {
			return RSIDeviceStatusEvent;
		} else if(propertyId == 7) {
			return VideoToken != null ? VideoToken: SoapPrimitive.NullSkip;
		} else if(propertyId == 8) {
			return ExpiredDt != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(ExpiredDt): SoapPrimitive.NullSkip;
		} else if(propertyId == 9) {
			return RSIModuleSerialNo != null ? RSIModuleSerialNo: SoapPrimitive.NullSkip;
		}
		return null;
	}

	/**
	 * Must equal the highest index handled in getProperty and getPropertyInfo, plus one.
	 */
	@Override
	public int getPropertyCount() {
		return 10;
	}

	/**
	 * Any index outside 0–9 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == 0) {info.type = PropertyInfo.STRING_CLASS; info.name = "VideoURI"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 1) {info.type = PropertyInfo.STRING_CLASS; info.name = "RSIEventID"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 2) {info.type = PropertyInfo.INTEGER_CLASS; info.name = "RSIDeviceIndex"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 3) {info.type = PropertyInfo.STRING_CLASS; info.name = "RSIAlarmID"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 4) {info.type = PropertyInfo.INTEGER_CLASS; info.name = "VideoLoadPercentage"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 5) {info.type = PropertyInfo.INTEGER_CLASS; info.name = "RSIVideoResult"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 6) {info.type = PropertyInfo.INTEGER_CLASS; info.name = "RSIDeviceStatusEvent"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 7) {info.type = PropertyInfo.STRING_CLASS; info.name = "VideoToken"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 8) {info.type = PropertyInfo.STRING_CLASS; info.name = "ExpiredDt"; info.namespace= "https://services.example/TC2/"; }
		else if(index == 9) {info.type = PropertyInfo.STRING_CLASS; info.name = "RSIModuleSerialNo"; info.namespace= "https://services.example/TC2/"; }
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument returns with nothing changed. Anything that is not an AttributeContainer
	 * fails the cast with ClassCastException. A container that is not a SoapObject is stored in
	 * __source but sets no field.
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
			// The result of loadProperty is ignored, so unknown elements are skipped. If a name
			// appears twice, the later one wins.
			for (int i = 0; i < size; i++) {
				PropertyInfo pi = inObj.getPropertyInfo(i);
				loadProperty(pi, inObj, envelope);
			}
		}
	}

	/**
	 * Matches on the exact, case-sensitive element name. Returns true when the name is recognized,
	 * even if the value was null and nothing was set, and false otherwise. For string fields, a
	 * SoapPrimitive gives its text and a String is taken as is. Any other non-null value, such as
	 * a nested SoapObject, gives "". A null value keeps the previous content.
	 */
	public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = pi.value; 
		if(pi.name.equals("VideoURI"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.VideoURI = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.VideoURI = (String)obj;
			else if(obj != null)
				this.VideoURI = "";
			return true;
		}

		if(pi.name.equals("RSIEventID"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.RSIEventID = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.RSIEventID = (String)obj;
			else if(obj != null)
				this.RSIEventID = "";
			return true;
		}

		// For Integer fields, a SoapPrimitive is parsed with MiscUtils.parseInteger and an Integer
		// is taken directly. Any other type is ignored, so the field keeps its earlier value,
		// which is 0 on a fresh object.
		if(pi.name.equals("RSIDeviceIndex"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.RSIDeviceIndex = MiscUtils.parseInteger(j);
			}
			else if(obj != null && obj instanceof Integer)
				this.RSIDeviceIndex = (Integer)obj;
			return true;
		}

		if(pi.name.equals("RSIAlarmID"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.RSIAlarmID = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.RSIAlarmID = (String)obj;
			else if(obj != null)
				this.RSIAlarmID = "";
			return true;
		}

		if(pi.name.equals("VideoLoadPercentage"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.VideoLoadPercentage = MiscUtils.parseInteger(j);
			}
			else if(obj != null && obj instanceof Integer)
				this.VideoLoadPercentage = (Integer)obj;
			return true;
		}

		if(pi.name.equals("RSIVideoResult"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.RSIVideoResult = MiscUtils.parseInteger(j);
			}
			else if(obj != null && obj instanceof Integer)
				this.RSIVideoResult = (Integer)obj;
			return true;
		}

		if(pi.name.equals("RSIDeviceStatusEvent"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.RSIDeviceStatusEvent = MiscUtils.parseInteger(j);
			}
			else if(obj != null && obj instanceof Integer)
				this.RSIDeviceStatusEvent = (Integer)obj;
			return true;
		}

		if(pi.name.equals("VideoToken"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.VideoToken = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.VideoToken = (String)obj;
			else if(obj != null)
				this.VideoToken = "";
			return true;
		}

		// Text is turned into a DateTime by the same envelope converter that getProperty uses for
		// output. A value that is neither a SoapPrimitive nor a DateTime is ignored.
		if(pi.name.equals("ExpiredDt"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.ExpiredDt = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
			}
			else if(obj != null && obj instanceof DateTime)
				this.ExpiredDt = (DateTime)obj;
			return true;
		}

		if(pi.name.equals("RSIModuleSerialNo"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.RSIModuleSerialNo = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.RSIModuleSerialNo = (String)obj;
			else if(obj != null)
				this.RSIModuleSerialNo = "";
			return true;
		}

		// Reached only for names not matched above.
		return false;
	}

}
