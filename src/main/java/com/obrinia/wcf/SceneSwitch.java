/*
 * Models one switch within a scene, an identifier with a state and a level, as three properties
 * ksoap2 can serialize and fill in. Indexes 0 to 2 map to SwitchID, SceneSwitchState and
 * SceneSwitchLevel in the same order in getProperty and getPropertyInfo, and getPropertyCount must
 * stay at that count. loadFromSoap stores the incoming node and runs each child through
 * loadProperty. loadProperty converts the text or boxed value into the field's type.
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

public class SceneSwitch extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * All three fields start at zero rather than null, so each one has a value to send even before
     * anything is loaded.
     */
    public Long SwitchID = 0L;
    public java.lang.Integer SceneSwitchState = 0;
    public java.lang.Integer SceneSwitchLevel = 0;
    
    /**
     * The node given to the latest loadFromSoap call. It is transient and does not survive Java
     * serialization.
     */
    private transient Object __source;
    
    public SceneSwitch() { }
    
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    @Override
    public Object getProperty(int index)
    {
        if(index == 0)
        {
            return this.SwitchID;
        }
        if(index == 1)
        {
            return this.SceneSwitchState;
        }
        if(index == 2)
        {
            return this.SceneSwitchLevel;
        }
        // Indexes other than 0, 1 and 2 return null.
        return null;
    }
    
    @Override
    public int getPropertyCount()
    {
        return 3;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        if(index == 0)
        {
            // SwitchID is described as a long and the other two fields as integers, which must
            // stay in step with the field types returned by getProperty.
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SwitchID";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 1)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneSwitchState";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 2)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneSwitchLevel";
            info.namespace = "https://service.example/ws/";
        }
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null node returns straight away with the fields and source unchanged.
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        this.__source = soapObject;

        // Only SoapObject input carries children. Other containers are recorded as the source
        // while the fields keep their values.
        if(soapObject instanceof SoapObject)
        {
            SoapObject ks = (SoapObject)soapObject;
            // Children are applied in arrival order, so a later duplicate element overwrites an
            // earlier one.
            for(int j = 0, size = ks.properties.size(); j < size; j++)
            {            
                loadProperty(ks.getPropertyInfo(j), ks, envelope);
            }
        }
    }
    
    /**
     * Returns true for the three known element names even when the value is null, and false for
     * anything else, which loadFromSoap ignores.
     */
    public boolean loadProperty(PropertyInfo pi, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = pi.value;
        if(pi.name.equals("SwitchID"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // The text 12 loads as 12. Text that is not a decimal long makes
                             // Long.valueOf throw NumberFormatException, which stops loadFromSoap
                             // before the remaining children.
                             this.SwitchID = java.lang.Long.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Long){
                    this.SwitchID=(Long)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("SceneSwitchState"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // Text goes through MiscUtils.parseInteger, while a value that is
                             // already an Integer is used as it is. Other types leave the state
                             // unchanged.
                             this.SceneSwitchState = MiscUtils.parseInteger(j);
                         }
                    }
                } else if (obj instanceof java.lang.Integer){
                    this.SceneSwitchState=(java.lang.Integer)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("SceneSwitchLevel"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // The level follows the same rule: text is parsed with
                             // MiscUtils.parseInteger, a boxed Integer is copied, and null or any
                             // other type keeps the previous level.
                             this.SceneSwitchLevel = MiscUtils.parseInteger(j);
                         }
                    }
                } else if (obj instanceof java.lang.Integer){
                    this.SceneSwitchLevel=(java.lang.Integer)obj;
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
