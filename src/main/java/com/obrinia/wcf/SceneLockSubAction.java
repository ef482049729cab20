/*
 * Describes one lock sub-action, a lock identifier with a target state and an authorization code,
 * in the form ksoap2 uses to build and read messages. getPropertyCount, getProperty and
 * getPropertyInfo expose the three fields under indexes 0 to 2 for outgoing messages. loadFromSoap
 * records the incoming node and sends each child element through loadProperty. loadProperty picks
 * the field by element name and converts the value.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneLockSubAction extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * The id and state start at 0 and false, so they are written even when never assigned.
     * AuthorizationCode starts null.
     */
    public Long LockID = 0L;
    public Boolean LockState = false;
    public String AuthorizationCode;
    
    /**
     * Transient reference to the node most recently loaded. Java serialization does not carry it,
     * so a deserialized copy reports null.
     */
    private transient Object __source;
    
    public SceneLockSubAction() { }
    
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    @Override
    public Object getProperty(int index)
    {
        if(index == 0)
        {
            return this.LockID;
        }
        if(index == 1)
        {
            return this.LockState;
        }
        if(index == 2)
        {
            // An unset code is handed over as the NullSkip marker. Indexes other than 0, 1 and 2
            // give null.
            return this.AuthorizationCode != null ? this.AuthorizationCode : SoapPrimitive.NullSkip;
        }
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
        // Index 0 is LockID as a long, 1 is LockState as a boolean, and 2 is AuthorizationCode as
        // a string, matching getProperty. Out-of-range indexes leave info unchanged.
        if(index == 0)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "LockID";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 1)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "LockState";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AuthorizationCode";
            info.namespace = "https://service.example/ws/";
        }
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Null input is a no-op and keeps the previous source and values.
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        this.__source = soapObject;

        // Only SoapObject input has children to read. Other containers are stored as the source
        // without changing any field.
        if(soapObject instanceof SoapObject)
        {
            SoapObject ks = (SoapObject)soapObject;
            // Children are loaded in the order they arrived, so a repeated element overwrites the
            // earlier one.
            for(int j = 0, size = ks.properties.size(); j < size; j++)
            {            
                loadProperty(ks.getPropertyInfo(j), ks, envelope);
            }
        }
    }
    
    /**
     * Returns true for LockID, LockState and AuthorizationCode even when their value is null, and
     * false for any other element name.
     */
    public boolean loadProperty(PropertyInfo pi, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = pi.value;
        if(pi.name.equals("LockID"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // The text 15 loads as 15. Text that Long.valueOf cannot parse throws
                             // NumberFormatException and ends the whole load at this child.
                             this.LockID = java.lang.Long.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Long){
                    this.LockID=(Long)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("LockState"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // Boolean.valueOf maps true in any letter case to true and every
                             // other text to false.
                             this.LockState = Boolean.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Boolean){
                    this.LockState=(Boolean)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("AuthorizationCode"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             this.AuthorizationCode = j.toString();
                         }
                    }
                } else if (obj instanceof String){
                    this.AuthorizationCode =(String)obj;
                } else {
                    // A value of an unexpected type sets an empty code. A null value keeps
                    // whatever code was there.
                    this.AuthorizationCode = "";
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
