/*
 * Carries one record of five numeric values read from a SOAP reply, exposed to ksoap2 as five
 * indexed properties. loadFromSoap feeds each child property of a SoapObject to loadProperty,
 * which matches it by name and converts it into a field. getProperty and getPropertyInfo map
 * indices 0 to 4 to the value and to the name and type, in field declaration order.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class SwitchSubAction extends AttributeContainer implements KvmSerializable,Serializable {




	/**
	 * All five fields are boxed and start at zero, so elements missing from the reply leave 0
	 * rather than null. No field here is a string, so getProperty never returns the skip marker.
	 */
	public Long SubActionID = 0L;
	public Integer SwitchType = 0;
	public Long SwitchID = 0L;
	public Integer State = 0;
	public Integer Level = 0;
	/**
	 * Transient, so Java serialization drops it, which leaves getOriginalXmlSource null until the
	 * next loadFromSoap.
	 */
	private transient Object __source;

	public SwitchSubAction()
	{
	}

    public Object getOriginalXmlSource() { return __source; }




	public int getPropertyCount(){
		// Must stay equal to the number of index branches in getProperty and getPropertyInfo.
		int count = 5;
		return count;
	}




	public Object getProperty(int propertyIndex) {

		int offset = 0;

		if ( propertyIndex == (offset + 0))
		{
			return this.SubActionID;
		}
		else if ( propertyIndex == (offset + 1))
		{
			return this.SwitchType;
		}
		else if ( propertyIndex == (offset + 2))
		{
			return this.SwitchID;
		}
		else if ( propertyIndex == (offset + 3))
		{
			return this.State;
		}
		else if ( propertyIndex == (offset + 4))
		{
			return this.Level;
		}

		// Indices outside 0 to 4 return null.
		return null;
	}






	public void setProperty(int propertyIndex, Object val) {
	}






	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int offset = 0;

		// Each name and type here must sit at the same index as its value in getProperty, because
		// ksoap2 pairs them by index; for example, index 2 is SwitchID, a long.
		if ( index == (offset + 0))
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SubActionID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 1))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchType";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 2))
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SwitchID";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 3))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "State";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 4))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Level";

			info.namespace= "https://services.vendor.example/TC2/";
		}


	}





	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (soapObject == null)
			return;


		// Throws ClassCastException for a non-null value that is not an AttributeContainer.
		AttributeContainer info = (AttributeContainer)soapObject;
		// Set before the SoapObject check, so it is kept even when no fields are read.
		__source = soapObject;

        if ( info instanceof SoapObject)
        {
            SoapObject pl = (SoapObject)info;

            // An empty property list gives a loopTo of -1, so nothing runs. A repeated element
            // overwrites the earlier value, and the result of loadProperty is ignored.
            for (int ii=0,loopTo=pl.properties.size() - 1;ii<=loopTo;ii++)
            {
                PropertyInfo pi = pl.getPropertyInfo(ii);

                loadProperty(pi,pl,envelope);
            }
        }

	}






	public boolean loadProperty(PropertyInfo info, SoapObject pl, ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.getValue();

		// A matched name returns true even when the value is null and nothing is assigned; only a
		// SoapPrimitive or an object of the field's exact boxed type is taken.
		if ( (info.name).equals("SubActionID") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							// Text such as 7 yields 7L; non-numeric text throws
							// NumberFormatException out of loadFromSoap, which skips the remaining
							// properties.
							this.SubActionID = Long.valueOf(val.toString());
						}

					}
					else if ( value instanceof Long)
					{
						this.SubActionID = (Long)value;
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
		if ( (info.name).equals("State") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.State = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.State = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("Level") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.Level = unnamed.MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.Level = (Integer)value;
					}
				}
			}
			return true;
		}
		// Unknown names return false without touching any field.
		return false;
	}
}
