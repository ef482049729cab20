/*
 * Maps one device record between Java fields and a SOAP element for the ksoap2 library. For
 * sending, getPropertyCount, getPropertyInfo and getProperty describe nine child elements by
 * position, and each field must use the same index in all three methods. For receiving,
 * loadFromSoap walks the children of a parsed SoapObject and hands each one to loadProperty.
 * loadProperty picks the field by element name, so the order of incoming elements does not matter.
 * The parsed element is kept and can be read back through getOriginalXmlSource.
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

@SuppressWarnings("rawtypes")
public class DeviceInfo extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Holds the element given to loadFromSoap. Because it is transient, a Java-serialized copy
	 * comes back with null here.
	 */
	private transient Object __source;
	public String DeviceAlias;
	public DateTime DeviceCreatedTimeStamp;
	/**
	 * The numeric fields start at zero rather than null, so getProperty returns a number for them
	 * even when nothing has been loaded.
	 */
	public Long DeviceId = 0L;
	public String DeviceName;
	public String DeviceSerialText;
	public Long AccountId = 0L;
	public Long DeviceSerialNumber = 0L;
	public Long LocationId = 0L;
	public Integer DeviceClassId = 0;
	public Object getOriginalXmlSource() {
		return __source;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex==0) {
			return DeviceName==null?SoapPrimitive.NullSkip:DeviceName;
		} else if(propertyIndex==1) {
			return DeviceId;
		} else if(propertyIndex==2) {
			return LocationId;
		} else if(propertyIndex==3) {
			return AccountId;
		} else if(propertyIndex==4) {
			return DeviceSerialNumber;
		} else if(propertyIndex==5) {
			return DeviceSerialText==null?SoapPrimitive.NullSkip:DeviceSerialText;
		} else if(propertyIndex==6) {
			return DeviceClassId;
		} else if(propertyIndex==7) {
			return DeviceAlias==null?SoapPrimitive.NullSkip:DeviceAlias;
		} else if(propertyIndex==8) {
			// The timestamp goes out as text made by the envelope's shared converter. This matches
			// the STRING_CLASS type declared for index 8 rather than a date type.
			return DeviceCreatedTimeStamp != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(DeviceCreatedTimeStamp) : SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled in getProperty and getPropertyInfo, so adding a
		// field means changing all three together.
		return 9;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index==0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceName";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==1) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceId";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==2) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LocationId";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==3) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "AccountId";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==4) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceSerialNumber";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceSerialText";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceClassId";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceAlias";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceCreatedTimeStamp";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
	}

	/**
	 * A null input is ignored. Input that is not an AttributeContainer throws ClassCastException.
	 * A container that is not a SoapObject is only stored as the source and sets no fields.
	 */
	public void loadFromSoap(Object xmlObject, ExtendedSoapSerializationEnvelope envelope) {
		if(xmlObject == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)xmlObject;
		__source = soapObject;
		if(soapObject instanceof SoapObject) {
			int size = ((SoapObject)soapObject).getPropertyCount();
			// Children are applied in document order, so when a name appears twice the later value
			// wins. The boolean from loadProperty is dropped, so unknown elements are skipped
			// without notice.
			for(int i=0;i<size;i++)
			{
				loadProperty(((SoapObject)soapObject).getPropertyInfo(i), (SoapObject)soapObject, envelope);
			}
		}	
	}

	/**
	 * Matches on the element name only and ignores the namespace. Returns true for any of the nine
	 * known names, even when the value was null and nothing changed; a null value leaves the field
	 * at its prior value.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object propertyValue = (Object)info.getValue();
		if(info.name.equals("DeviceName")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						DeviceName =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					DeviceName = (String)propertyValue;
				}
				else
				{
					// A value that is neither a primitive nor a String, such as a nested
					// SoapObject, clears the field to an empty string instead of keeping the old
					// text.
					DeviceName = "";
				}
			}
		} else if(info.name.equals("DeviceId")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// Text such as "42" becomes 42L. Non-numeric text makes the Long
						// constructor throw NumberFormatException, which escapes loadFromSoap
						// after any earlier elements have already been applied.
						DeviceId = new Long(j.toString());
					}
				}
				else if(propertyValue instanceof Long)
				{
					DeviceId = (Long)propertyValue;
				}
			}
		} else if(info.name.equals("LocationId")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						LocationId = new Long(j.toString());
					}
				}
				else if(propertyValue instanceof Long)
				{
					LocationId = (Long)propertyValue;
				}
			}
		} else if(info.name.equals("AccountId")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						AccountId = new Long(j.toString());
					}
				}
				else if(propertyValue instanceof Long)
				{
					AccountId = (Long)propertyValue;
				}
			}
		} else if(info.name.equals("DeviceSerialNumber")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						DeviceSerialNumber = new Long(j.toString());
					}
				}
				else if(propertyValue instanceof Long)
				{
					DeviceSerialNumber = (Long)propertyValue;
				}
			}
		} else if(info.name.equals("DeviceSerialText")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						DeviceSerialText =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					DeviceSerialText = (String)propertyValue;
				}
				else
				{
					DeviceSerialText = "";
				}
			}
		} else if(info.name.equals("DeviceClassId")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// The Integer is parsed from the primitive itself by
						// MiscUtils.parseInteger rather than by a constructor on its text.
						DeviceClassId = unnamed.MiscUtils.parseInteger(j);
					}
				}
				else if(propertyValue instanceof Integer)
				{
					DeviceClassId = (Integer)propertyValue;
				}
			}
		} else if(info.name.equals("DeviceAlias")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						DeviceAlias =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					DeviceAlias = (String)propertyValue;
				}
				else
				{
					DeviceAlias = "";
				}
			}
		} else if(info.name.equals("DeviceCreatedTimeStamp")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// Parsing uses the same shared converter that writes index 8 in
						// getProperty.
						DeviceCreatedTimeStamp =ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
					}
				}
				else if(propertyValue instanceof DateTime)
				{
					DeviceCreatedTimeStamp = (DateTime)propertyValue;
				}
			}
		} else {
			// Tells the caller that this element is not one of this type's fields.
			return false;
		}
		return true;
	}
}
