/*
 * Wraps a ThermostatSchedule as the payload of a web method result, adding one property on top of
 * those WebMethodResults defines. The base class keeps its own indexes, and the schedule takes the
 * next free one, equal to the base count. Loading checks for the schedule's name first and passes
 * every other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ThermostatScheduleResults extends WebMethodResults implements Serializable{
	public ThermostatSchedule ThermostatSchedule;


	//*///////////////////////////////////////////////////////////
	//   SOAP  Serialization Implementations
	//*///////////////////////////////////////////////////////////
 
	@Override
	public void setProperty(int propertyIndex, Object value) {}
	
	@Override
	public void loadFromSoap(Object input,ExtendedSoapSerializationEnvelope serializationEnv) {  
		if (input == null) {return;}
		AttributeContainer inObj=(AttributeContainer)input;
		// Walking the children is left to the base class. The cast above throws ClassCastException
		// for input that is not an AttributeContainer.
		super.loadFromSoap(inObj,serializationEnv);
	}

	@Override
	public boolean loadProperty(PropertyInfo info,SoapObject soapObject,ExtendedSoapSerializationEnvelope serializationEnv)
    {
		Object obj = info.value;
		if (info.name.equals("ThermostatSchedule")) { 
			if (obj!= null) {
				// A null value leaves ThermostatSchedule unchanged, but the name still counts as
				// handled.
				this.ThermostatSchedule = (ThermostatSchedule)serializationEnv.get(obj,ThermostatSchedule.class,false);
			}
			return true;
		}

        return super.loadProperty(info,soapObject,serializationEnv);

    }
 
    @Override
    public int getPropertyCount()
    {
        // The schedule comes after the base properties; e.g. with 3 base properties it sits at
        // index 3 and the count is 4.
        return super.getPropertyCount()+1;
    }
		
	@Override
	public Object getProperty(int propertyIndex) {
		// Only the one index past the base range is answered here; lower indexes go to the base
		// class.
		if(propertyIndex==super.getPropertyCount()){ 
			if (this.ThermostatSchedule==null) {
				return SoapPrimitive.NullSkip ;
			}
			else
			{
				return this.ThermostatSchedule;
			}
		}
		return super.getProperty(propertyIndex);
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		if(propertyIndex==super.getPropertyCount()){ 				  
			info.type = ThermostatSchedule.class;  
			info.name = "ThermostatSchedule";
			info.namespace="https://services.example/soap/";
		}
		// The base call runs for every index, including the schedule's own.
		super.getPropertyInfo(propertyIndex,properties,info);
	}
}
