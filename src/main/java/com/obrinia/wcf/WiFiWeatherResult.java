/*
 * Maps one weather reading between a SOAP element and Java fields: two strings, three integers and
 * two nested value-unit temperatures. getProperty, getPropertyInfo and getPropertyCount describe
 * the same seven fixed positions, from dateTime at 0 to relativeHumidity at 6, and must be kept in
 * step when a field is added or moved. loadFromSoap walks the child properties of an incoming
 * SoapObject in document order and routes each through loadProperty, which matches on element
 * name, so the read side does not depend on those positions.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

@SuppressWarnings({"rawtypes","unchecked" })
public class WiFiWeatherResult extends AttributeContainer implements KvmSerializable,Serializable
{
  
     public String dateTime;
     // Integer fields start at 0, so an element missing from the response reads as 0 rather than
     // null, and getProperty returns them without a skip marker.
     public Integer epochDateTime = 0;
     public String iconPhrase;
     public Integer weatherIcon = 0;
     public ValueUnitType temperature;
     public ValueUnitType realFeelTemperature;
     public Integer relativeHumidity = 0;
  
    // Transient, so Java serialization drops it and a deserialized copy returns null from
    // getOriginalXmlSource; it holds whatever object loadFromSoap last received.
    private transient Object __source;
    public Object getOriginalXmlSource() 
    {
        return __source;
    }

    @Override
    public Object getProperty(int index) 
    { 
    	if ( index == 0)
         {
             // A null string yields the library's NullSkip marker so the element is left out on
             // output instead of being written empty.
             return this.dateTime == null ? SoapPrimitive.NullSkip : this.dateTime;
         }
    	if ( index == 1)
         {
             return this.epochDateTime;
         }
    	if ( index == 2)
         {
             return this.iconPhrase == null ? SoapPrimitive.NullSkip : this.iconPhrase;
         }
    	if ( index == 3)
         {
             return this.weatherIcon;
         }
    	if ( index == 4)
         {
             return this.temperature == null ? SoapPrimitive.NullSkip : this.temperature;
         }
    	if ( index == 5)
         {
             return this.realFeelTemperature == null ? SoapPrimitive.NullSkip : this.realFeelTemperature;
         }
    	if ( index == 6)
         {
             return this.relativeHumidity;
         }
    	// Indexes outside 0 to 6 return null; getPropertyCount keeps callers within range.
    	return null; 
    }

    @Override
    public int getPropertyCount() 
    {
        return 7;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
    	if ( index == 0)
        {
           info.type = PropertyInfo.STRING_CLASS;
           info.name = "dateTime";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 1)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "epochDateTime";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 2)
        {
           info.type = PropertyInfo.STRING_CLASS;
           info.name = "iconPhrase";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 3)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "weatherIcon";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 4)
        {
           // The class object, not a primitive type constant, is given as the type, marking this
           // as a nested complex value.
           info.type = ValueUnitType.class;
           info.name = "temperature";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 5)
        {
           info.type = ValueUnitType.class;
           info.name = "realFeelTemperature";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 6)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "relativeHumidity";
           info.namespace= "https://services.vendor.example/ws/";
        }
    }
    
    public WiFiWeatherResult()
    {
    }
   
    public void loadFromSoap(Object _ths, ExtendedSoapSerializationEnvelope envelope){
    	if(_ths == null) return;
    	AttributeContainer OWiFiWeatherResult = (AttributeContainer)_ths;
    	// The source is recorded before the type check, so even a non-SoapObject input is kept for
    	// getOriginalXmlSource while no fields change.
    	__source = _ths; 
    	if (_ths instanceof SoapObject) { 
    		SoapObject soapObject = (SoapObject) _ths; 
    
    		int numProperties = soapObject.properties.size();
    		// Properties are applied in document order, so if a name repeats, the later value
    		// overwrites the earlier one; the boolean from loadProperty is not checked, so unknown
    		// names are simply passed over.
    		for (int curProp = 0; curProp < numProperties; curProp++) {
    			loadProperty(soapObject.getPropertyInfo(curProp), soapObject, envelope);    			
    		}
    	}	
    }

    public boolean loadProperty(PropertyInfo property, SoapObject OWiFiWeatherResult, ExtendedSoapSerializationEnvelope envelope){  
    	Object valueObject = property.value;    
    	
    	// String fields take the text of a SoapPrimitive or a plain String as is; any other
    	// non-null value, such as a nested SoapObject, becomes the empty string, and a null value
    	// leaves the field unchanged.
    	if(property.name.equals("dateTime")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					this.dateTime = primitive.toString();
      				}
      			} else if (valueObject instanceof String) {
      				this.dateTime = (String) valueObject;
      			} else {
         			this.dateTime = "";
      			}
      		}

    		return true;
    	} 
;
    	// Integer fields accept a SoapPrimitive, parsed by MiscUtils.parseInteger, or an
    	// already-typed Integer; any other value type leaves the current value, 0 by default, in
    	// place.
    	if(property.name.equals("epochDateTime")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.epochDateTime = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.epochDateTime = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("iconPhrase")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					this.iconPhrase = primitive.toString();
      				}
      			} else if (valueObject instanceof String) {
      				this.iconPhrase = (String) valueObject;
      			} else {
         			this.iconPhrase = "";
      			}
      		}

    		return true;
    	} 
;
    	if(property.name.equals("weatherIcon")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.weatherIcon = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.weatherIcon = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("temperature")){
    		if(valueObject != null)
    		{
    			// The nested element is converted through the envelope into a ValueUnitType; a
    			// null value keeps any temperature already loaded.
    			this.temperature = (ValueUnitType) envelope.get(valueObject, ValueUnitType.class,false);
    		}
    		return true;
    	} 
;
    	if(property.name.equals("realFeelTemperature")){
    		if(valueObject != null)
    		{
    			this.realFeelTemperature = (ValueUnitType) envelope.get(valueObject, ValueUnitType.class,false);
    		}
    		return true;
    	} 
;
    	if(property.name.equals("relativeHumidity")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.relativeHumidity = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.relativeHumidity = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
       // False tells the caller the element name matched none of the seven fields.
       return false;
    }
    @Override
    public void setProperty(int index, Object arg1)
    {
    }
}
