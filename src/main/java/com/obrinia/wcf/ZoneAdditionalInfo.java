/*
 * Maps additional zone details between SOAP and Java: two strings, a serial number and a response
 * type, and five integers such as loop number and chime state. getProperty and getPropertyInfo
 * share fixed positions 0 to 6 and must stay aligned with getPropertyCount. Reading ignores those
 * positions: loadFromSoap passes every child property of a SoapObject to loadProperty, which
 * matches by name and converts strings and integers with the same rules for each field of a kind.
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
public class ZoneAdditionalInfo extends AttributeContainer implements KvmSerializable,Serializable
{
  
     // String fields start as null and integer fields as 0, so after loading, a missing string
     // element stays null while a missing integer element reads as 0.
     public String SensorSerialNumber;
     public Integer LoopNumber = 0;
     public String ResponseType;
     public Integer AlarmReportState = 0;
     public Integer ZoneSupervisionType = 0;
     public Integer ChimeState = 0;
     public Integer DeviceType = 0;
  
    // Holds the last object passed to loadFromSoap; as a transient field it is not kept by Java
    // serialization.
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
             // A null string becomes NullSkip so the element is omitted on output; the integer
             // slots are returned as they are.
             return this.SensorSerialNumber == null ? SoapPrimitive.NullSkip : this.SensorSerialNumber;
         }
    	if ( index == 1)
         {
             return this.LoopNumber;
         }
    	if ( index == 2)
         {
             return this.ResponseType == null ? SoapPrimitive.NullSkip : this.ResponseType;
         }
    	if ( index == 3)
         {
             return this.AlarmReportState;
         }
    	if ( index == 4)
         {
             return this.ZoneSupervisionType;
         }
    	if ( index == 5)
         {
             return this.ChimeState;
         }
    	if ( index == 6)
         {
             return this.DeviceType;
         }
    	// Indexes beyond 6 or below 0 return null.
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
    	// An index outside 0 to 6 leaves info as the caller passed it.
    	if ( index == 0)
        {
           info.type = PropertyInfo.STRING_CLASS;
           info.name = "SensorSerialNumber";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 1)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "LoopNumber";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 2)
        {
           info.type = PropertyInfo.STRING_CLASS;
           info.name = "ResponseType";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 3)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "AlarmReportState";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 4)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "ZoneSupervisionType";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 5)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "ChimeState";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 6)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "DeviceType";
           info.namespace= "https://services.vendor.example/ws/";
        }
    }
    
    // The no-argument constructor leaves every field at its declared default, so an instance is
    // ready for loadFromSoap.
    public ZoneAdditionalInfo()
    {
    }
   
    public void loadFromSoap(Object _ths, ExtendedSoapSerializationEnvelope envelope){
    	if(_ths == null) return;
    	AttributeContainer OZoneAdditionalInfo = (AttributeContainer)_ths;
    	// Stored first, so getOriginalXmlSource returns the input even when it is not a SoapObject
    	// and no field is filled.
    	__source = _ths; 
    	if (_ths instanceof SoapObject) { 
    		SoapObject soapObject = (SoapObject) _ths; 
    
    		int numProperties = soapObject.properties.size();
    		// Elements are applied in document order, so a repeated name keeps its last value;
    		// names not listed in loadProperty return false and are passed over.
    		for (int curProp = 0; curProp < numProperties; curProp++) {
    			loadProperty(soapObject.getPropertyInfo(curProp), soapObject, envelope);    			
    		}
    	}	
    }

    public boolean loadProperty(PropertyInfo property, SoapObject OZoneAdditionalInfo, ExtendedSoapSerializationEnvelope envelope){  
    	Object valueObject = property.value;    
    	
    	// The serial number is kept as text, not parsed, so leading zeros in a value such as 00123
    	// survive.
    	if(property.name.equals("SensorSerialNumber")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					this.SensorSerialNumber = primitive.toString();
      				}
      			} else if (valueObject instanceof String) {
      				this.SensorSerialNumber = (String) valueObject;
      			} else {
         			// Any other non-null value, such as a nested SoapObject, sets the empty
         			// string, while a null value leaves the field as it was.
         			this.SensorSerialNumber = "";
      			}
      		}

    		return true;
    	} 
;
    	if(property.name.equals("LoopNumber")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  // MiscUtils.parseInteger turns the primitive into the Integer; a value
      					  // of any type other than SoapPrimitive or Integer keeps the current
      					  // value.
      					  this.LoopNumber = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.LoopNumber = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	// ResponseType follows the same text rules as SensorSerialNumber: primitive text or a
    	// plain String as is, other types become empty.
    	if(property.name.equals("ResponseType")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					this.ResponseType = primitive.toString();
      				}
      			} else if (valueObject instanceof String) {
      				this.ResponseType = (String) valueObject;
      			} else {
         			this.ResponseType = "";
      			}
      		}

    		return true;
    	} 
;
    	// The four state and type integers below repeat the LoopNumber conversion; none of them is
    	// checked against a set of allowed codes.
    	if(property.name.equals("AlarmReportState")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.AlarmReportState = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.AlarmReportState = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("ZoneSupervisionType")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.ZoneSupervisionType = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.ZoneSupervisionType = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("ChimeState")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.ChimeState = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.ChimeState = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("DeviceType")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.DeviceType = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.DeviceType = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
       // False tells the caller the element name is not one of the seven fields.
       return false;
    }
    @Override
    public void setProperty(int index, Object arg1)
    {
    }
}
