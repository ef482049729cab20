/*
 * Maps a thermostat schedule between SOAP and Java: a maximum count of periods per day and a list
 * of schedule periods. Outgoing, index 0 is the integer and index 1 the list, in the same order in
 * getProperty and getPropertyInfo; incoming, loadFromSoap walks the child properties of a
 * SoapObject and loadProperty matches each by name.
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
public class WifiThermostatSchedule extends AttributeContainer implements KvmSerializable,Serializable
{
  
     // Defaults to 0, so a response without this element reads as 0.
     public Integer MaxNumberOfPeriodsInDay = 0;
     public ArrayOfSchedulePeriodInfo SchedulePeriodInfo;
  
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
             return this.MaxNumberOfPeriodsInDay;
         }
    	if ( index == 1)
         {
             // A missing list is reported as NullSkip so no element is written for it.
             return this.SchedulePeriodInfo == null ? SoapPrimitive.NullSkip : this.SchedulePeriodInfo;
         }
    	return null; 
    }

    @Override
    public int getPropertyCount() 
    {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 
    {
    	if ( index == 0)
        {
           info.type = PropertyInfo.INTEGER_CLASS;
           info.name = "MaxNumberOfPeriodsInDay";
           info.namespace= "https://services.vendor.example/ws/";
        }
    	else if ( index == 1)
        {
           // VECTOR_CLASS marks the element as a list.
           info.type = PropertyInfo.VECTOR_CLASS;
           info.name = "SchedulePeriodInfo";
           info.namespace= "https://services.vendor.example/ws/";
        }
    }
    
    public WifiThermostatSchedule()
    {
    }
   
    public void loadFromSoap(Object _ths, ExtendedSoapSerializationEnvelope envelope){
    	if(_ths == null) return;
    	AttributeContainer OWifiThermostatSchedule = (AttributeContainer)_ths;
    	// Kept before the type check, and left out of Java serialization because the field is
    	// transient.
    	__source = _ths; 
    	if (_ths instanceof SoapObject) { 
    		SoapObject soapObject = (SoapObject) _ths; 
    
    		int numProperties = soapObject.properties.size();
    		// Elements are applied in order; a repeated name keeps the last value, and names
    		// loadProperty does not know are passed over.
    		for (int curProp = 0; curProp < numProperties; curProp++) {
    			loadProperty(soapObject.getPropertyInfo(curProp), soapObject, envelope);    			
    		}
    	}	
    }

    public boolean loadProperty(PropertyInfo property, SoapObject OWifiThermostatSchedule, ExtendedSoapSerializationEnvelope envelope){  
    	Object valueObject = property.value;    
    	
    	if(property.name.equals("MaxNumberOfPeriodsInDay")){

      		if (valueObject != null) {
      			if (valueObject instanceof SoapPrimitive) {
      				SoapPrimitive primitive = (SoapPrimitive) valueObject;
      				if (primitive.toString() != null) {
      					  // A SoapPrimitive goes through MiscUtils.parseInteger, an Integer is
      					  // taken directly, and any other type keeps the previous value.
      					  this.MaxNumberOfPeriodsInDay = MiscUtils.parseInteger(primitive);
      				}
      			} else if (valueObject instanceof Integer) {
      				this.MaxNumberOfPeriodsInDay = (Integer) valueObject;
      			} 
      		}

    		return true;
    	} 
;
    	if(property.name.equals("SchedulePeriodInfo")){
    		if(valueObject != null)
    		{
    			// Conversion of the list is left to the envelope; a null value keeps whatever list
    			// was already set.
    			this.SchedulePeriodInfo = (ArrayOfSchedulePeriodInfo) envelope.get(valueObject, ArrayOfSchedulePeriodInfo.class,false);
    		}
    		return true;
    	} 
;
       // False signals an unrecognised element name.
       return false;
    }
    @Override
    public void setProperty(int index, Object arg1)
    {
    }
}
