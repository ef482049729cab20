/*
 * Extends the base result type with a GUID string property. It sits at the index right after the
 * base class's properties, is read from SOAP text in loadProperty, and every other index and name
 * is left to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RemoteAuthenticateLoginResults extends WebMethodResults implements Serializable {

	public RemoteAuthenticateLoginResults() {
	}

	public String GUID;

	/**
	 * With a base count of n, GUID sits at index n, and a null GUID returns NullSkip so it is left
	 * out.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == super.getPropertyCount()) {
			return GUID != null ? GUID: SoapPrimitive.NullSkip;
		}
		return super.getProperty(propertyId);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == super.getPropertyCount()) {info.type = PropertyInfo.STRING_CLASS; info.name = "GUID"; info.namespace= "https://services.example/TC2/"; }
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument returns before the base is reached. Otherwise the base class's loadFromSoap
	 * does the parsing.
	 */
	@Override
	public void loadFromSoap(Object mainSoapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (mainSoapObject == null)
            return;
		AttributeContainer soapObject = (AttributeContainer)mainSoapObject;
		super.loadFromSoap(mainSoapObject, envelope);
	}

	/**
	 * A SoapPrimitive gives its text, and a String is taken as is. Any other non-null value sets
	 * GUID to "", and a null keeps the old value. Other names go to the base, and its result is
	 * returned.
	 */
	@Override
	public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = pi.value; 
		if(pi.name.equals("GUID"))
		{
			if(obj != null && obj instanceof SoapPrimitive)
			{
				SoapPrimitive j = (SoapPrimitive)obj;
				if(j.toString() != null)
					this.GUID = j.toString();
			}
			else if(obj != null && obj instanceof String)
				this.GUID = (String)obj;
			else if(obj != null)
				this.GUID = "";
			return true;
		}

		return super.loadProperty(pi, soapObject, envelope);
	}

}
