/*
 * Carries the result of a weather call: the fields of WebMethodResults followed by one
 * WeatherResult list. getPropertyCount adds a single slot after the base properties, and
 * getProperty and getPropertyInfo claim only the index equal to the base count, deferring every
 * other index upward. loadProperty consumes the WeatherResult element and passes any other name to
 * the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"rawtypes","unchecked" })
public class WiFiWeatherResponse extends WebMethodResults implements Serializable
{
    public ArrayOfWiFiWeatherResult WeatherResult;
    
     @Override
    public Object getProperty(int index)
    {
        // With a base count of 3, for example, index 3 is the weather list and indexes 0 to 2
        // belong to the base class.
        if (index == super.getPropertyCount())
        {
            return this.WeatherResult == null ? SoapPrimitive.NullSkip : this.WeatherResult;
        }
        return super.getProperty(index);
    }
    
    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() + 1;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if (index == super.getPropertyCount())
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "WeatherResult";
            info.namespace= "https://services.vendor.example/ws/";
        }
        super.getPropertyInfo(index, properties, info);
    }
    
    @Override
    public void loadFromSoap(Object _ths, ExtendedSoapSerializationEnvelope envelope){
    	if(_ths == null) return;
    	AttributeContainer OWIFIWeatherResponse = (AttributeContainer)_ths;
    	super.loadFromSoap(_ths, envelope);

    	}

	    
	    @Override
	    public boolean loadProperty(PropertyInfo property, SoapObject OWIFIWeatherResponse, ExtendedSoapSerializationEnvelope envelope){
	    	Object valueObject = property.value;    
	    	if(property.name.equals("WeatherResult")){
	    		// A null value keeps any list already set, but the element still counts as
	    		// handled.
	    		if(valueObject != null)
	    		{
	    			this.WeatherResult = (ArrayOfWiFiWeatherResult) envelope.get(valueObject, ArrayOfWiFiWeatherResult.class,false);
	    		}
	    		return true;
	    	}
	    	 return super.loadProperty(property, OWIFIWeatherResponse, envelope); 
	    }
        
    @Override
    public void setProperty(int index, Object arg1)
    {
    }

}
