/*
 * Bundles a ThermostatInfo with a SceneThermostat as two nested complex members for ksoap2
 * messages. getPropertyCount, getProperty and getPropertyInfo agree that index 0 is the thermostat
 * info and index 1 is the scene thermostat. When a response arrives, loadFromSoap stores its node
 * and passes each child to loadProperty. loadProperty asks the envelope to build the matching
 * nested object.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneStatusThermostat extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Both members start null and are filled only by assignment or by loadProperty.
     */
    public ThermostatInfo SceneThermostatInfo;
    public SceneThermostat SceneThermostat;
    
    /**
     * Transient handle on the last loaded node, dropped by Java serialization.
     */
    private transient Object __source;
    
    public SceneStatusThermostat() { }
    
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    @Override
    public Object getProperty(int index)
    {
        if(index == 0)
        {
            // A null member goes out as the NullSkip marker. Indexes beyond 1 give null.
            return this.SceneThermostatInfo != null ? this.SceneThermostatInfo : SoapPrimitive.NullSkip;
        }
        if(index == 1)
        {
            return this.SceneThermostat != null ? this.SceneThermostat : SoapPrimitive.NullSkip;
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
        if(index == 0)
        {
            // The nested classes are named directly as wire types. An index outside 0 and 1 sets
            // nothing on info.
            info.type = ThermostatInfo.class;
            info.name = "SceneThermostatInfo";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 1)
        {
            info.type = SceneThermostat.class;
            info.name = "SceneThermostat";
            info.namespace = "https://service.example/ws/";
        }
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        this.__source = soapObject;

        // Non-SoapObject input only updates the stored source.
        if(soapObject instanceof SoapObject)
        {
            SoapObject ks = (SoapObject)soapObject;
            for(int j = 0, size = ks.properties.size(); j < size; j++)
            {            
                loadProperty(ks.getPropertyInfo(j), ks, envelope);
            }
        }
    }
    
    public boolean loadProperty(PropertyInfo pi, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = pi.value;
        if(pi.name.equals("SceneThermostatInfo"))
        {
            if(obj!=null)
            {
                // The envelope maps the raw child value to a ThermostatInfo. A null value leaves
                // the existing member in place, and true is still returned.
                this.SceneThermostatInfo = (ThermostatInfo)envelope.get(obj, ThermostatInfo.class,false);
            }
            return true;
        }
        else if(pi.name.equals("SceneThermostat"))
        {
            if(obj!=null)
            {
                this.SceneThermostat = (SceneThermostat)envelope.get(obj, SceneThermostat.class,false);
            }
            return true;
        }
        // False tells the caller the element name belongs to neither member.
        return false;
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
