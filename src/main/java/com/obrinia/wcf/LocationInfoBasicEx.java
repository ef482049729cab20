/*
 * Holds an extended location record exchanged with a SOAP service through the ksoap2
 * KvmSerializable contract. For writing, getPropertyCount, getProperty and getPropertyInfo
 * describe eight elements by index. For reading, loadFromSoap walks a received SoapObject and
 * hands each child element to loadProperty, which matches it by name to a field. The index order
 * in getProperty and getPropertyInfo must agree, because the serializer pairs a value with its
 * metadata by the same index. The nested location and the two list fields are built by the
 * envelope rather than parsed here.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationInfoBasicEx extends AttributeContainer implements java.io.Serializable, KvmSerializable{
	/**
	 * Numeric IDs start at 0L, so an element missing from the response leaves 0 rather than null.
	 */
	public Long LocationID = 0L;
	public String LocationName;
	public String PhotoURL;
	public String LocationModuleFlags;
	public Long SecurityDeviceID = 0L;
	public LocationInfoSimple LocationInfoSimple;
	public ArrayOfPanelConnectionStatusInfo PanelConnectionStatusInfo;
	public ArrayOfDeviceInfoBasic DeviceList;
	
	
	/**
	 * Transient, so Java serialization drops it and a deserialized copy returns null from
	 * getOriginalXmlSource.
	 */
	private transient Object __source;

	public Object getOriginalXmlSource() {
		return __source;
	}
	/**
	 * A null reference field is returned as SoapPrimitive.NullSkip, the ksoap2 marker for leaving
	 * the element out, while the Long fields are returned as they are; any index outside 0 to 7
	 * yields null.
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
			return this.PhotoURL != null?this.PhotoURL:SoapPrimitive.NullSkip;
		}
		if (index == 3) {
			return this.LocationModuleFlags != null?this.LocationModuleFlags:SoapPrimitive.NullSkip;
		}
		if (index == 4) {
			return this.SecurityDeviceID;
		}
		if (index == 5) {
			return this.LocationInfoSimple != null?this.LocationInfoSimple:SoapPrimitive.NullSkip;
		}
		if (index == 6) {
			return this.PanelConnectionStatusInfo != null?this.PanelConnectionStatusInfo:SoapPrimitive.NullSkip;
		}
		if (index == 7) {
			return this.DeviceList != null?this.DeviceList:SoapPrimitive.NullSkip;
		}
		return null;
	}

	/**
	 * Must equal the number of indexes handled by getProperty and getPropertyInfo, because the
	 * serializer asks for every index from 0 up to this count.
	 */
	@Override
	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Fills in the type, element name and namespace for one index; the list fields are typed as
	 * VECTOR_CLASS and the nested location by its own class, and an out-of-range index leaves info
	 * unchanged.
	 */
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoURL";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationModuleFlags";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 4) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SecurityDeviceID";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 5) {
			info.type = LocationInfoSimple.class;
			info.name = "LocationInfoSimple";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PanelConnectionStatusInfo";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 7) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "DeviceList";
			info.namespace= "https://services.monitoring.example/svc/";
		}

	}

	@Override
	public void setProperty(int index, Object value) 
	{
	}
	
	public LocationInfoBasicEx()
	{
	}
	
	
	/**
	 * A non-null obj must be an AttributeContainer or the cast throws ClassCastException; only a
	 * SoapObject has children to read, so any other container is just recorded as the source and
	 * the fields keep their values.
	 */
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (obj == null)
			return;
		
		AttributeContainer container = (AttributeContainer)obj;
		__source = container;
		
		if(container instanceof SoapObject)
		{
			SoapObject complex = (SoapObject)container;
			
			// Children are passed to loadProperty in document order, so a repeated element name
			// overwrites the earlier value, and the ignored boolean result means unknown elements
			// are skipped silently.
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
		// Returns true for each of the eight known names even when the field is left unchanged,
		// and false for any other name; matching is exact and case-sensitive.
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

					// Text such as "42" becomes 42L, while non-numeric text throws
					// NumberFormatException out of the whole load; a value that is neither
					// SoapPrimitive nor Long leaves the field as it was.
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
			// A null value leaves the field untouched, but a value of any type other than
			// SoapPrimitive or String sets it to the empty string.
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
		else if (pi.name.equals("LocationModuleFlags"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.LocationModuleFlags = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.LocationModuleFlags = (String) value;
				}
				else
					this.LocationModuleFlags = "";
			}
			return true;
			
		}
		else if (pi.name.equals("SecurityDeviceID"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.SecurityDeviceID = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.SecurityDeviceID = (Long) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("LocationInfoSimple"))
		{
			if(value != null)
			{
				// Conversion of the nested element is delegated to the envelope's get with the
				// target class, and the result is cast, so a return of any other type throws
				// ClassCastException.
				this.LocationInfoSimple  = (com.obrinia.wcf.LocationInfoSimple)__envelope.get(value,com.obrinia.wcf.LocationInfoSimple.class,false);
			}
			return true;
			
		}
		else if (pi.name.equals("PanelConnectionStatusInfo"))
		{
			if(value != null)
			{
				// The list is built as its own array class here, although getPropertyInfo
				// advertises this index as VECTOR_CLASS.
				this.PanelConnectionStatusInfo  = (com.obrinia.wcf.ArrayOfPanelConnectionStatusInfo)__envelope.get(value,com.obrinia.wcf.ArrayOfPanelConnectionStatusInfo.class,false);
			}
			return true;
			
		}
		else if (pi.name.equals("DeviceList"))
		{
			if(value != null)
			{
				this.DeviceList  = (com.obrinia.wcf.ArrayOfDeviceInfoBasic)__envelope.get(value,com.obrinia.wcf.ArrayOfDeviceInfoBasic.class,false);
			}
			return true;
			
		}
		else
			return false;
	}
}
