/*
 * Wraps a single string device identifier for ksoap2. It writes one property at index 0, or omits
 * it when null, and reads it back from a reply element named DeviceID. loadFromSoap passes each
 * child element to loadProperty, which sets the field only on a name match.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LyricDevice extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * This field stays null until it is loaded or assigned, so a new instance sends no DeviceID
	 * element.
	 */
	public  String DeviceID;
	
	private transient Object source;
	public Object getOriginalXmlSource() {
		return source;
	}
	
	
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			if(this.DeviceID == null)
				return SoapPrimitive.NullSkip;
			return this.DeviceID;
		}		
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void setProperty(int index, Object arg1) {		
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(index == 0){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceID";
			info.namespace= "https://services.example/TC2/";
		}
	}
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{			
		if (soapObject == null)
			return;		
		
		AttributeContainer soap = (AttributeContainer )soapObject;
		// The node is stored even when it is not a SoapObject; in that case DeviceID is left
		// untouched.
		this.source = soapObject;
		if (soapObject instanceof SoapObject) {
			
				SoapObject soapElement = (SoapObject)soap;
				int size = soapElement.properties.size();
				for (int i = 0;i < size;i++) {
					PropertyInfo info = soapElement.getPropertyInfo(i);
					loadProperty(info, soapElement, envelope);
				}
		}
	}
	public boolean loadProperty(PropertyInfo info,SoapObject soap, ExtendedSoapSerializationEnvelope envelope) 
	{
		Object obj = info.value;		
		// Any other element name returns false and changes nothing.
		if (info.getName().equals("DeviceID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null)
					{
						this.DeviceID =(String) j.toString();								
					}
				}
				else if (obj instanceof String){
					this.DeviceID =(String) obj;
				}
				else{
					// Any other non-null value type yields an empty string rather than null, so
					// the element is then written instead of skipped.
					this.DeviceID =(String) "";
				}
			}
			return true;
		}
		else
			return false;
	}
}
