/*
 * Maps a device entry that carries a per-user access flag, a panel slot and a panel user code
 * between Java fields and a SOAP element of seven children. getPropertyCount, getPropertyInfo and
 * getProperty describe the outgoing elements by index and must stay aligned. loadFromSoap feeds
 * each incoming child to loadProperty, which sets the field whose name matches. The parsed element
 * is kept for getOriginalXmlSource.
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
public class DeviceInfoBasic_UserEnabled extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Transient, so it is lost when the object goes through Java serialization.
	 */
	private transient Object __source;
	public Long DeviceID = 0L;
	public String DeviceName;
	public Integer DeviceClassID = 0;
	public String DeviceSerialNumber;
	/**
	 * Defaults to false, so the flag is always sent as a value and is never skipped.
	 */
	public Boolean IsAccessGranted = false;
	public String PanelSlotNumber;
	public String PanelUserCode;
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
			return IsAccessGranted;
		} else if(propertyIndex==5) {
			return PanelSlotNumber==null?SoapPrimitive.NullSkip:PanelSlotNumber;
		} else if(propertyIndex==6) {
			return PanelUserCode==null?SoapPrimitive.NullSkip:PanelUserCode;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the indexes covered by getProperty and getPropertyInfo.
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
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsAccessGranted";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PanelSlotNumber";
			info.namespace= "https://services.caldeto.com/TC2/";
		} else if(index==6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PanelUserCode";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
	}

	/**
	 * Null input returns at once. Non-container input throws ClassCastException, and a
	 * non-SoapObject container is only kept as the source.
	 */
	public void loadFromSoap(Object xmlObject, ExtendedSoapSerializationEnvelope envelope) {
		if(xmlObject == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)xmlObject;
		__source = soapObject;
		if(soapObject instanceof SoapObject) {
			int size = ((SoapObject)soapObject).getPropertyCount();
			// Processed in order, so the last duplicate wins. Unknown names are ignored because
			// the returned boolean is dropped.
			for(int i=0;i<size;i++)
			{
				loadProperty(((SoapObject)soapObject).getPropertyInfo(i), (SoapObject)soapObject, envelope);
			}
		}	
	}

	/**
	 * Name-only matching. Known names return true even when a null value changed nothing.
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
						// Non-numeric text throws NumberFormatException, stopping the load with
						// earlier fields already set.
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
					DeviceSerialNumber = "";
				}
			}
		} else if(info.name.equals("IsAccessGranted")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						// new Boolean(String) gives true only for "true" in any letter case. Text
						// such as "1" or "yes" becomes false instead of failing, unlike the
						// numeric fields.
						IsAccessGranted = new Boolean(j.toString());
					}
				}
				else if(propertyValue instanceof Boolean)
				{
					IsAccessGranted = (Boolean)propertyValue;
				}
			}
		} else if(info.name.equals("PanelSlotNumber")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						PanelSlotNumber =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					PanelSlotNumber = (String)propertyValue;
				}
				else
				{
					// A non-text value clears the slot number to an empty string.
					PanelSlotNumber = "";
				}
			}
		} else if(info.name.equals("PanelUserCode")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						PanelUserCode =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					PanelUserCode = (String)propertyValue;
				}
				else
				{
					PanelUserCode = "";
				}
			}
		} else {
			// Marks a name outside this type's seven fields.
			return false;
		}
		return true;
	}
}
