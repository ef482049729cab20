/*
 * Lets ksoap2 read and write a list of CameraFirmwareInfo as a SOAP array. Each element is one
 * property, the count is the list size, and every element shares one name, type and namespace.
 * loadFromSoap converts each nested child of an incoming SoapObject through the envelope and
 * appends it to the list.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfCameraFirmwareInfo extends Vector<CameraFirmwareInfo> implements KvmSerializable, Serializable
{

    /**
     * Holds the last non-null object given to loadFromSoap; because it is transient, it reads as
     * null after Java deserialization.
     */
    private transient Object source;

    public ArrayOfCameraFirmwareInfo()
    {
    }

    public ArrayOfCameraFirmwareInfo(int capacity)
    {
        super(capacity);
    }

    public ArrayOfCameraFirmwareInfo(Collection<CameraFirmwareInfo> copyIn)
    {
        super(copyIn);
    }

    public Object getProperty(int propertyIndex)
    {
        // Out-of-range indexes throw from Vector.get. Null entries are returned as SoapPrimitive.NullNilElement.
        return get(propertyIndex) != null ? ((Object) (get(propertyIndex))) : ((Object) (SoapPrimitive.NullNilElement));
    }

    public int getPropertyCount()
    {
        return size();
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info)
    {
        // The index is ignored, so index 0 and index 4 get identical metadata.
        info.name = "CameraFirmwareInfo";
        info.type = CameraFirmwareInfo.class;
        info.namespace = "https://services.vendor.example/TC2/";
    }

    public Object getSourceObject()
    {
        return source;
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if(obj == null)
        {
            return;
        }
        source = obj;
        // A non-null input that is not a SoapObject throws ClassCastException here, after source
        // is already set.
        SoapObject ks2Obj = (SoapObject)obj;
        int ks2ObjctCount = ks2Obj.properties.size();
        for(int i = 0; i < ks2ObjctCount; i++)
        {
            Object objProperty = ks2Obj.getProperty(i);
            // Null entries and entries that are not AttributeContainer are skipped. Loaded items are appended
            // after any existing contents.
            if(objProperty != null && (objProperty instanceof AttributeContainer))
            {
                // For example, three children with one null append two elements, in child order.
                CameraFirmwareInfo loadedCustomObject = (CameraFirmwareInfo)envelope.get((AttributeContainer)ks2Obj.getProperty(i), CameraFirmwareInfo.class, false);
                add(loadedCustomObject);
            }
        }
    }

    /**
     * Writes through this method have no effect.
     */
    public void setProperty(int arg0, Object value)
    {
    }
}
