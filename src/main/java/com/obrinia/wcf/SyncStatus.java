/*
 * Holds one record read from a SOAP reply, with a device identifier, two step counts, three text
 * fields, a result code and result data, and exposes it to ksoap2 as eight indexed properties.
 * loadFromSoap sends each child property of a SoapObject to loadProperty, which matches it by
 * element name and converts it into a field. getProperty and getPropertyInfo map indices 0 to 7 to
 * values and to names and types, in field declaration order. The object passed to loadFromSoap is
 * kept and returned by getOriginalXmlSource.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class SyncStatus extends AttributeContainer implements KvmSerializable,Serializable {




	/**
	 * Numeric fields start at zero and string fields at null; elements missing from the reply keep
	 * these values.
	 */
	public Long DeviceID = 0L;
	public String DeviceName;
	public Integer TotalSteps = 0;
	public Integer CurrentStep = 0;
	public String Description;
	public String StatusText;
	public Integer ResultCode = 0;
	public String ResultData;
	/**
	 * Transient, so Java serialization drops it, and getOriginalXmlSource returns null until
	 * loadFromSoap runs again.
	 */
	private transient Object __source;

	public SyncStatus()
	{
	}

    public Object getOriginalXmlSource() { return __source; }




	public int getPropertyCount(){
		// Eight, matching the branches in getProperty and getPropertyInfo; changing the field set
		// means updating all three together.
		int count = 8;
		return count;
	}




	public Object getProperty(int propertyIndex) {

		int offset = 0;

		if ( propertyIndex == (offset + 0))
		{
			return this.DeviceID;
		}
		else if ( propertyIndex == (offset + 1))
		{
			// Each of the four string fields returns ksoap2's SoapPrimitive.NullSkip marker
			// instead of null when it is null, so the element can be left out when writing.
			return this.DeviceName != null ? DeviceName : SoapPrimitive.NullSkip;
		}
		else if ( propertyIndex == (offset + 2))
		{
			return this.TotalSteps;
		}
		else if ( propertyIndex == (offset + 3))
		{
			return this.CurrentStep;
		}
		else if ( propertyIndex == (offset + 4))
		{
			return this.Description != null ? Description : SoapPrimitive.NullSkip;
		}
		else if ( propertyIndex == (offset + 5))
		{
			return this.StatusText != null ? StatusText : SoapPrimitive.NullSkip;
		}
		else if ( propertyIndex == (offset + 6))
		{
			return this.ResultCode;
		}
		else if ( propertyIndex == (offset + 7))
		{
			return this.ResultData != null ? ResultData : SoapPrimitive.NullSkip;
		}

		// Indices outside 0 to 7 return null.
		return null;
	}






	public void setProperty(int propertyIndex, Object val) {
	}






	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int offset = 0;

		// Each index must name and type the same field that getProperty returns there, because
		// ksoap2 pairs them by index; index 6, for instance, is ResultCode, an integer.
		if ( index == (offset + 0))
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 1))
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceName";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 2))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TotalSteps";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 3))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CurrentStep";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 4))
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Description";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 5))
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StatusText";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 6))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ResultCode";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 7))
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResultData";

			info.namespace= "https://services.vendor.example/TC2/";
		}


	}





	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (soapObject == null)
			return;


		// A non-null argument that is not an AttributeContainer throws ClassCastException.
		AttributeContainer info = (AttributeContainer)soapObject;
		// Stored before the SoapObject check, so it is kept even when nothing is read.
		__source = soapObject;

        if ( info instanceof SoapObject)
        {
            SoapObject pl = (SoapObject)info;

            // Runs from 0 to size minus 1, so an empty list gives a loopTo of -1 and no
            // iterations; a repeated element name keeps the last value read.
            for (int ii=0,loopTo=pl.properties.size() - 1;ii<=loopTo;ii++)
            {
                PropertyInfo pi = pl.getPropertyInfo(ii);

                // The boolean result is ignored, so unknown elements are skipped.
                loadProperty(pi,pl,envelope);
            }
        }

	}






	public boolean loadProperty(PropertyInfo info, SoapObject pl, ExtendedSoapSerializationEnvelope envelope) {
		// Names are matched exactly and case-sensitively; a matched name returns true even when
		// the value is null, and the field is left as it was.
		Object value = info.getValue();

		if ( (info.name).equals("DeviceID") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							// Text such as 15 becomes 15L; non-numeric text throws
							// NumberFormatException, which stops loadFromSoap before later
							// properties are read.
							this.DeviceID = Long.valueOf(val.toString());
						}

					}
					else if ( value instanceof Long)
					{
						this.DeviceID = (Long)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("DeviceName") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.DeviceName = val.toString();
						}

					}
					else if ( value instanceof String)
					{
						this.DeviceName = (String)value;
					}
				else
					{
						// A non-null value that is neither a SoapPrimitive nor a String sets
						// DeviceName to an empty string, so it is not left null.
						this.DeviceName = "";
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("TotalSteps") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							// Integer fields go through MiscUtils.parseInteger with the primitive
							// itself, while DeviceID is parsed from its text.
							this.TotalSteps = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.TotalSteps = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("CurrentStep") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.CurrentStep = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.CurrentStep = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("Description") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.Description = val.toString();
						}

					}
					else if ( value instanceof String)
					{
						this.Description = (String)value;
					}
				else
					{
						this.Description = "";
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("StatusText") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.StatusText = val.toString();
						}

					}
					else if ( value instanceof String)
					{
						this.StatusText = (String)value;
					}
				else
					{
						this.StatusText = "";
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("ResultCode") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.ResultCode = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.ResultCode = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("ResultData") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.ResultData = val.toString();
						}

					}
					else if ( value instanceof String)
					{
						this.ResultData = (String)value;
					}
				else
					{
						this.ResultData = "";
					}
				}
			}
			return true;
		}
		// Unknown names return false and change nothing.
		return false;
	}
}
