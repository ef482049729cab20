/*
 * Gives a web-method result that adds no fields of its own: every override passes straight to the
 * base, so the SOAP shape is exactly the base's.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class EmailValidationResult extends WebMethodResults implements Serializable {

	/**
	 * XML-Serialization Parser . Sets the values from input XML object. 
	 */
	@Override
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
	{	
		if(source == null) {
			return;
		}
		
		// Source must be an AttributeContainer or this cast throws ClassCastException; a null
		// source has already returned before the base loader is reached.
		AttributeContainer soapObject = (AttributeContainer)source;
		
	 	super.loadFromSoap(source, envelope);
	}
	@Override
	public void setProperty(int i, Object val)
	{
		// Properties are read-only; incoming values are ignored.
	}
	@Override
	public Object getProperty(int i)
	{
		return super.getProperty(i); 	
		
	}
	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount();
			
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info)
	{
		
		super.getPropertyInfo(index,h,info);
			
	}
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
	    		// Every element name, matched or not, is decided by the base.
	    		return super.loadProperty(info,soapObject,envelope);
	}
}
