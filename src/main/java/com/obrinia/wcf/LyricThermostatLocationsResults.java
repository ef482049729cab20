/*
 * Adds one SOAP property, LyricLocations, to the properties the WebMethodResults parent already
 * exposes. The new property is placed at index super.getPropertyCount(), so it follows all of the
 * parent's properties in getProperty, getPropertyCount and getPropertyInfo. On load, loadProperty
 * handles the LyricLocations element and passes every other element name to the parent.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LyricThermostatLocationsResults extends WebMethodResults implements java.io.Serializable
{
	public ArrayOfLyricThermostatLocationInfo LyricLocations;

	public Object getProperty(int propertyIndex)
	{
		// The new property comes right after the parent's. If the parent reports 4 properties,
		// index 4 is LyricLocations and getPropertyCount returns 5. When the list is unset, the
		// SoapPrimitive.NullSkip marker is returned instead of null.
		if (propertyIndex==super.getPropertyCount())
			return LyricLocations!=null?LyricLocations:SoapPrimitive.NullSkip;

		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount()
	{
		return super.getPropertyCount()+1;
	}
	
	public void setProperty(int arg0,Object arg1)
	{

	}
	
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
	{
		if (propertyIndex==super.getPropertyCount())
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "LyricLocations";
			propertyInfo.namespace = "https://soap.example/ns/";
		}

		super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
	}
	
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope envelope)
	{
		if(soapObject==null)
			return;

		AttributeContainer richSoapObject = (AttributeContainer)soapObject;
		super.loadFromSoap(soapObject,envelope);

	}

	public boolean loadProperty(PropertyInfo xp,SoapObject headerResult,ExtendedSoapSerializationEnvelope envelope)
	{
		Object soapChild=xp.value;
		// Returns true for this name even when the value is null, and in that case LyricLocations
		// keeps its current value.
		if(xp.name.equals("LyricLocations"))
		{
			if(soapChild==null)
			{

			}
			else
			{
				// The envelope converts the raw child element into the list type. The cast throws
				// ClassCastException if the envelope returns an object of another type.
				LyricLocations=(ArrayOfLyricThermostatLocationInfo)envelope.get(soapChild,ArrayOfLyricThermostatLocationInfo.class,false);
			}
			return true;
		}
		else return super.loadProperty(xp, headerResult,envelope);
	}
}
