/*
 * Maps a four-element location record (ID, name, device list and photo link) to and from SOAP
 * through the ksoap2 KvmSerializable contract. Writing reads the fields by index 0 to 3 through
 * getProperty and getPropertyInfo, whose orders must match. Reading goes through loadFromSoap,
 * which feeds each child element of a received SoapObject to loadProperty to be matched by name.
 * The device list is converted by the envelope into its own array class.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationInfoBasic_UserEnabled extends AttributeContainer implements java.io.Serializable, KvmSerializable{
	/**
	 * Starts at 0L so a response without this element reads as 0, not null.
	 */
	public Long LocationID = 0L;
	public String LocationName;
	public ArrayOfDeviceInfoBasic_UserEnabled DeviceList;
	public String PhotoURL;
	
	/**
	 * Kept out of Java serialization, so it is null again after a deserialized copy is made.
	 */
	private transient Object __source;

	public Object getOriginalXmlSource() {
		return __source;
	}
	/**
	 * Null name, list or photo link comes back as SoapPrimitive.NullSkip so the element is left
	 * out; any index other than 0 to 3 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return this.LocationID;
		}
		if (index == 1) {
			return this.LocationName != null?this.LocationName:SoapPrimitive.NullSkip;
		}
		if (index == 2) {
			return this.DeviceList != null?this.DeviceList:SoapPrimitive.NullSkip;
		}
		if (index == 3) {
			return this.PhotoURL != null?this.PhotoURL:SoapPrimitive.NullSkip;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LocationID";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationName";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 2) {
			// The device list is described as VECTOR_CLASS even though loadProperty fills it with
			// its own array type.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DeviceList";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoURL";
			info.namespace= "https://services.monitoring.example/svc/";
		}

	}

	@Override
	public void setProperty(int index, Object value) 
	{
	}
	
	public LocationInfoBasic_UserEnabled()
	{
	}
	
	
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer)obj;
		// Stored before any parsing, so getOriginalXmlSource reflects the last container passed in
		// even if it is not a SoapObject or parsing throws.
		__source = container;
		
		if(container instanceof SoapObject)
		{
			SoapObject complex = (SoapObject)container;
			
			// Every child is dispatched in order; later duplicates overwrite earlier ones, and
			// names loadProperty rejects are dropped.
			int count = complex.properties.size();

			for (int propertyIndex = 0; propertyIndex < count; propertyIndex++) 
			{
				PropertyInfo complexProperty = complex.getPropertyInfo(propertyIndex);
				loadProperty(complexProperty, complex, __envelope);
			}
			
		}
	}
	
	// Dispatches the value based on the property name.
	public boolean loadProperty(PropertyInfo pi, SoapObject complex, ExtendedSoapSerializationEnvelope __envelope)
	{		
		// True means one of the four names matched, whether or not a field changed, and false
		// means the element is unknown to this class.
		Object value = pi.value;
		
		if (pi.name.equals("LocationID"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// For example, "1507" parses to 1507L; empty or non-numeric text throws
					// NumberFormatException to the caller.
					this.LocationID = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.LocationID = (Long) value;
				}
			}
			return true;
		}
		else if (pi.name.equals("LocationName"))
		{
			// Absent values keep the current name, and a value that is neither SoapPrimitive nor
			// String turns the name into the empty string.
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.LocationName = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.LocationName = (String) value;
				}
				else
					this.LocationName = "";
			}
			return true;
			
		}
		else if (pi.name.equals("DeviceList"))
		{
			if(value != null)
			{
				// The envelope's get builds the list, and the cast throws ClassCastException if it
				// returns another type.
				this.DeviceList  = (com.obrinia.wcf.ArrayOfDeviceInfoBasic_UserEnabled)__envelope.get(value,com.obrinia.wcf.ArrayOfDeviceInfoBasic_UserEnabled.class,false);
			}
			return true;
			
		}
		else if (pi.name.equals("PhotoURL"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.PhotoURL = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.PhotoURL = (String) value;
				}
				else
					this.PhotoURL = "";
			}
			return true;
			
		}
		else
			return false;
	}
}
