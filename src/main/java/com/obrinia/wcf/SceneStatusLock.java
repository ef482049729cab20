/*
 * Pairs a LockInfo with a SceneLock as two nested complex elements for ksoap2. For outgoing
 * messages, indexes 0 and 1 name the two members and give their classes as wire types. For
 * incoming messages, loadFromSoap keeps the node, and loadProperty has the envelope build each
 * nested object from its child element.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneStatusLock extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Both members stay null until set or loaded, and a null member is sent as the NullSkip
     * marker.
     */
    public LockInfo SceneLockInfo;
    public SceneLock SceneLock;
    
    /**
     * Transient copy of the last node passed to loadFromSoap, so it is not kept through Java
     * serialization.
     */
    private transient Object __source;
    
    public SceneStatusLock() { }
    
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    @Override
    public Object getProperty(int index)
    {
        if(index == 0)
        {
            return this.SceneLockInfo != null ? this.SceneLockInfo : SoapPrimitive.NullSkip;
        }
        if(index == 1)
        {
            return this.SceneLock != null ? this.SceneLock : SoapPrimitive.NullSkip;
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
            // The member classes themselves serve as wire types here, rather than a PropertyInfo
            // type constant.
            info.type = LockInfo.class;
            info.name = "SceneLockInfo";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 1)
        {
            info.type = SceneLock.class;
            info.name = "SceneLock";
            info.namespace = "https://service.example/ws/";
        }
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        this.__source = soapObject;

        // Input that is not a SoapObject leaves both members unchanged.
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
        if(pi.name.equals("SceneLockInfo"))
        {
            if(obj!=null)
            {
                // The envelope turns the raw child value into a LockInfo. A null value leaves the
                // member as it was, and true is returned either way.
                this.SceneLockInfo = (LockInfo)envelope.get(obj, LockInfo.class,false);
            }
            return true;
        }
        else if(pi.name.equals("SceneLock"))
        {
            if(obj!=null)
            {
                this.SceneLock = (SceneLock)envelope.get(obj, SceneLock.class,false);
            }
            return true;
        }
        // Any other element name is reported as not handled and changes nothing.
        return false;
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
