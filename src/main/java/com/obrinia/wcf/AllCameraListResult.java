package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Adds two properties after those of WebMethodResults: SessionID, then AccountAllCameraList.
 */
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
		// With three base properties, SessionID is index 3 and AccountAllCameraList is index 4.
		int n = super.getPropertyCount();
		if (index == n) {
			Object obj = this.SessionID;
			return (obj == null) ? m_2.p : obj;
		}

		n++;
		if (index == n) {
			Object obj = this.AccountAllCameraList;
			return (obj == null) ? m_2.p : obj;
		}

		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 2;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable __ht, k_2 info)
	{
		int n = super.getPropertyCount();
		if (index == n) {
			info.q = k_2.u;
			info.m = "SessionID";
			info.n = "https://services.caldeto.com/TC2/";
		}
		n++;
		if (index == n) {
			info.q = AllCameraList.class;
			info.m = "AccountAllCameraList";
			info.n = "https://services.caldeto.com/TC2/";
		}
		// The base class is called for every index after the fields are set.
		super.getPropertyInfo(index, __ht, info);
	}

	@Override
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		a_2 soapObject = (a_2) paramSoapObject;

		super.loadFromSoap(paramSoapObject, envelope);

	}

	@Override
	public boolean loadProperty(k_2 info, l_2 soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.p;
		if (info.m.equals("SessionID")) {
			if (obj != null) {
				// An m_2 value is stored through toString and a String is stored as is. Any other
				// type becomes an empty string.
				if (obj instanceof m_2) {
					m_2 j =(m_2)obj;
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
		if (info.m.equals("AccountAllCameraList")) {
			// A null value leaves AccountAllCameraList unchanged but is still reported as handled.
			if (obj != null) {
				this.AccountAllCameraList = ((AllCameraList)envelope.get(obj, AllCameraList.class, false));
			}
			return true;
		} 
		else return super.loadProperty(info, soapObject, envelope);

	}

}
