/*
 * Maps one thermostat sub-action between SOAP and Java: two long identifiers followed by four
 * integers for mode, fan mode and the two set points. Positions 0 to 5 are fixed and shared by
 * getProperty and getPropertyInfo, so reordering either means reordering the other. Reading goes
 * the other way: loadFromSoap hands each child property of a SoapObject to loadProperty, which
 * matches by name and converts the text to Long or Integer.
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
public class WifiThermostatSubAction extends AttributeContainer implements KvmSerializable,Serializable
{
    // Every numeric field starts at zero, so elements absent from the response read as 0;
    // getProperty returns these fields without a NullSkip check.
    public Long SubActionID = 0L;
    public Long WifiThermostatID = 0L;
     public Integer Mode = 0;
     public Integer FanMode = 0;
     public Integer HeatSetPoint = 0;
     public Integer CoolSetPoint = 0;
  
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
             return this.SubActionID;
         }
    	if ( index == 1)
         {
             return this.WifiThermostatID;
         }
    	if ( index == 2)
         {
             return this.Mode;
         }
    	if ( index == 3)
         {
             return this.FanMode;
         }
    	if ( index == 4)
         {
             return this.HeatSetPoint;
         }
    	if ( index == 5)
         {
             return this.CoolSetPoint;
         }
    	// Any index outside 0 to 5 yields null.
    	return null; 
    }

    @Override
    public int getPropertyCount() 
    {
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
    	if ( index == 0)
        {
           // LONG_CLASS is used for both identifiers, matching the Long fields that loadProperty
           // fills.
           info.type = PropertyInfo.LONG_CLASS;
           info.name = "SubActionID";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 1)
        {
           info.type = PropertyInfo.LONG_CLASS;
           info.name = "WifiThermostatID";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 2)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "Mode";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 3)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "FanMode";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 4)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "HeatSetPoint";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 5)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "CoolSetPoint";
           info.namespace= "https://services.vendor.example/ws/";
        }
    }
    
    public WifiThermostatSubAction()
    {
    }
   
    public void loadFromSoap(Object _ths, ExtendedSoapSerializationEnvelope envelope){
    	if(_ths == null) return;
    	AttributeContainer OWifiThermostatSubAction = (AttributeContainer)_ths;
    	// Recorded before the SoapObject check, so any AttributeContainer input is kept even if no
    	// field is read from it; being transient keeps it out of Java serialization.
    	__source = _ths; 
    	if (_ths instanceof SoapObject) { 
    		SoapObject soapObject = (SoapObject) _ths; 
    
    		int numProperties = soapObject.properties.size();
    		// Children are processed in document order, so a repeated element name ends with its
    		// last value, and the result of loadProperty is not used, so unknown names are passed
    		// over.
    		for (int curProp = 0; curProp < numProperties; curProp++) {
    			loadProperty(soapObject.getPropertyInfo(curProp), soapObject, envelope);    			
    		}
    	}	
    }

    public boolean loadProperty(PropertyInfo property, SoapObject OWifiThermostatSubAction, ExtendedSoapSerializationEnvelope envelope){  
    	Object valueObject = property.value;    
    	
    	// Each branch returns true once the name matches, even when the value is null or of an
    	// unexpected type, so the caller cannot tell a skipped value from a loaded one.
    	if(property.name.equals("SubActionID")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  // Identifiers are parsed from the primitive's text with Long.valueOf, so
      					  // text such as 42 gives 42L while non-numeric or out-of-range text
      					  // throws NumberFormatException out of loadFromSoap.
      					  this.SubActionID = Long.valueOf(primitive.toString());
      				}
      			} else if (valueObject instanceof Long) {
      				// An already-typed Long is taken as is; any other value type leaves the field
      				// unchanged.
      				this.SubActionID = (Long) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("WifiThermostatID")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.WifiThermostatID = Long.valueOf(primitive.toString());
      				}
      			} else if (valueObject instanceof Long) {
      				this.WifiThermostatID = (Long) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("Mode")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  // Integer fields go through MiscUtils.parseInteger instead of
      					  // Integer.valueOf, unlike the two Long fields above.
      					  this.Mode = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.Mode = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("FanMode")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.FanMode = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.FanMode = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	// HeatSetPoint and CoolSetPoint are read independently; nothing here compares them or
    	// limits their range.
    	if(property.name.equals("HeatSetPoint")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.HeatSetPoint = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.HeatSetPoint = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("CoolSetPoint")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  this.CoolSetPoint = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.CoolSetPoint = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
       // False reports that the name matched none of the six fields.
       return false;
    }
    @Override
    public void setProperty(int index, Object arg1)
    {
    }
}
