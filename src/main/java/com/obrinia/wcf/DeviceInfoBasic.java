/*
 * Maps a shorter device record of seven elements between Java fields and a SOAP element, in the
 * same way as the fuller device type. Here the serial number is text rather than a number, and the
 * identifiers end in "ID". getPropertyCount, getPropertyInfo and getProperty must agree index for
 * index when sending. When receiving, loadFromSoap passes each child to loadProperty, which
 * matches by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("rawtypes")
public class DeviceInfoBasic extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Transient, so this is null again after Java deserialization.
	 */
	private transient Object __source;
	public Long DeviceID = 0L;
	public String DeviceName;
	public Integer DeviceClassID = 0;
	public String DeviceSerialNumber;
	public String DeviceFlags;
	/**
	 * Has no default, unlike DeviceID and DeviceClassID, so it stays null until a value is loaded.
	 */
	public Integer SecurityPanelTypeID;
	public String DeviceSerialText;
	public Object getOriginalXmlSource() {
		return __source;
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex==0) {
			return DeviceID;
		} else if(propertyIndex==1) {
			return DeviceName==null?SoapPrimitive.NullSkip:DeviceName;
		} else if(propertyIndex==2) {
			return DeviceClassID;
		} else if(propertyIndex==3) {
			return DeviceSerialNumber==null?SoapPrimitive.NullSkip:DeviceSerialNumber;
		} else if(propertyIndex==4) {
			return DeviceFlags==null?SoapPrimitive.NullSkip:DeviceFlags;
		} else if(propertyIndex==5) {
			return SecurityPanelTypeID==null?SoapPrimitive.NullSkip:SecurityPanelTypeID;
		} else if(propertyIndex==6) {
			return DeviceSerialText==null?SoapPrimitive.NullSkip:DeviceSerialText;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the seven indexes used by getProperty and getPropertyInfo.
		return 7;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index==0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceName";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceClassID";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceSerialNumber";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceFlags";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SecurityPanelTypeID";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceSerialText";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
	}

	/**
	 * A null input is ignored. A non-container input throws ClassCastException, and a container
	 * that is not a SoapObject only becomes the stored source.
	 */
	public void loadFromSoap(Object xmlObject, ExtendedSoapSerializationEnvelope envelope) {
		if(xmlObject == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)xmlObject;
		__source = soapObject;
		if(soapObject instanceof SoapObject) {
			int size = ((SoapObject)soapObject).getPropertyCount();
			// Runs in element order, so a repeated name keeps its last value. The result of
			// loadProperty is ignored, so unknown names are dropped.
			for(int i=0;i<size;i++)
			{
				loadProperty(((SoapObject)soapObject).getPropertyInfo(i), (SoapObject)soapObject, envelope);
			}
		}	
	}

	/**
	 * Returns true for any of the seven known names, even when a null value left the field
	 * unchanged. Returns false otherwise, and the namespace is never checked.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object propertyValue = (Object)info.getValue();
		if(info.name.equals("DeviceID")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// For example, "1005" becomes 1005L. Non-numeric text throws
						// NumberFormatException out of the whole load.
						DeviceID = new Long(j.toString());
					}
				}
				else if(propertyValue instanceof Long)
				{
					DeviceID = (Long)propertyValue;
				}
			}
		} else if(info.name.equals("DeviceName")) {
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
					DeviceName = "";
				}
			}
		} else if(info.name.equals("DeviceClassID")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// Integer fields are parsed from the primitive by MiscUtils.parseInteger.
						DeviceClassID = unnamed.MiscUtils.parseInteger(j);
					}
				}
				else if(propertyValue instanceof Integer)
				{
					DeviceClassID = (Integer)propertyValue;
				}
			}
		} else if(info.name.equals("DeviceSerialNumber")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						DeviceSerialNumber =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					DeviceSerialNumber = (String)propertyValue;
				}
				else
				{
					// A nested or other non-text value clears the serial number to an empty string
					// rather than keeping the earlier value.
					DeviceSerialNumber = "";
				}
			}
		} else if(info.name.equals("DeviceFlags")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						DeviceFlags =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					DeviceFlags = (String)propertyValue;
				}
				else
				{
					DeviceFlags = "";
				}
			}
		} else if(info.name.equals("SecurityPanelTypeID")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// A value of a type other than SoapPrimitive or Integer leaves the
						// previous value, possibly null, in place.
						SecurityPanelTypeID = unnamed.MiscUtils.parseInteger(j);
					}
				}
				else if(propertyValue instanceof Integer)
				{
					SecurityPanelTypeID = (Integer)propertyValue;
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
		} else {
			// Signals a name this type does not hold.
			return false;
		}
		return true;
	}
}
