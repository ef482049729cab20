/*
 * Maps one camera status record between its SOAP form, as handled by ksoap2, and public Java
 * fields. For sending, getPropertyCount reports 11 slots. getProperty and getPropertyInfo answer
 * for the same index, one with the value and one with its element name, type and namespace. For
 * receiving, loadFromSoap keeps the incoming container and passes each child element of a
 * SoapObject to loadProperty, which matches it by element name and converts the value into the
 * matching field. The index order in getProperty and getPropertyInfo must stay in step, and both
 * must stay within getPropertyCount.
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

public class MotionViewerCameraStatusInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	/**
	 * The number fields start at zero, so getProperty returns a non-null value for them even when
	 * no element set them. The two strings and the date start null and are sent as NullSkip.
	 */
	public Long DeviceID = (long)0;
	public String CameraSerialNumber;
	public Integer LowBattery = 0;
	public Integer Fault = 0;
	public Integer SupervisionFailure = 0;
	public Integer Alarm = 0;
	public Integer Bypass = 0;
	public Integer Trouble = 0;
	public Integer Tamper = 0;
	public String SnapShotURI;
	public DateTime SnapShotCreatedDate;

	/**
	 * Holds the container last given to loadFromSoap. It is transient, so Java serialization of
	 * this object leaves it out, and getOriginalXmlSource returns null on a deserialized copy.
	 */
	private transient Object __source;

	public MotionViewerCameraStatusInfo()
	{

	}

	public Object getOriginalXmlSource()
	{
		return __source;
	}

	/**
	 * Valid indexes are 0 to 10, in the same order as getPropertyInfo. Any other index returns
	 * null.
	 */
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex == 0)
		{
			return DeviceID;
		}
		else if (propertyIndex == 1)
		{
			Object propertyValue = CameraSerialNumber;
			// NullSkip is the ksoap2 marker that makes the serializer skip the element, so a null
			// string is left out rather than sent.
			return propertyValue == null ? SoapPrimitive.NullSkip : propertyValue;
		}
		else if (propertyIndex == 2)
		{
			return LowBattery;
		}
		else if (propertyIndex == 3)
		{
			return Fault;
		}
		else if (propertyIndex == 4)
		{
			return SupervisionFailure;
		}
		else if (propertyIndex == 5)
		{
			return Alarm;
		}
		else if (propertyIndex == 6)
		{
			return Bypass;
		}
		else if (propertyIndex == 7)
		{
			return Trouble;
		}
		else if (propertyIndex == 8)
		{
			return Tamper;
		}
		else if (propertyIndex == 9)
		{
			Object propertyValue = SnapShotURI;
			return propertyValue == null ? SoapPrimitive.NullSkip : propertyValue;
		}
		else if (propertyIndex == 10)
		{
			// The date goes out as text made by the envelope's shared converter, which is why
			// getPropertyInfo declares index 10 as STRING_CLASS. loadProperty turns that text back
			// into a date with the same converter.
			return SnapShotCreatedDate != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(SnapShotCreatedDate) : SoapPrimitive.NullSkip;
		}
		return null;
	}

	public int getPropertyCount()
	{
		// Must equal the number of index branches in getProperty and getPropertyInfo. A new field
		// needs this count raised and a branch added to both methods at the same index.
		return 11;
	}

	public void setProperty(int propertyIndex, Object value)
	{

	}

	/**
	 * Fills the caller's info for the index. An index outside 0 to 10 leaves info unchanged, and
	 * every element shares the same namespace.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CameraSerialNumber";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LowBattery";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 3)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Fault";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 4)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SupervisionFailure";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 5)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Alarm";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 6)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Bypass";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 7)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Trouble";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 8)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Tamper";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 9)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SnapShotURI";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex == 10)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SnapShotCreatedDate";
			info.namespace = "https://services.caldeto.com/TC2/";
		}

	}

	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input returns at once, and both the fields and the stored source keep their
		// previous values.
		if (soapObject == null)
			return;

		// The cast throws ClassCastException for anything that is not an AttributeContainer. The
		// source is stored even when it is not a SoapObject, for example a SoapPrimitive, and in
		// that case no field is loaded.
		AttributeContainer soap = (AttributeContainer) soapObject;
		this.__source = soap;

		if (soap instanceof SoapObject)
		{
			SoapObject ks = (SoapObject) soap;

			int size = ks.properties.size();
			// Children are visited in index order, and the boolean from loadProperty is ignored,
			// so unknown elements are skipped. If an element name appears twice, the later value
			// wins.
			for (int i=0; i< size;i++)
			{
				PropertyInfo info = ks.getPropertyInfo(i);
				loadProperty(info,ks, envelope);
			}

		}
	}

	/**
	 * Matches the exact, case-sensitive element name and returns true for each of the 11 known
	 * names. It does so even when the value is null or of an unhandled type, in which case the
	 * field keeps its previous value. Only unknown names return false.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{

		Object propertyValue = info.value;
		if (info.name.equals("DeviceID"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						// Text such as "42" gives 42, while non-numeric text such as "abc" makes
						// Long.valueOf throw NumberFormatException.
						this.DeviceID = Long.valueOf(j.toString());
					}
				}
				else if (propertyValue instanceof Long)
				{
					this.DeviceID = (Long) propertyValue;
				}
			}
			return true;
		}
		else if (info.name.equals("CameraSerialNumber"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.CameraSerialNumber = j.toString();
					}
				}
				else if (propertyValue instanceof String)
				{
					this.CameraSerialNumber = (String) propertyValue;
				}
				else
				{
					// A value of any other type, such as a nested SoapObject, sets the string to
					// empty instead of keeping the old value.
					this.CameraSerialNumber = "";
				}
			}
			return true;
		}
		else if (info.name.equals("LowBattery"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						// The text is parsed by MiscUtils. A value that is neither a SoapPrimitive
						// nor an Integer leaves the flag as it was, which is 0 on a fresh object.
						this.LowBattery = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.LowBattery = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("Fault"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.Fault = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.Fault = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("SupervisionFailure"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.SupervisionFailure = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.SupervisionFailure = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("Alarm"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.Alarm = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.Alarm = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("Bypass"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.Bypass = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.Bypass = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("Trouble"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.Trouble = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.Trouble = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("Tamper"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.Tamper = MiscUtils.parseInteger(j);
					}
				}
				else if (propertyValue instanceof Integer)
				{
					this.Tamper = (Integer) propertyValue;
				}

			}
			return true;
		}
		else if (info.name.equals("SnapShotURI"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						this.SnapShotURI = j.toString();
					}
				}
				else if (propertyValue instanceof String)
				{
					this.SnapShotURI = (String) propertyValue;
				}
				else
				{
					// As with CameraSerialNumber, any other value type sets the string to empty.
					this.SnapShotURI = "";
				}
			}
			return true;
		}
		else if (info.name.equals("SnapShotCreatedDate"))
		{
			if (propertyValue != null)
			{
				if (propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) propertyValue;
					if (j.toString() != null)
					{
						// Parses the text with the same converter that getProperty uses to format
						// it, so a value sent and read back keeps its form.
						this.SnapShotCreatedDate = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
					}
				}
				else if (propertyValue instanceof DateTime)
				{
					this.SnapShotCreatedDate = (DateTime) propertyValue;
				}
			}
			return true;
		}

		else
		{
			return false;
		}
	
	}


}
