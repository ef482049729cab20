/*
 * Extends the WebMethodResults element with one Token string, placed at the index equal to the
 * base count so the base fields keep their own positions. Outgoing lookups at that index are
 * answered here, and all others go to the base. On load, a Token child is handled here, and any
 * other name falls through to the base loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceInviteTokenResults extends WebMethodResults implements Serializable {

	public String Token;
	public Object getProperty(int propertyIndex) {
		// If the base reports 3 properties, Token is index 3 and getPropertyCount returns 4.
		if(propertyIndex==super.getPropertyCount()) {
			return Token==null?SoapPrimitive.NullSkip:Token;
		}
		return super.getProperty(propertyIndex);
	}
	public int getPropertyCount() {
		return super.getPropertyCount()+1;
	}
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index==super.getPropertyCount()) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Token";
			info.namespace= "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, arg1, info);
	}
	/**
	 * The whole load is handed to the base. Token is set only if that load reaches this overridden
	 * loadProperty.
	 */
	public void loadFromSoap(Object xmlObject, ExtendedSoapSerializationEnvelope envelope) {
		if(xmlObject == null) {
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)xmlObject;
		super.loadFromSoap(xmlObject,envelope);
			
	}
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object propertyValue = (Object)info.getValue();
		if(info.name.equals("Token")) {
			if(propertyValue != null) {
				if(propertyValue instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive) propertyValue;
					if(j.toString() != null)
					{
						Token =j.toString();
					}
				}
				else if(propertyValue instanceof String)
				{
					Token = (String)propertyValue;
				}
				else
				{
					Token = "";
				}
			}
		} else {
			// Base fields still load through here, and the base's answer decides whether the name
			// was known.
			return super.loadProperty(info, soapObject, envelope);
		}
		return true;
	}
	

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
}
