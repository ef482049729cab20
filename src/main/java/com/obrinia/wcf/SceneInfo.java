/*
 * Holds one scene record from the web service as five typed fields and converts it both ways for
 * ksoap2. For outgoing messages, getPropertyCount, getProperty and getPropertyInfo describe the
 * fields by index 0 to 4, and all three must agree on which field each index means. For incoming
 * messages, loadFromSoap keeps the parsed node and feeds each child PropertyInfo to loadProperty.
 * loadProperty matches the child by element name and converts its value into that field's type.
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

public class SceneInfo extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Stays null until it is assigned or loaded, and while null it is sent as the NullSkip marker.
     */
    public String SceneName;
    /**
     * The boxed fields start at false or zero rather than null, so getProperty hands the
     * serializer a value for each of them even when nothing was loaded.
     */
    public Boolean IsSceneEnabled = false;
    public java.lang.Integer SceneIconID = 0;
    public Long SceneID = 0L;
    public Boolean InUse = false;
    
    /**
     * The node last passed to loadFromSoap. It is transient, so a copy made through Java
     * serialization returns null from getOriginalXmlSource.
     */
    private transient Object __source;
    
    public SceneInfo() { }
    
    public Object getOriginalXmlSource()
    {
        return __source;
    }
    
    @Override
    public Object getProperty(int index)
    {
        // The index order here, from 0 for SceneName to 4 for InUse, must match getPropertyInfo.
        // Any index outside 0 to 4 falls through to null.
        if(index == 0)
        {
            // A missing name is returned as the library's NullSkip marker instead of a plain null.
            return this.SceneName != null ? this.SceneName : SoapPrimitive.NullSkip;
        }
        if(index == 1)
        {
            return this.IsSceneEnabled;
        }
        if(index == 2)
        {
            return this.SceneIconID;
        }
        if(index == 3)
        {
            return this.SceneID;
        }
        if(index == 4)
        {
            return this.InUse;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo. Raising it
        // without adding branches there makes the extra index return null with an empty
        // PropertyInfo.
        return 5;
    }
    
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        // Fills in the wire type, element name and namespace for one index. An index outside 0 to
        // 4 leaves info as the caller passed it, and the properties table is never read.
        if(index == 0)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SceneName";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 1)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsSceneEnabled";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 2)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SceneIconID";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 3)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SceneID";
            info.namespace = "https://service.example/ws/";
        }
        else if(index == 4)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "InUse";
            info.namespace = "https://service.example/ws/";
        }
    }
    
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null argument returns at once and leaves both the fields and the stored source as they
        // were.
        if(paramObj == null)
            return;
        // The cast throws ClassCastException for anything that is not an AttributeContainer. The
        // source is stored before any field is read.
        AttributeContainer soapObject = (AttributeContainer)paramObj;
        this.__source = soapObject;

        // Only a SoapObject has child properties. Any other container is kept as the source, but
        // every field keeps its current value.
        if(soapObject instanceof SoapObject)
        {
            SoapObject ks = (SoapObject)soapObject;
            // Children are read in wire order, so if an element name repeats, the later value
            // wins. Names that loadProperty does not know return false and are skipped.
            for(int j = 0, size = ks.properties.size(); j < size; j++)
            {            
                loadProperty(ks.getPropertyInfo(j), ks, envelope);
            }
        }
    }
    
    /**
     * Returns true when pi.name is one of the five element names, even if the value was null and
     * nothing changed, and false for any other name. A null pi.name throws NullPointerException.
     */
    public boolean loadProperty(PropertyInfo pi, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = pi.value;
        if(pi.name.equals("SceneName"))
        {
            // A null value leaves SceneName unchanged. A SoapPrimitive or a String supplies its
            // text, and any other value type clears the name to an empty string.
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             this.SceneName = j.toString();
                         }
                    }
                } else if (obj instanceof String){
                    this.SceneName =(String)obj;
                } else {
                    this.SceneName = "";
                }
            }
            return true;
        }        
         else if(pi.name.equals("IsSceneEnabled"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // Boolean.valueOf gives true only for the text true in any letter
                             // case, so text such as 1 or yes loads as false.
                             this.IsSceneEnabled = Boolean.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Boolean){
                    this.IsSceneEnabled=(Boolean)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("SceneIconID"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // Text is parsed by MiscUtils.parseInteger, while an already boxed
                             // Integer is taken as it is. Any other type leaves SceneIconID
                             // unchanged.
                             this.SceneIconID = MiscUtils.parseInteger(j);
                         }
                    }
                } else if (obj instanceof java.lang.Integer){
                    this.SceneIconID=(java.lang.Integer)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("SceneID"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             // Long.valueOf turns the text 42 into 42. Text that is not a decimal
                             // long throws NumberFormatException, which escapes loadFromSoap and
                             // stops the remaining children from loading.
                             this.SceneID = java.lang.Long.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Long){
                    this.SceneID=(Long)obj;
                }
            }
            return true;
        }
         else if(pi.name.equals("InUse"))
        {
            if(obj!=null)
            {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j!=null)
                    {
                         if(j.toString()!=null)
                         {
                             this.InUse = Boolean.valueOf(j.toString());
                         }
                    }
                } else if (obj instanceof Boolean){
                    this.InUse=(Boolean)obj;
                }
            }
            return true;
        }
        // Unknown names fall through here without touching any field.
        return false;
    }
    
    @Override
    public void setProperty(int index, Object value) { }
 
}
