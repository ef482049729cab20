/*
 * Maps an element that has no readable fields. loadFromSoap stores the incoming node and offers
 * each child to loadProperty, which rejects every name, so getOriginalXmlSource is the only way to
 * reach the received content. For output the class reports zero properties, so nothing is written
 * for its content.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class TimeSpan extends AttributeContainer implements KvmSerializable,Serializable{
	/**
	 * The stored node; transient, so it is null after Java deserialization.
	 */
	private transient Object __source;  


	//*///////////////////////////////////////////////////////////
	//   SOAP  Serialization Implementations
	//*///////////////////////////////////////////////////////////
	public Object getOriginalXmlSource(){ return this.__source; }
 
	@Override
	public void setProperty(int propertyIndex, Object value) {}
	
	public void loadFromSoap(Object input,ExtendedSoapSerializationEnvelope serializationEnv) {  
		if (input == null) {return;}
		// A null input returns early; a non-AttributeContainer input throws ClassCastException.
		AttributeContainer inObj=(AttributeContainer)input;
		this.__source = inObj; 
		if (inObj instanceof SoapObject)
		{
	        SoapObject soapObj=(SoapObject)inObj;
	        int size = soapObj.properties.size();
	        for (int i=0;i< size;i++)
	        {      
	            PropertyInfo info =soapObj.getPropertyInfo(i);
	            this.loadProperty(info, soapObj, serializationEnv);
	        }
			
		}
	}

	public boolean loadProperty(PropertyInfo info,SoapObject soapObject,ExtendedSoapSerializationEnvelope serializationEnv)
    {
		Object obj = info.value;

		// Every name is rejected, whatever its value.
		return false;

    }
 
    @Override
    public int getPropertyCount()
    {
        // Zero properties means getProperty and getPropertyInfo are never given a valid index.
        return 0;
    }
		
	@Override
	public Object getProperty(int propertyIndex) {
		return null;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
	}
}
