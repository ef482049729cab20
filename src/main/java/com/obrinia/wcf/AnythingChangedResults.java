package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.k_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * Adds MethodCodes as one property after those of WebMethodResults.
 */
public class AnythingChangedResults extends WebMethodResults implements Serializable  {

	
	public ArrayOfString MethodCodes;

	@Override
	public void setProperty(int index, Object value)
	{
	}

	@Override
	public Object getProperty(int index)
	{
		
		// MethodCodes takes index super.getPropertyCount(); a null field is returned as m_2.p.
		if (index == super.getPropertyCount() ){
			Object obj = this.MethodCodes;
			return (obj == null) ? m_2.p : obj;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable __ht, k_2 info)
	{

		if (index == super.getPropertyCount() ) {
			// Declared with k_2.y here. loadProperty converts the value into an ArrayOfString
			// through envelope.get.
			info.q = k_2.y;
			info.m = "MethodCodes";
			info.n = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, __ht, info);
	}

	@Override
	public void loadFromSoap(Object paramSoapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		a_2 soapObject = (a_2) paramSoapObject;

		super.loadFromSoap(paramSoapObject, envelope);

	}

	@Override
	public boolean loadProperty(k_2 info, l_2 soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.p;
		if (info.m.equals("MethodCodes")) {
			// A null value leaves MethodCodes unchanged but still counts as handled.
			if (obj != null) {
				this.MethodCodes=((ArrayOfString)envelope.get(obj, ArrayOfString.class, false));
			}
			return true;
		} else return super.loadProperty(info, soapObject,
				envelope);


	}

}
