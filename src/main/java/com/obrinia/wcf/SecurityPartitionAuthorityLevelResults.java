/*
 * Extends WebMethodResults with a list of SecurityPartitionAuthorityLevelInfo entries, appended
 * after all of the parent's properties. If the parent has N properties, the list takes index N and
 * the count becomes N plus 1. loadFromSoap checks for null and then defers to the parent, while
 * loadProperty claims only the list element and passes every other name up.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SecurityPartitionAuthorityLevelResults
    extends WebMethodResults implements Serializable
{
    public ArrayOfSecurityPartitionAuthorityLevelInfo SecurityPartitionAuthorityLevelInfo;

    @Override
    public Object getProperty(int index) {
        if (index == super.getPropertyCount())
        {
            // For example, with a parent count of 2, index 2 returns the list, or NullSkip while
            // it is unset, so the element is left out.
            return SecurityPartitionAuthorityLevelInfo == null ? SoapPrimitive.NullSkip : SecurityPartitionAuthorityLevelInfo;
        }
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount()+1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info)
    {
        if (index == super.getPropertyCount())
        {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "SecurityPartitionAuthorityLevelInfo";
			info.namespace = "https://services.vendor.example/TC2/";
        }

        // The parent is called for every index, including the appended one.
        super.getPropertyInfo(index,__table, info);
    }

        @Override
        public void loadFromSoap(Object soapSource, ExtendedSoapSerializationEnvelope envelope)
        {
        	if (soapSource == null)
            {
                return;
            }

            AttributeContainer soap = (AttributeContainer)soapSource;

            // A null source stops here before reaching the parent. The cast above throws
            // ClassCastException for a source that is not an AttributeContainer.
            super.loadFromSoap(soapSource,envelope);
        }

        @Override
        public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
        {
            Object obj = info.value;

                if (info.name.equals("SecurityPartitionAuthorityLevelInfo"))
                {
                    if (obj != null)
                    {
                        // The envelope builds the typed list from the raw value. A null value
                        // leaves the field as it was.
                        this.SecurityPartitionAuthorityLevelInfo = (ArrayOfSecurityPartitionAuthorityLevelInfo) envelope.get(obj, ArrayOfSecurityPartitionAuthorityLevelInfo.class, false);
                    }
                    return true;
                }

            return super.loadProperty(info,soapObject,envelope);
        }

    @Override
    public void setProperty(int arg0, Object arg1) {
        }
}
