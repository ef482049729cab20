/*
 * Adds SessionID and AccountAllCameraList after the properties WebMethodResults defines, at
 * indices n and n+1, where n is super.getPropertyCount(). With two inherited properties they are 2
 * and 3, and the count is 4. loadProperty stores SessionID as text, converts the camera list with
 * envelope.get, and passes other names to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AllCameraListResult extends WebMethodResults implements Serializable  {

	
	public String SessionID;

	
	public AllCameraList AccountAllCameraList;

	@Override
	public void setProperty(int index, Object value)
	{
	}

	@Override
	public Object getProperty(int index)
	{
		int n = super.getPropertyCount();
		if (index == n) {
			Object obj = this.SessionID;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		// n now names the second added index.
		n++;
		if (index == n) {
			Object obj = this.AccountAllCameraList;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}

		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 2;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable __ht, PropertyInfo info)
	{
		int n = super.getPropertyCount();
		if (index == n) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SessionID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		n++;
		if (index == n) {
			info.type = AllCameraList.class;
			info.name = "AccountAllCameraList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		// super.getPropertyInfo is still called after either added property has been described.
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
		if (info.name.equals("SessionID")) {
			if (obj != null) {
				// A SoapPrimitive value is stored through toString and a String is stored as is. Any other
				// type becomes an empty string.
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString() != null) {
						this.SessionID = j.toString();
					}
				} else if (obj instanceof String){
					this.SessionID = ((String)obj);
				}
				else {
					this.SessionID = "";
				}
			}
			return true;
		} 
		if (info.name.equals("AccountAllCameraList")) {
			if (obj != null) {
				// A null value keeps the previous list, and the name still counts as handled.
				this.AccountAllCameraList = ((AllCameraList)envelope.get(obj, AllCameraList.class, false));
			}
			return true;
		} 
		else return super.loadProperty(info, soapObject, envelope);

	}

}
