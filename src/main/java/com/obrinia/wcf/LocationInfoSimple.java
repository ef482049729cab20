/*
 * Carries a flat location record of eighteen elements, covering identity, account, photo, time
 * zone, address and coordinates, to and from SOAP through the ksoap2 KvmSerializable contract.
 * getPropertyCount, getProperty and getPropertyInfo expose the fields by index 0 to 17 for
 * writing, and the two index lists must stay in the same order. loadFromSoap reads a received
 * SoapObject by passing each child element to loadProperty, which matches the element name and
 * parses the text by the field's type. Long fields use Long.parseLong, the boolean uses
 * Boolean.parseBoolean, the time zone goes through MiscUtils.parseInteger, and string fields take
 * the text as is.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class LocationInfoSimple extends AttributeContainer implements java.io.Serializable, KvmSerializable{
	/**
	 * Each numeric and boolean field has a non-null default, so getProperty returns 0, 0L or false
	 * for it when the response omitted the element.
	 */
	public Long LocationId = 0L;
	public String LocationName;
	public Long AccountId = 0L;
	public Long PhotoId = 0L;
	public Integer TimeZoneId = 0;
	public String PhotoURL;
	public Boolean SetDefaultLocationName = Boolean.valueOf(false);
	public String SecuritySystemAlias;
	public Long SecuritySystemPanelDeviceID = 0L;
	public Long CountryID = 0L;
	public String StreetNumber;
	public String StreetName;
	public String City;
	public Long StateID = 0L;
	public String PostalCode;
	public String TemperatureUnits;
	public String Latitude;
	public String Longitude;
	
	/**
	 * Transient, so it is lost in Java serialization and getOriginalXmlSource then returns null.
	 */
	private transient Object __source;

	public Object getOriginalXmlSource() {
		return __source;
	}
	/**
	 * Only the string fields can become SoapPrimitive.NullSkip, which tells the serializer to omit
	 * them; boxed numbers and the boolean are returned directly, and an index past 17 returns
	 * null.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return this.LocationId;
		}
		if (index == 1) {
			return this.LocationName != null?this.LocationName:SoapPrimitive.NullSkip;
		}
		if (index == 2) {
			return this.AccountId;
		}
		if (index == 3) {
			return this.PhotoId;
		}
		if (index == 4) {
			return this.TimeZoneId;
		}
		if (index == 5) {
			return this.PhotoURL != null?this.PhotoURL:SoapPrimitive.NullSkip;
		}
		if (index == 6) {
			return this.SetDefaultLocationName;
		}
		if (index == 7) {
			return this.SecuritySystemAlias != null?this.SecuritySystemAlias:SoapPrimitive.NullSkip;
		}
		if (index == 8) {
			return this.SecuritySystemPanelDeviceID;
		}
		if (index == 9) {
			return this.CountryID;
		}
		if (index == 10) {
			return this.StreetNumber != null?this.StreetNumber:SoapPrimitive.NullSkip;
		}
		if (index == 11) {
			return this.StreetName != null?this.StreetName:SoapPrimitive.NullSkip;
		}
		if (index == 12) {
			return this.City != null?this.City:SoapPrimitive.NullSkip;
		}
		if (index == 13) {
			return this.StateID;
		}
		if (index == 14) {
			return this.PostalCode != null?this.PostalCode:SoapPrimitive.NullSkip;
		}
		if (index == 15) {
			return this.TemperatureUnits != null?this.TemperatureUnits:SoapPrimitive.NullSkip;
		}
		if (index == 16) {
			return this.Latitude != null?this.Latitude:SoapPrimitive.NullSkip;
		}
		if (index == 17) {
			return this.Longitude != null?this.Longitude:SoapPrimitive.NullSkip;
		}
		return null;
	}

	/**
	 * Has to track the highest index in getProperty and getPropertyInfo plus one; adding a field
	 * means raising this from 18.
	 */
	@Override
	public int getPropertyCount() {
		return 18;
	}

	/**
	 * Sets type, name and namespace for one index; an index outside 0 to 17 leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LocationId";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationName";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 2) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "AccountId";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 3) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "PhotoId";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 4) {
			// The time zone is the only Integer element, so it uses INTEGER_CLASS while every
			// other ID uses LONG_CLASS.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TimeZoneId";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoURL";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 6) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "SetDefaultLocationName";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SecuritySystemAlias";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 8) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SecuritySystemPanelDeviceID";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 9) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "CountryID";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetNumber";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StreetName";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "City";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 13) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "StateID";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 14) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PostalCode";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 15) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TemperatureUnits";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 16) {
			// Coordinates are typed and stored as text, so no numeric range or format is enforced
			// on them.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Latitude";
			info.namespace= "https://services.monitoring.example/svc/";
		} else
		if (index == 17) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Longitude";
			info.namespace= "https://services.monitoring.example/svc/";
		}

	}

	@Override
	public void setProperty(int index, Object value) 
	{
	}
	
	public LocationInfoSimple()
	{
	}
	
	
	/**
	 * The cast throws ClassCastException for a non-null obj that is not an AttributeContainer; a
	 * container that is not a SoapObject is only recorded as the source.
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
			
			// The loop covers every child element in received order, so a name that appears twice
			// keeps the second value, and unrecognized names are ignored because the result of
			// loadProperty is discarded.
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
		// Element names are compared exactly and case-sensitively, so this class expects
		// "LocationId" and "AccountId" and would return false for "LocationID"; true is returned
		// for all eighteen known names even when the field is left unchanged.
		Object value = pi.value;
		
		if (pi.name.equals("LocationId"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// For example, "305" becomes 305L; text that is not a valid long throws
					// NumberFormatException and stops the load, leaving earlier fields already
					// set.
					this.LocationId = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.LocationId = (Long) value;
				}
			}
			return true;
		}
		else if (pi.name.equals("LocationName"))
		{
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
		else if (pi.name.equals("AccountId"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// A value of any other type than SoapPrimitive or Long is ignored here,
					// leaving the previous account ID in place.
					this.AccountId = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.AccountId = (Long) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("PhotoId"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.PhotoId = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.PhotoId = (Long) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("TimeZoneId"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// Parsing of the time zone is left to MiscUtils.parseInteger, which receives
					// the primitive itself rather than its text.
					this.TimeZoneId = MiscUtils.parseInteger(primitive);
					
				}
				else if(value instanceof Integer)
				{
					// An already-boxed Integer is taken directly; a Long or other numeric type is
					// not accepted and leaves the field unchanged.
					this.TimeZoneId = (Integer) value;
				}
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
		else if (pi.name.equals("SetDefaultLocationName"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// Boolean.parseBoolean gives true only for "true" in any letter case, so "1",
					// "yes" or empty text all give false without an error.
					this.SetDefaultLocationName = Boolean.parseBoolean(primitive.toString());
					
				}
				else if(value instanceof Boolean)
				{
					this.SetDefaultLocationName = (Boolean) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("SecuritySystemAlias"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// Unlike the numeric cases, a value of an unexpected type does not keep the
					// old alias but replaces it with the empty string.
					this.SecuritySystemAlias = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.SecuritySystemAlias = (String) value;
				}
				else
					this.SecuritySystemAlias = "";
			}
			return true;
			
		}
		else if (pi.name.equals("SecuritySystemPanelDeviceID"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.SecuritySystemPanelDeviceID = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.SecuritySystemPanelDeviceID = (Long) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("CountryID"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// Parsed the same way as the other Long IDs, so "0" yields 0L and a decimal
					// such as "1.5" throws NumberFormatException.
					this.CountryID = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.CountryID = (Long) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("StreetNumber"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.StreetNumber = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.StreetNumber = (String) value;
				}
				else
					this.StreetNumber = "";
			}
			return true;
			
		}
		else if (pi.name.equals("StreetName"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.StreetName = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.StreetName = (String) value;
				}
				else
					this.StreetName = "";
			}
			return true;
			
		}
		else if (pi.name.equals("City"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.City = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.City = (String) value;
				}
				else
					this.City = "";
			}
			return true;
			
		}
		else if (pi.name.equals("StateID"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// The state ID keeps its 0L default when the element is absent or carries an
					// unexpected value type.
					this.StateID = Long.parseLong(primitive.toString());
					
				}
				else if(value instanceof Long)
				{
					this.StateID = (Long) value;
				}
			}
			return true;
			
		}
		else if (pi.name.equals("PostalCode"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// The postal code is stored as received text, so leading zeros are kept.
					this.PostalCode = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.PostalCode = (String) value;
				}
				else
					this.PostalCode = "";
			}
			return true;
			
		}
		else if (pi.name.equals("TemperatureUnits"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					this.TemperatureUnits = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.TemperatureUnits = (String) value;
				}
				else
					this.TemperatureUnits = "";
			}
			return true;
			
		}
		else if (pi.name.equals("Latitude"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// The coordinate text is copied without parsing, so a value such as "47.6"
					// stays the string "47.6".
					this.Latitude = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.Latitude = (String) value;
				}
				else
					this.Latitude = "";
			}
			return true;
			
		}
		else if (pi.name.equals("Longitude"))
		{
			if(value != null)
			{
				if(value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() == null)
						return true;

					// The last known name; any element after this point in the chain falls through
					// to the false result.
					this.Longitude = primitive.toString(); 
				}
				else if(value instanceof String)
				{
					this.Longitude = (String) value;
				}
				else
					this.Longitude = "";
			}
			return true;
			
		}
		else
			return false;
	}
}
