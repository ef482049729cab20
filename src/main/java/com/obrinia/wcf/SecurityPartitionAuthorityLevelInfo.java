/*
 * Maps a pair of lists, device identifiers and partition authority levels, between a ksoap2 SOAP
 * object and two public fields. Both fields start null, and getProperty returns NullSkip for
 * either one while it is unset, so the serializer omits it. loadFromSoap walks the children of a
 * SoapObject and hands each to loadProperty, which matches it by element name and lets the
 * envelope convert the nested lists.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SecurityPartitionAuthorityLevelInfo
    extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Stored by loadFromSoap for getOriginalXmlSource. It is transient, so it is null after Java
     * deserialization.
     */
    private transient Object __source;

    public ArrayOfLong DeviceId;
    public ArrayOfPartitionAuthorityLevelInfo PartitionAuthorityLevelInfo;

    public Object getOriginalXmlSource()
    {
        return this.__source;
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0)
        {
            // Index 0 is DeviceId and index 1 is the authority level list. This order must match
            // getPropertyInfo. Any other index yields null.
            return DeviceId == null ? SoapPrimitive.NullSkip : DeviceId;
        }
        if (index == 1)
        {
            return PartitionAuthorityLevelInfo == null ? SoapPrimitive.NullSkip : PartitionAuthorityLevelInfo;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info)
    {
        if (index == 0)
        {
            // Both entries are described as vector types, while the values are the list objects
            // themselves.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "DeviceId";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 1)
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "PartitionAuthorityLevelInfo";
			info.namespace = "https://services.vendor.example/TC2/";
        }
    }

        public void loadFromSoap(Object soapSource, ExtendedSoapSerializationEnvelope envelope)
        {
        	if (soapSource == null)
            {
                return;
            }

            AttributeContainer soap = (AttributeContainer)soapSource;
            // Stored even when the source is not a SoapObject, in which case no field is loaded.
            this.__source = soapSource;

            if (soap instanceof SoapObject) {
                SoapObject ds = (SoapObject)soap;
                int size = ds.properties.size();

                for (int i0 = 0; i0 < size; i0++)
                {
                    PropertyInfo info = ds.getPropertyInfo(i0);
                    // Elements are matched by name, so their order is free. A repeated element
                    // replaces the earlier list.
                    loadProperty(info, ds, envelope);
                }
            }else
            {
                return;
            }
        }

        public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
        {
            Object obj = info.value;

                if (info.name.equals("DeviceId"))
                {
                    if (obj != null)
                    {
                        // Any non-null value is converted through the envelope into ArrayOfLong. A
                        // null value keeps the earlier list.
                        this.DeviceId = (ArrayOfLong) envelope.get(obj, ArrayOfLong.class, false);
                    }
                    return true;
                }

                if (info.name.equals("PartitionAuthorityLevelInfo"))
                {
                    if (obj != null)
                    {
                        this.PartitionAuthorityLevelInfo = (ArrayOfPartitionAuthorityLevelInfo) envelope.get(obj, ArrayOfPartitionAuthorityLevelInfo.class, false);
                    }
                    return true;
                }
                // Other names return false and are skipped by loadFromSoap.
                return false;
        }

    @Override
    public void setProperty(int arg0, Object arg1) {
        }
}
