/*
 * Holds the basic fields of a location and maps them to and from SOAP: id, name, photo address,
 * module flags, security device id and a device list. Writing uses fixed indices 0 to 5 in
 * getProperty and getPropertyInfo. Reading goes through loadFromSoap, which keeps the received
 * object and passes each child property to loadProperty by element name. Missing or null values
 * keep the field defaults.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationInfoBasic extends AttributeContainer implements KvmSerializable, Serializable {
	public Long LocationID = 0L;
	public String LocationName;
	public String PhotoURL;
	public String LocationModuleFlags;
	public Long SecurityDeviceID = 0L;
	public ArrayOfDeviceInfoBasic DeviceList;
	
	/**
	 * Set by loadFromSoap to the object the fields were read from. Because it is transient,
	 * default Java serialization skips it, and it is null after deserialising.
	 */
	private transient Object __source;
	
	public Object getOriginalXmlSource()
	{
	    return __source;
	}

	/**
	 * Null strings and a null device list are returned as NullSkip instead of null. Any index
	 * outside 0..5 returns null.
	 */
	@Override
	public Object getProperty(int __index) {
		if (__index == 0)
		{
		    return LocationID;
		}

		if (__index == 1)
		{
		    return LocationName == null ? SoapPrimitive.NullSkip : LocationName;
		}

		if (__index == 2)
		{
		    return PhotoURL == null ? SoapPrimitive.NullSkip : PhotoURL;
		}

		if (__index == 3)
		{
		    return LocationModuleFlags == null ? SoapPrimitive.NullSkip : LocationModuleFlags;
		}

		if (__index == 4)
		{
		    return SecurityDeviceID;
		}

		if (__index == 5)
		{
		    return DeviceList == null ? SoapPrimitive.NullSkip : DeviceList;
		}

		return null;
	}

	/**
	 * Must equal the number of index branches in getProperty and getPropertyInfo.
	 */
	@Override
	public int getPropertyCount() {
		return 6;
	}

	/**
	 * An index outside 0..5 leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int __index, Hashtable __table,
			PropertyInfo info) {
		if (__index == 0)
		{
		    info.type = PropertyInfo.LONG_CLASS;
		   info.name = "LocationID";
		    info.namespace = "https://services.example/ns/";
		}
		else
		{
			if (__index == 1)
			{
			    info.type = PropertyInfo.STRING_CLASS;
			   info.name = "LocationName";
			    info.namespace = "https://services.example/ns/";
			}
			else
			{
				if (__index == 2)
				{
				    info.type = PropertyInfo.STRING_CLASS;
				   info.name = "PhotoURL";
				    info.namespace = "https://services.example/ns/";
				}
				else
				{
					if (__index == 3)
					{
					    info.type = PropertyInfo.STRING_CLASS;
					   info.name = "LocationModuleFlags";
					    info.namespace = "https://services.example/ns/";
					}
					else
					{
						if (__index == 4)
						{
						    info.type = PropertyInfo.LONG_CLASS;
						   info.name = "SecurityDeviceID";
						    info.namespace = "https://services.example/ns/";
						}
						else
						{
							if (__index == 5)
							{
							    info.type = PropertyInfo.VECTOR_CLASS;
							   info.name = "DeviceList";
							    info.namespace = "https://services.example/ns/";
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// do nothing
	}
	
	/**
	 * Null input is ignored. Input that is not an AttributeContainer makes the cast throw
	 * ClassCastException. An AttributeContainer that is not a SoapObject is stored as the source,
	 * but no fields are loaded from it.
	 */
	public void loadFromSoap(Object xmlObject, ExtendedSoapSerializationEnvelope envelope)
	{
	    if (xmlObject == null)
	    {
	        return;
	    }

	    AttributeContainer soapObj = (AttributeContainer)xmlObject;
	    __source = soapObj;

	    SoapObject soapChildsObject = xmlObject instanceof SoapObject ? (SoapObject)xmlObject : null;
	    
	    if (soapChildsObject != null)
	    {
	        int cntAttrib = soapChildsObject.properties.size();
	        // load each child property
	        for (int i = 0; i < cntAttrib; i++)
	        {
	            PropertyInfo pi = soapChildsObject.getPropertyInfo(i);
	            // loadProperty is a virtual call, so a subclass override receives each child
	            // first. The boolean result is ignored here, so unrecognised names are skipped
	            // silently.
	            loadProperty(pi, soapChildsObject, envelope);
	        }
	    }
	}

	/**
	 * Returns true for each of the six known names, even when the value is null and nothing
	 * changes, and returns false for any other name.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
	    Object obj = info.value;

	    if (info.name.equals("LocationID"))
	    {
	        if (obj != null)
	        {
	            if (obj instanceof SoapPrimitive)
	            {
	                SoapPrimitive j =  (SoapPrimitive)obj;
	                if (j.toString() != null)
	                {
	                    // Long.valueOf throws NumberFormatException on text that is not a decimal
	                    // number, such as "12a". Because loadFromSoap does not catch it, one bad
	                    // element stops the remaining children from loading.
	                    this.LocationID = Long.valueOf(j.toString());
	                }
	            }
	            else if (obj instanceof Long)
	            {
	                this.LocationID = (Long)obj;
	            }
	        }
	        return true;
	    }

	    if (info.name.equals("LocationName"))
	    {
	        if (obj != null)
	        {
	            if (obj instanceof SoapPrimitive)
	            {
	                SoapPrimitive j =  (SoapPrimitive)obj;
	                if (j.toString() != null)
	                {
	                    this.LocationName = j.toString();
	                }
	            }
	            else if (obj instanceof String)
	            {
	                this.LocationName = (String)obj;
	            }
	            else
	            {
	                // A value that is neither text nor a SoapPrimitive, such as a nested
	                // SoapObject, sets the field to the empty string instead of leaving it
	                // unchanged.
	                this.LocationName = "";
	            }
	        }
	        return true;
	    }

	    if (info.name.equals("PhotoURL"))
	    {
	        if (obj != null)
	        {
	            if (obj instanceof SoapPrimitive)
	            {
	                SoapPrimitive j =  (SoapPrimitive)obj;
	                if (j.toString() != null)
	                {
	                    this.PhotoURL = j.toString();
	                }
	            }
	            else if (obj instanceof String)
	            {
	                this.PhotoURL = (String)obj;
	            }
	            else
	            {
	                this.PhotoURL = "";
	            }
	        }
	        return true;
	    }

	    if (info.name.equals("LocationModuleFlags"))
	    {
	        if (obj != null)
	        {
	            if (obj instanceof SoapPrimitive)
	            {
	                SoapPrimitive j =  (SoapPrimitive)obj;
	                if (j.toString() != null)
	                {
	                    this.LocationModuleFlags = j.toString();
	                }
	            }
	            else if (obj instanceof String)
	            {
	                this.LocationModuleFlags = (String)obj;
	            }
	            else
	            {
	                this.LocationModuleFlags = "";
	            }
	        }
	        return true;
	    }

	    if (info.name.equals("SecurityDeviceID"))
	    {
	        if (obj != null)
	        {
	            if (obj instanceof SoapPrimitive)
	            {
	                SoapPrimitive j =  (SoapPrimitive)obj;
	                if (j.toString() != null)
	                {
	                    this.SecurityDeviceID = Long.valueOf(j.toString());
	                }
	            }
	            else if (obj instanceof Long)
	            {
	                this.SecurityDeviceID = (Long)obj;
	            }
	        }
	        return true;
	    }

	    if (info.name.equals("DeviceList"))
	    {
	        if (obj != null)
	        {
	            // The list is built by the envelope's get, with ArrayOfDeviceInfoBasic as the
	            // target class, and the result is cast to that type.
	            this.DeviceList = (ArrayOfDeviceInfoBasic)envelope.get(obj, ArrayOfDeviceInfoBasic.class, false);
	        }
	        return true;
	    }

	    return false;
	}
}
