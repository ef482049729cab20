/*
 * Extends the WebMethodResults reply with one more slot that holds a ThermostatInfo. The new slot
 * takes the index equal to the base class's property count, so the inherited slots keep their
 * positions and this one follows them. Reading goes through the base loadFromSoap, while
 * loadProperty claims the ThermostatInfo element and passes every other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ThermostatResponse extends WebMethodResults implements Serializable
{	
public ThermostatInfo ThermostatInfo;

	@Override
	public Object getProperty(int index) {
		if (index == super.getPropertyCount())
			return (this.ThermostatInfo == null) ? SoapPrimitive.NullSkip:this.ThermostatInfo;
		return super.getProperty(index);
	}
	@Override
	public int getPropertyCount() {
		// Example: if the base class reports 3 slots, this reports 4, and ThermostatInfo is slot
		// 3.
		return super.getPropertyCount() + 1;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == super.getPropertyCount()){
			info.type = ThermostatInfo.class;
			info.name = "ThermostatInfo";
			info.namespace = "https://services.example/TC2/";
		}
			super.getPropertyInfo(index, properties, info);
	}
	@Override
	public void setProperty(int index, Object value) {
	}
@Override
	public void loadFromSoap(Object soapObject,ExtendedSoapSerializationEnvelope serializer)
	{
		if (soapObject == null)
		 return;
	 	AttributeContainer soap = (AttributeContainer)soapObject;
		super.loadFromSoap(soapObject,serializer);
	}
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope serializer)
	{
		Object obj = info.value;
			if (info.name.equals("ThermostatInfo"))
			{
				if (obj == null)
					return true;
						this.ThermostatInfo = (ThermostatInfo)serializer.get(obj,ThermostatInfo.class,false);
			 	return true;
			}		
		return super.loadProperty(info,soapObject,serializer);
	}
}
