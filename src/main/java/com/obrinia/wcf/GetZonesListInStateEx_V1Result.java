/*
 * Extends the WebMethodResults property set with one extra ZoneStatusListEx_V1 slot for ksoap2
 * serialization. That slot is placed at the base class's property count, so adding or removing
 * base properties shifts it without breaking the index mapping. Incoming data goes through
 * loadFromSoap to the base, which hands each child to loadProperty. There the "ZoneStatus" element
 * is converted, and any other name is returned to the base's handling.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetZonesListInStateEx_V1Result extends WebMethodResults implements Serializable{
	public ZoneStatusListEx_V1 ZoneStatus ;

	@Override
	public Object getProperty(int i){
		// With a base count of 4, index 4 is this field and lower indexes fall through to the
		// base. A null field is sent as NullSkip, which skips the element.
		if(i==super.getPropertyCount()) {
			if(ZoneStatus == null)
				return SoapPrimitive.NullSkip;
			else
				return ZoneStatus;
		}

		return super.getProperty(i);
	}
	@Override
	public int getPropertyCount(){
		return super.getPropertyCount()+1;
	}
	@Override
	public void getPropertyInfo(int i,Hashtable    ns,PropertyInfo pi)
	{
		if(i==super.getPropertyCount()) {
			// The slot's declared type is the V1 list class, so the serializer uses that class's
			// own properties.
			pi.type = (Class) ZoneStatusListEx_V1.class;
			pi.name = "ZoneStatus";
			pi.namespace= "https://services.caldeto.com/TC2/";
		}

		super.getPropertyInfo(i,ns,pi);
	}
	@Override
	public void loadFromSoap(Object SoapObject,ExtendedSoapSerializationEnvelope MainSerializationEnvelope){
		if(SoapObject==null)
			return;

		AttributeContainer soapProperty= (AttributeContainer)SoapObject;

		super.loadFromSoap(SoapObject, MainSerializationEnvelope);

	}
	@Override
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ParentInfo, ExtendedSoapSerializationEnvelope MainSerializationEnvelope)
	{
		Object soapProperty =propertyInfo.value ;
		if (propertyInfo.name.equals("ZoneStatus")){
			if (soapProperty!=null){
				// Conversion into ZoneStatusListEx_V1 is done by the envelope. A null child leaves
				// ZoneStatus as it was, yet the name is reported as handled.
				ZoneStatus = (ZoneStatusListEx_V1) MainSerializationEnvelope.get(soapProperty, ZoneStatusListEx_V1.class,false);
			}
			return true;
		}
		else
		{
			return super.loadProperty(propertyInfo,ParentInfo,MainSerializationEnvelope);
		}
	}

	@Override
	public void setProperty(int index, Object value) {

	}

}
