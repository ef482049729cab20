/*
 * Adds one StatusChange property after the properties of WebMethodResults for ksoap2
 * serialization. The base properties keep their indexes, and StatusChange takes slot
 * super.getPropertyCount(). For that reason getProperty, getPropertyCount and getPropertyInfo all
 * test that same index. loadFromSoap checks the input and passes it to the base class.
 * loadProperty handles the name StatusChange itself and sends every other name to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArmSecuritySystemPartitionResults extends WebMethodResults implements Serializable
{

    /**
     * Set only by loadProperty when a StatusChange value is present, or by direct assignment.
     */
    public PartitionsStateChange StatusChange;

    public ArmSecuritySystemPartitionResults()
    {
    }

    public Object getProperty(int propertyIndex)
    {
        // StatusChange takes the index just past the base properties. For example, with 3 base
        // properties it is index 3 and getPropertyCount returns 4. A null field is returned as
        // SoapPrimitive.NullSkip.
        if(propertyIndex == super.getPropertyCount())
        {
            return StatusChange != null ? StatusChange : ((Object) (SoapPrimitive.NullSkip));
        } else
        {
            return super.getProperty(propertyIndex);
        }
    }

    public int getPropertyCount()
    {
        return super.getPropertyCount() + 1;
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        if(propertyIndex == super.getPropertyCount())
        {
            info.type = PartitionsStateChange.class;
            info.name = "StatusChange";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        // The base call runs for every index, including the StatusChange slot that was just filled
        // in above.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if(obj == null)
        {
            return;
        } else
        {
            // A null input is ignored. Any input that is not an AttributeContainer fails this cast with
            // ClassCastException.
            AttributeContainer soapObject = (AttributeContainer)obj;
            super.loadFromSoap(obj, envelope);
            return;
        }
    }

    public boolean loadProperty(PropertyInfo valueInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        Object propertyVal = valueInfo.value;
        if(valueInfo.name.equals("StatusChange"))
        {
            // A missing value keeps any earlier StatusChange, yet true is still returned so the
            // name counts as handled.
            if(propertyVal != null)
            {
                StatusChange = (PartitionsStateChange)envelope.get(propertyVal, PartitionsStateChange.class, false);
            }
            return true;
        } else
        {
            return super.loadProperty(valueInfo, soapObject, envelope);
        }
    }

    /**
     * Writes through this method have no effect, so StatusChange changes only through loadProperty
     * or direct assignment.
     */
    public void setProperty(int arg0, Object arg1)
    {
    }
}
