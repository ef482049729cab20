/*
 * Result type for a thermostat control call that adds no properties of its own. Property count,
 * values, metadata and loading all pass straight to WebMethodResults, so it serializes and loads
 * exactly as its base does.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ThermostatControlDataResults  extends WebMethodResults implements Serializable
{

public ThermostatControlDataResults()
{
	
}

@Override
public int getPropertyCount(){
	// Adding zero means every index belongs to the base class.
	return super.getPropertyCount()+0;
}

@Override
public Object getProperty(int arg0){
int sc;
sc=super.getPropertyCount();
return super.getProperty(arg0);
}

@Override
public void setProperty(int arg0, Object arg1){
}

@Override
public void getPropertyInfo(int idx, Hashtable ns, PropertyInfo info){
int sc;
sc=super.getPropertyCount();
super.getPropertyInfo(idx,ns,info);
}
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (paramObj == null) {
            return;
        }
        // The cast throws ClassCastException for a non-AttributeContainer argument before the base
        // loader runs.
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        super.loadFromSoap(paramObj, envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo info, SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        Object value = info.value;

        // Any element the base class does not recognise ends as false, since this type matches no
        // names itself.
        if (super.loadProperty(info, obj, envelope)) { return true; }


        return false;
    }


}
