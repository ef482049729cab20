/*
 * Holds a camera status record of ten values and converts it with ksoap2. Writing walks indexes 0
 * to 9, pairing the name and type from getPropertyInfo with the value from getProperty; the four
 * string values are left out of the request when null. Reading runs loadFromSoap over the reply's
 * child elements, and loadProperty parses each one by name into a Long, Integer or String field.
 * Elements missing from the reply leave the field defaults: zero for numbers and null for strings.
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

public class LyricCameraStatusInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * The field order here matches the wire index order 0 to 9 used by both getProperty and
	 * getPropertyInfo.
	 */
	public  Long DeviceID = 0L;
	public  String CameraSerialNumber;
	public  Integer PrivacyMode = 0;
	public  Integer OnlineStatus = 0;
	public  Integer SignalStrength = 0;
	public  String SnapShotURI;
	/**
	 * This value is kept as raw text; no date parsing happens in this class.
	 */
	public  String SnapShotCreatedDate;
	public  String LiveSnapShotURI;
	public  Integer FirmwareUpgradeStatus = 0;
	public  Integer RebootRequired = 0;
	
	/**
	 * This field is transient, so a Java-deserialized copy returns null from getOriginalXmlSource.
	 * Only loadFromSoap sets it.
	 */
	private transient Object source;
	public Object getOriginalXmlSource() {
		return source;
	}
	
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return DeviceID;
		case 1:
			// Each of the four string cases returns NullSkip when unset, so a partly filled record
			// sends only the strings it has. The numeric fields are always sent, since they
			// default to zero.
			if(this.CameraSerialNumber == null)
				return SoapPrimitive.NullSkip;
			return this.CameraSerialNumber;
		case 2:
			return PrivacyMode;
		case 3:
			return OnlineStatus;
		case 4:
			return SignalStrength;
		case 5:
			if(this.SnapShotURI == null)
				return SoapPrimitive.NullSkip;
			return this.SnapShotURI;
		case 6:
			if(this.SnapShotCreatedDate == null)
				return SoapPrimitive.NullSkip;
			return this.SnapShotCreatedDate;
		case 7:
			if(this.LiveSnapShotURI == null)
				return SoapPrimitive.NullSkip;
			return this.LiveSnapShotURI;
		case 8:
			return FirmwareUpgradeStatus;
		case 9:
			return RebootRequired;
		}	
		// A negative index or one past 9 gives null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// This count must equal the number of cases in getProperty and getPropertyInfo. Raising it
		// without adding a case makes getProperty return null for the new index.
		return 10;
	}

	@Override
	public void setProperty(int index, Object arg1) {		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// The serializer takes each index's type from here: LONG for DeviceID, STRING for the four
		// text values, and INTEGER for the other five.
		if(index == 0){
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CameraSerialNumber";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 2){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PrivacyMode";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 3){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OnlineStatus";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 4){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SignalStrength";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 5){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SnapShotURI";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 6){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SnapShotCreatedDate";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 7){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LiveSnapShotURI";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 8){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FirmwareUpgradeStatus";
			info.namespace= "https://services.example/TC2/";
		}
		else if(index == 9){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RebootRequired";
			info.namespace= "https://services.example/TC2/";
		}
	}
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{			
		if (soapObject == null)
			return;		
		
		// A non-null argument that is not an AttributeContainer throws ClassCastException. A node
		// that is not a SoapObject is stored as the source, but every field is left as it was.
		AttributeContainer soap = (AttributeContainer )soapObject;
		this.source = soapObject;
		if (soapObject instanceof SoapObject) {
			
				SoapObject soapElement = (SoapObject)soap;
				int size = soapElement.properties.size();
				// The loop bound is read once. Each child goes through loadProperty and its
				// boolean result is dropped, so unknown elements are skipped silently.
				for (int i = 0;i < size;i++) {
					PropertyInfo info = soapElement.getPropertyInfo(i);
					loadProperty(info, soapElement, envelope);
				}
		}
	}
	public boolean loadProperty(PropertyInfo info,SoapObject soap, ExtendedSoapSerializationEnvelope envelope) 
	{
		Object obj = info.value;		
		if (info.getName().equals("DeviceID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						// The text "1001" gives 1001L. Empty or non-numeric text throws
						// NumberFormatException out of loadFromSoap, and fields loaded before this
						// element stay set.
						this.DeviceID = Long.valueOf(j.toString()) ;								
					}
				}
				else if (obj instanceof Long){
					this.DeviceID = (Long)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("CameraSerialNumber"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.CameraSerialNumber =(String) j.toString();								
					}
				}
				else if (obj instanceof String){
					this.CameraSerialNumber =(String) obj;
				}
				else{
					// A non-null value of another type becomes an empty string, so
					// CameraSerialNumber is then non-null and is sent as an empty element instead
					// of being skipped.
					this.CameraSerialNumber =(String) "";
				}
			}
			return true;
		}
		else if (info.getName().equals("PrivacyMode"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						// Parsing is handed to MiscUtils.parseInteger, which receives the
						// primitive itself rather than its text.
						this.PrivacyMode = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.PrivacyMode = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("OnlineStatus"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.OnlineStatus = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.OnlineStatus = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("SignalStrength"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.SignalStrength = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.SignalStrength = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("SnapShotURI"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.SnapShotURI =(String) j.toString();								
					}
				}
				else if (obj instanceof String){
					this.SnapShotURI =(String) obj;
				}
				else{
					this.SnapShotURI =(String) "";
				}
			}
			return true;
		}
		else if (info.getName().equals("SnapShotCreatedDate"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						// The date text is stored exactly as received.
						this.SnapShotCreatedDate =(String) j.toString();								
					}
				}
				else if (obj instanceof String){
					this.SnapShotCreatedDate =(String) obj;
				}
				else{
					this.SnapShotCreatedDate =(String) "";
				}
			}
			return true;
		}
		else if (info.getName().equals("LiveSnapShotURI"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.LiveSnapShotURI =(String) j.toString();								
					}
				}
				else if (obj instanceof String){
					this.LiveSnapShotURI =(String) obj;
				}
				else{
					this.LiveSnapShotURI =(String) "";
				}
			}
			return true;
		}
		else if (info.getName().equals("FirmwareUpgradeStatus"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						this.FirmwareUpgradeStatus = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.FirmwareUpgradeStatus = (Integer)obj;
				}
			}
			return true;
		}
		else if (info.getName().equals("RebootRequired"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{						
						// A value that is neither a SoapPrimitive nor an Integer leaves this field
						// at its previous value, which is 0 on a new object.
						this.RebootRequired = MiscUtils.parseInteger(j);								
					}
				}
				else if (obj instanceof Integer){
					this.RebootRequired = (Integer)obj;
				}
			}
			return true;
		}
		else
			return false;
	}
}
