/*
 * Maps one SOAP element holding a thermostat ID and four integer settings, named for mode, fan
 * mode and heat and cool set points, onto public fields and back with ksoap2. loadFromSoap records
 * the node and routes each child through loadProperty by element name. getPropertyCount,
 * getPropertyInfo and getProperty expose the five fields under one index order from 0 to 4. A
 * field absent from the XML keeps its constructor default of zero.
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

public class SceneThermostat extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Not kept by Java serialization, so it reads as null after deserialization. It is set on each
     * loadFromSoap call with a non-null instance.
     */
    private transient Object __source;
    public Long ThermostatID;
    public Integer SceneThermostatModeID;
    public Integer SceneThermostatFanMode;
    public Integer SceneThermostatHeatSetPoint;
    public Integer SceneThermostatCoolSetPoint;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    public SceneThermostat() {
        this.ThermostatID = 0L;
        // Set points start at 0 like the other integers, and nothing in this class checks a range
        // or unit for them.
        Integer sZERO = 0;
        this.SceneThermostatModeID = sZERO;
        this.SceneThermostatFanMode = sZERO;
        this.SceneThermostatHeatSetPoint = sZERO;
        this.SceneThermostatCoolSetPoint = sZERO;
    }

    /**
     * Returns at once on null, and otherwise the instance must be an AttributeContainer. Children
     * are read in document order, so if an element name repeats, the last value that loadProperty
     * accepts wins.
     */
    public void loadFromSoap(Object instance, ExtendedSoapSerializationEnvelope envelope) {
        if (instance == null) return;
        AttributeContainer soap = (AttributeContainer) instance;
        __source = soap;
            if (soap instanceof SoapObject)
            {
                SoapObject ks = (SoapObject)soap;
                int sz = ks.properties.size();
                for (int i = 0;i < sz;i++) {
                    PropertyInfo inf = ks.getPropertyInfo(i);
                    loadProperty(inf,ks,envelope);
                }
            }
    }

    /**
     * Writing by index has no effect on any field.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {}

    /**
     * Index 0 is the Long ID and indexes 1 to 4 are the Integer settings, in the same order
     * getPropertyInfo names them. Out-of-range indexes return null.
     */
    @Override
    public Object getProperty(int index) {
        if (index == 0)
            return this.ThermostatID;
        if (index == 1)
            return this.SceneThermostatModeID;
        if (index == 2)
            return this.SceneThermostatFanMode;
        if (index == 3)
            return this.SceneThermostatHeatSetPoint;
        if (index == 4)
            return this.SceneThermostatCoolSetPoint;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * The element names set here are the ones loadProperty looks for, so renaming only one side
     * stops a serialized value from loading back into its field. Unknown indexes leave info
     * unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "ThermostatID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneThermostatModeID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneThermostatFanMode";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneThermostatHeatSetPoint";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneThermostatCoolSetPoint";
            info.namespace = "https://soap.vendor.example/ns/";
        }
    }

    /**
     * Recognises the five element names and returns true for them, false for anything else. For a
     * SoapPrimitive, the ID goes through Long.valueOf and the settings through
     * MiscUtils.parseInteger. An already-typed Long or Integer is stored directly, and null or
     * another type leaves the field as it was.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
		if (info.name.equals("ThermostatID"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				// Text such as "7" becomes 7L, while non-numeric text throws
				// NumberFormatException, which loadFromSoap does not catch.
				if (j.toString() != null)
					this.ThermostatID = Long.valueOf(j.toString());
				}
				 else if (obj instanceof Long) 
				{
						this.ThermostatID =(Long)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SceneThermostatModeID"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SceneThermostatModeID = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SceneThermostatModeID =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SceneThermostatFanMode"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SceneThermostatFanMode = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SceneThermostatFanMode =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SceneThermostatHeatSetPoint"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SceneThermostatHeatSetPoint = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SceneThermostatHeatSetPoint =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SceneThermostatCoolSetPoint"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SceneThermostatCoolSetPoint = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SceneThermostatCoolSetPoint =(Integer)obj;
				}
			
			}
			return true;
		}
		return false;
    }

}
