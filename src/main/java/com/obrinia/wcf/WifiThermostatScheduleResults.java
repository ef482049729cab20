/*
 * Wraps the result of a schedule call: the base WebMethodResults fields first, then one nested
 * WifiThermostatSchedule at the index equal to the base count. getPropertyCount adds that one
 * slot, and getProperty and getPropertyInfo claim only that index, deferring every other index to
 * the base class. loadProperty consumes the ThermostatSchedule element and passes other names up.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"rawtypes","unchecked" })
public class WifiThermostatScheduleResults extends WebMethodResults implements Serializable
{
    public WifiThermostatSchedule ThermostatSchedule;
    
     @Override
    public Object getProperty(int index)
    {
        if (index == super.getPropertyCount())
        {
            return this.ThermostatSchedule == null ? SoapPrimitive.NullSkip : this.ThermostatSchedule;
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
            // Nested complex type, so the class object rather than a primitive constant is the
            // property type.
            info.type = WifiThermostatSchedule.class;
            info.name = "ThermostatSchedule";
            info.namespace= "https://services.vendor.example/ws/";
        }
        super.getPropertyInfo(index, properties, info);
    }
    
    @Override
    public void loadFromSoap(Object _ths, ExtendedSoapSerializationEnvelope envelope){
    	if(_ths == null) return;
    	AttributeContainer OWifiThermostatScheduleResults = (AttributeContainer)_ths;
    	super.loadFromSoap(_ths, envelope);

    	}

	    
	    @Override
	    public boolean loadProperty(PropertyInfo property, SoapObject OWifiThermostatScheduleResults, ExtendedSoapSerializationEnvelope envelope){
	    	Object valueObject = property.value;    
	    	// Returns true whenever the name matches, even for a null value, which keeps any
	    	// schedule already loaded; if none was, getProperty later yields NullSkip for this
	    	// slot.
	    	if(property.name.equals("ThermostatSchedule")){
	    		if(valueObject != null)
	    		{
	    			this.ThermostatSchedule = (WifiThermostatSchedule) envelope.get(valueObject, WifiThermostatSchedule.class,false);
	    		}
	    		return true;
	    	}
	    	 return super.loadProperty(property, OWifiThermostatScheduleResults, envelope); 
	    }
        
    @Override
    public void setProperty(int index, Object arg1)
    {
    }

}
