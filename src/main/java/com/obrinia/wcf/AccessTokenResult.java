/*
 * Adds one AccessToken property after the properties WebMethodResults defines, so its index is
 * super.getPropertyCount(); with three inherited properties, for example, AccessToken is index 3
 * and the count is 4. getProperty, getPropertyInfo and loadProperty each handle that index or the
 * AccessToken element name and pass anything else to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AccessTokenResult extends WebMethodResults implements Serializable  {

	
	public TCCAuthtokenResponse AccessToken;

	/**
	 * Writes through the KvmSerializable setter are ignored; the field is set by loadProperty or
	 * by direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
	}

	@Override
	public Object getProperty(int index)
	{
		
		if (index == super.getPropertyCount() ){
			Object obj = this.AccessToken;
			// A null field is returned as SoapPrimitive.NullSkip rather than null.
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable __ht, PropertyInfo info)
	{

		// The AccessToken details are filled in first, and super.getPropertyInfo is still called
		// afterwards with the same index.
		if (index == super.getPropertyCount() ) {
			info.type = TCCAuthtokenResponse.class;
			info.name = "AccessToken";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, __ht, info);
	}

	@Override
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramSoapObject;

		// Loading is handed entirely to WebMethodResults.loadFromSoap.
		super.loadFromSoap(paramSoapObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("AccessToken")) {
			if (obj != null) {
				// envelope.get converts the value into a TCCAuthtokenResponse. A null value leaves
				// the field as it was, and the name still counts as handled.
				this.AccessToken = ((TCCAuthtokenResponse)envelope.get(obj, TCCAuthtokenResponse.class, false));
			}
			return true;
		} 
		else return super.loadProperty(info, soapObject, envelope);


	}

}
