/*
 * Adds one AppStaticKeyList property after the properties WebMethodResults defines; with n
 * inherited properties it is index n and the count is n+1. loadProperty stores it and passes other
 * element names to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppStaticKeyListInfo extends WebMethodResults implements Serializable  {

	
	public ArrayOfAppStaticKeyInfo AppStaticKeyList;

	/**
	 * Index-based writes are ignored; the list is filled by loadProperty.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
	}

	@Override
	public Object getProperty(int index)
	{
		
		// AppStaticKeyList takes index super.getPropertyCount(); a null field is returned as
		// SoapPrimitive.NullSkip.
		if (index == super.getPropertyCount() ){
			Object obj = this.AppStaticKeyList;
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

		if (index == super.getPropertyCount() ) {
			// Declared with PropertyInfo.VECTOR_CLASS here. loadProperty converts the value into an
			// ArrayOfAppStaticKeyInfo through envelope.get.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "AppStaticKeyList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		// super.getPropertyInfo is still called after AppStaticKeyList has been described.
		super.getPropertyInfo(index, __ht, info);
	}

	@Override
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramSoapObject;

		// Loading is handed to WebMethodResults.loadFromSoap.
		super.loadFromSoap(paramSoapObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("AppStaticKeyList")) {
			if (obj != null) {
				// A null value leaves the list unchanged, and the name still counts as handled.
				this.AppStaticKeyList = ((ArrayOfAppStaticKeyInfo)envelope.get(obj, ArrayOfAppStaticKeyInfo.class, false));
			}
			return true;
		} else return super.loadProperty(info, soapObject,
				envelope);


	}

}
