/*
 * Carries a thermostat ID and four integer settings (mode, fan mode and heat and cool set points)
 * between ksoap2 SOAP elements and public fields. loadFromSoap saves the source and feeds each
 * child to loadProperty. The serializer reads the fields through getPropertyCount, getPropertyInfo
 * and getProperty, using a fixed index order from 0 to 4. Its element names are the short forms
 * ModeID, FanMode, HeatSetPoint and CoolSetPoint, which differ from those SceneThermostat reads.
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

public class SceneThermostatSubAction extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Transient; it holds the node last passed to loadFromSoap and is null before any load or
     * after Java deserialization.
     */
    private transient Object __source;
    public Long ThermostatID;
    public Integer ModeID;
    public Integer FanMode;
    public Integer HeatSetPoint;
    public Integer CoolSetPoint;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    public SceneThermostatSubAction() {
        this.ThermostatID = 0L;
        Integer sZERO = 0;
        this.ModeID = sZERO;
        this.FanMode = sZERO;
        this.HeatSetPoint = sZERO;
        this.CoolSetPoint = sZERO;
    }

    /**
     * Nothing happens for null input. A value that is not an AttributeContainer throws
     * ClassCastException before __source is set, and one that is not a SoapObject is stored but
     * contributes no fields.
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

    @Override
    public void setProperty(int arg0, Object arg1) {}

    /**
     * Must stay aligned with getPropertyInfo and the count of 5, since each index pairs a value
     * with its name and type.
     */
    @Override
    public Object getProperty(int index) {
        if (index == 0)
            return this.ThermostatID;
        if (index == 1)
            return this.ModeID;
        if (index == 2)
            return this.FanMode;
        if (index == 3)
            return this.HeatSetPoint;
        if (index == 4)
            return this.CoolSetPoint;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    /**
     * The ID is typed LONG_CLASS and the four settings INTEGER_CLASS, all under the service
     * namespace. Other indexes leave info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "ThermostatID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ModeID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FanMode";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "HeatSetPoint";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "CoolSetPoint";
            info.namespace = "https://soap.vendor.example/ns/";
        }
    }

    /**
     * A known name returns true whether or not a field changed, so a caller cannot tell a skipped
     * null from a loaded value. Unknown names return false and change nothing.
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
		else if (info.name.equals("ModeID"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				// The SoapPrimitive itself, not its string, is what gets passed to
				// MiscUtils.parseInteger.
				if (j.toString() != null)
					this.ModeID = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.ModeID =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("FanMode"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.FanMode = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.FanMode =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("HeatSetPoint"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.HeatSetPoint = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.HeatSetPoint =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("CoolSetPoint"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.CoolSetPoint = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.CoolSetPoint =(Integer)obj;
				}
			
			}
			return true;
		}
		return false;
    }

}
