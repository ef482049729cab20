/*
 * Holds one switch record read from a SOAP reply and exposes it to ksoap2 as ten indexed
 * properties. loadFromSoap walks the child properties of an incoming SoapObject and hands each one
 * to loadProperty, which matches it by element name and converts the value into the matching
 * public field. getProperty and getPropertyInfo must agree index by index, because ksoap2 pairs
 * the value at an index with the name and type at the same index. The object passed to
 * loadFromSoap is kept and returned by getOriginalXmlSource.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class SwitchInfo extends AttributeContainer implements KvmSerializable,Serializable {


	/**
	 * Boxed fields start at zero rather than null, so an element that is absent from the reply, or
	 * present with a null value, reads as 0 after loading.
	 */
	public Long SwitchID = 0L;
	public Long DeviceID = 0L;
	/**
	 * Starts as null and stays null when the reply omits the element; getProperty then yields the
	 * skip marker instead.
	 */
	public String SwitchName;
	public Integer SwitchIndex = 0;
	public Integer SwitchType = 0;
	public Integer SwitchState = 0;
	public Integer SwitchLevel = 0;
	public Integer SwitchIconID = 0;
	public Integer DeviceStatusID = 0;
	public Integer CanRemoteClose = 0;
	/**
	 * Transient, so Java serialization drops the raw source, and getOriginalXmlSource returns null
	 * after deserializing until loadFromSoap runs again.
	 */
	private transient Object __source;

	public SwitchInfo()
	{
	}

    public Object getOriginalXmlSource() { return __source; }




	public int getPropertyCount(){
		// Fixed at ten, matching indices 0 to 9 in getProperty and getPropertyInfo; adding a field
		// means raising this count and extending both methods.
		int count = 10;
		return count;
	}




	public Object getProperty(int propertyIndex) {

		int offset = 0;

		// Index 0 is DeviceID and index 1 is SwitchID, the reverse of the field declaration order;
		// the index order here, not the field order, sets the element order when writing.
		if ( propertyIndex == (offset + 0))
		{
			return this.DeviceID;
		}
		else if ( propertyIndex == (offset + 1))
		{
			return this.SwitchID;
		}
		else if ( propertyIndex == (offset + 2))
		{
			// A null name returns ksoap2's SoapPrimitive.NullSkip marker instead of null, so the
			// element can be left out when writing.
			return this.SwitchName != null ? SwitchName : SoapPrimitive.NullSkip;
		}
		else if ( propertyIndex == (offset + 3))
		{
			return this.SwitchIndex;
		}
		else if ( propertyIndex == (offset + 4))
		{
			return this.SwitchType;
		}
		else if ( propertyIndex == (offset + 5))
		{
			return this.SwitchState;
		}
		else if ( propertyIndex == (offset + 6))
		{
			return this.SwitchLevel;
		}
		else if ( propertyIndex == (offset + 7))
		{
			return this.SwitchIconID;
		}
		else if ( propertyIndex == (offset + 8))
		{
			return this.DeviceStatusID;
		}
		else if ( propertyIndex == (offset + 9))
		{
			return this.CanRemoteClose;
		}

		// Indices outside 0 to 9 return null.
		return null;
	}






	public void setProperty(int propertyIndex, Object val) {
	}






	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int offset = 0;

		// Each branch sets type, name and namespace for the field whose value getProperty returns
		// at that index; an index outside 0 to 9 leaves info untouched.
		if ( index == (offset + 0))
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 1))
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SwitchID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 2))
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SwitchName";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 3))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchIndex";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 4))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchType";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 5))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchState";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 6))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchLevel";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 7))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchIconID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 8))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceStatusID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 9))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CanRemoteClose";

			info.namespace= "https://services.vendor.example/TC2/";
		}


	}





	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (soapObject == null)
			return;


		// A non-null argument that is not an AttributeContainer throws ClassCastException here,
		// before any field changes.
		AttributeContainer info = (AttributeContainer)soapObject;
		// Stored before the type check, so even an object that is not a SoapObject is kept as the
		// source.
		__source = soapObject;

        // An AttributeContainer that is not a SoapObject has no child properties to read, so every
        // field keeps its current value.
        if ( info instanceof SoapObject)
        {
            SoapObject pl = (SoapObject)info;

            // Runs from 0 to size minus 1 inclusive, so an empty property list gives a loopTo of
            // -1 and no iterations. Properties are applied in document order, so a repeated
            // element name keeps the last value.
            for (int ii=0,loopTo=pl.properties.size() - 1;ii<=loopTo;ii++)
            {
                PropertyInfo pi = pl.getPropertyInfo(ii);

                // The boolean result is ignored, so elements with unknown names are skipped
                // silently.
                loadProperty(pi,pl,envelope);
            }
        }

	}






	public boolean loadProperty(PropertyInfo info, SoapObject pl, ExtendedSoapSerializationEnvelope envelope) {
		// Names are matched exactly and case-sensitively; a matched name returns true even when
		// the value is null, or of an unhandled type, and nothing is assigned.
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
							// Text such as 42 becomes 42L; text that is not a decimal long makes
							// Long.valueOf throw NumberFormatException, which propagates out of
							// loadFromSoap and skips the remaining properties.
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
		if ( (info.name).equals("SwitchID") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.SwitchID = Long.valueOf(val.toString());
						}

					}
					else if ( value instanceof Long)
					{
						this.SwitchID = (Long)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("SwitchName") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.SwitchName = val.toString();
						}

					}
					else if ( value instanceof String)
					{
						this.SwitchName = (String)value;
					}
				else
					{
						// A non-null value that is neither a SoapPrimitive nor a String, such as a
						// nested SoapObject, sets the name to an empty string rather than leaving
						// it unchanged.
						this.SwitchName = "";
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("SwitchIndex") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							// Integer fields are parsed by MiscUtils.parseInteger from the
							// primitive itself, while the long fields are parsed from its text.
							this.SwitchIndex = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.SwitchIndex = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("SwitchType") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.SwitchType = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.SwitchType = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("SwitchState") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.SwitchState = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.SwitchState = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("SwitchLevel") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.SwitchLevel = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.SwitchLevel = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("SwitchIconID") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.SwitchIconID = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.SwitchIconID = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("DeviceStatusID") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.DeviceStatusID = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.DeviceStatusID = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("CanRemoteClose") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.CanRemoteClose = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.CanRemoteClose = (Integer)value;
					}
				}
			}
			return true;
		}
		// Names that match none of the ten elements return false and change nothing.
		return false;
	}
}
