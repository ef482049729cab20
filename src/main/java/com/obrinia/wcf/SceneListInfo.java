/*
 * Extends the service's common result type with one extra element, SceneData, an array of scene
 * records. Its index is placed directly after the properties the superclass reports. Loading is
 * passed upward, and loadProperty here catches the SceneData element and hands every other name
 * back to the superclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneListInfo extends WebMethodResults implements Serializable
{

    public ArrayOfSceneInfo SceneData;
    
  
    public SceneListInfo() { }
    
    @Override
    public Object getProperty(int index)
    {
        // SceneData takes the first index after the superclass's own. If the superclass reports 3
        // properties, SceneData is index 3 and getPropertyCount returns 4.
        if(index == super.getPropertyCount() + 0)
        {
            return this.SceneData != null ? this.SceneData : SoapPrimitive.NullSkip;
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
        if(index == super.getPropertyCount() + 0)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SceneData";
            info.namespace = "https://service.example/ws/";
        }
        // This runs for every index, including SceneData's, after this class has filled in its own
        // entry.
        super.getPropertyInfo(index, properties, info);
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if(paramObj == null)
            return;
        // The cast only checks the type and throws ClassCastException for a value that is not an
        // AttributeContainer. All the actual loading goes through super.loadFromSoap.
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        super.loadFromSoap(paramObj, envelope);
    }
    
    public boolean loadProperty(PropertyInfo pi, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = pi.value;
        if(pi.name.equals("SceneData"))
        {
            if(obj!=null)
            {
                // The envelope builds the ArrayOfSceneInfo from the raw child value. A null value
                // leaves SceneData as it was, and the element still counts as handled.
                this.SceneData = (ArrayOfSceneInfo)envelope.get(obj, ArrayOfSceneInfo.class,false);
            }
            return true;
        }
        else return super.loadProperty(pi, ks, envelope);
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
