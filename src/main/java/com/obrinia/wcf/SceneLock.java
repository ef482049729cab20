/*
 * Carries a lock's identifier, its lock state and an authorization code as three fields that
 * ksoap2 can write and read. For outgoing messages, getPropertyCount, getProperty and
 * getPropertyInfo describe indexes 0 to 2 in the same order. For incoming messages, loadFromSoap
 * stores the node and passes each child to loadProperty. loadProperty matches the element name and
 * converts the value to that field's type.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneLock extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * LockID and SceneLockState start at 0 and false, so they are only null on output if a caller
     * sets them so. The authorization code stays null until it is assigned or loaded.
     */
    public Long LockID = 0L;
    public Boolean SceneLockState = false;
    public String SceneAuthorizationCode;
    
    /**
     * The node last given to loadFromSoap. It is transient, so it is lost when the object goes
     * through Java serialization.
     */
    private transient Object __source;
    
    public SceneLock() { }
    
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
            return this.SceneLockState;
        }
        if(index == 2)
        {
            // A null code is sent as the NullSkip marker, and indexes past 2 fall through to null.
            return this.SceneAuthorizationCode != null ? this.SceneAuthorizationCode : SoapPrimitive.NullSkip;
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
        // This index mapping must match getProperty: 0 is LockID as a long, 1 is SceneLockState as
        // a boolean, and 2 is SceneAuthorizationCode as a string. Other indexes leave info
        // untouched.
        if(index == 0)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "LockID";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 1)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "SceneLockState";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SceneAuthorizationCode";
            info.namespace = "https://service.example/ws/";
        }
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null node returns early and keeps the previous source and field values.
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        this.__source = soapObject;

        // Only a SoapObject is walked. For any other container the source is still kept, and the
        // fields keep their values.
        if(soapObject instanceof SoapObject)
        {
            SoapObject ks = (SoapObject)soapObject;
            for(int j = 0, size = ks.properties.size(); j < size; j++)
            {            
                loadProperty(ks.getPropertyInfo(j), ks, envelope);
            }
        }
    }
    
    /**
     * Returns true for the three known names whatever the value holds, and false otherwise, so
     * loadFromSoap quietly ignores unknown children.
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
                             // Text such as 7 becomes 7. Non-numeric text throws
                             // NumberFormatException out of loadFromSoap, and later children are
                             // left unread.
                             this.LockID = java.lang.Long.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Long){
                    this.LockID=(Long)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("SceneLockState"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // Only the text true, in any letter case, gives true. Any other text,
                             // including 1, gives false.
                             this.SceneLockState = Boolean.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Boolean){
                    this.SceneLockState=(Boolean)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("SceneAuthorizationCode"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             this.SceneAuthorizationCode = j.toString();
                         }
                    }
                } else if (obj instanceof String){
                    this.SceneAuthorizationCode =(String)obj;
                } else {
                    // A value that is neither a SoapPrimitive nor a String clears the code to an
                    // empty string, while a null value leaves it as it was.
                    this.SceneAuthorizationCode = "";
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
