/*
 * Wraps a single doorbell-array element for ksoap2 as property 0 of a one-property container.
 * Loading records the source object and walks the children of a SoapObject. loadProperty gives the
 * "DoorBellList" child to the envelope, which converts it into an ArrayOfHHVideoDoorBellInfo. Any
 * other child name returns false and is ignored by loadFromSoap.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HoneywellHomeDoorbellList extends AttributeContainer implements KvmSerializable,Serializable
{
	public  ArrayOfHHVideoDoorBellInfo DoorBellList ;
	private transient Object __source;
	public Object getOriginalXmlSource ()
	{
		// Returns the real source object of this class. (of AttributeContainer)
		return __source;
	}

	@Override
	public Object getProperty(int i){
		// A null list is reported as NullSkip so the element is omitted. Every other index returns
		// null.
		if(i==0 ){
			if(DoorBellList == null)
				return SoapPrimitive.NullSkip;
			else
				return DoorBellList;
		}

		return null;
	}
	@Override
	public int getPropertyCount(){
		return 1;
	}
	@Override
	public void getPropertyInfo(int i,Hashtable    ns,PropertyInfo pi)
	{
		if(i==0){
			// Declared with the generic object class rather than the concrete array type.
			pi.type=(Class) org.ksoap2.serialization.PropertyInfo.OBJECT_CLASS;
			pi.name="DoorBellList";
			pi.namespace="https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int i, Object arg1) {

	}

	public void loadFromSoap(Object SoapObject,ExtendedSoapSerializationEnvelope MainSerializationEnvelope){
		if(SoapObject==null)
			return;

		// A non-AttributeContainer argument throws ClassCastException here. Null was already
		// rejected above.
		AttributeContainer soapProperty= (AttributeContainer)SoapObject;
		__source=soapProperty;

		if(soapProperty instanceof SoapObject){
			SoapObject ps=(SoapObject)soapProperty;


			int infoCount = ps.properties.size();

			for (int ii=0;ii<infoCount;ii++)
			{
				PropertyInfo propertyInfo= ps.getPropertyInfo(ii);
				loadProperty(propertyInfo,ps,MainSerializationEnvelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ParentInfo, ExtendedSoapSerializationEnvelope MainSerializationEnvelope)
	{
		Object soapProperty =propertyInfo.value ;
		if (propertyInfo.name.equals("DoorBellList")){
			if (soapProperty!=null){
				// The envelope does the conversion. A null child value leaves DoorBellList as it
				// was but still counts as handled.
				DoorBellList = (ArrayOfHHVideoDoorBellInfo) MainSerializationEnvelope.get(soapProperty, ArrayOfHHVideoDoorBellInfo.class,false);
			}
			return true;
		}
		else
		{
			return false;
		}
	}

}
