package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * List backing one SOAP array of NotificationMethod elements. Property index equals list index, so the property
 * count is the list size.
 */
public class ArrayOfNotificationMethod extends Vector<NotificationMethod> implements KvmSerializable, Serializable
{
    private transient Object source;

    public ArrayOfNotificationMethod()
    {
    }

    public ArrayOfNotificationMethod(int capacity)
    {
        super(capacity);
    }

    public ArrayOfNotificationMethod(Collection<NotificationMethod> copyIn)
    {
        super(copyIn);
    }

    public Object getProperty(int propertyIndex)
    {
        // Null entries are returned as SoapPrimitive.NullNilElement.
        return get(propertyIndex) != null ? get(propertyIndex) : SoapPrimitive.NullNilElement;
    }

    public int getPropertyCount()
    {
        return size();
    }

    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        info.name = "NotificationMethod";
        info.type = NotificationMethod.class;
        info.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject()
    {
        return source;
    }

    /**
     * Appends one NotificationMethod for each child element; null entries and entries that are not
     * AttributeContainer are skipped.
     */
    public void loadFromSoap(Object element, ExtendedSoapSerializationEnvelope envelope)
    {
        if (element == null)
        {
            return;
        }
        source = element;
        SoapObject soapObject = (SoapObject) element;
        int count = soapObject.properties.size();
        for (int i = 0; i < count; i++)
        {
            Object property = soapObject.getProperty(i);
            if (property instanceof AttributeContainer)
            {
                add((NotificationMethod) envelope.get(property, NotificationMethod.class, false));
            }
        }
    }

    public void setProperty(int index, Object value)
    {
    }
}
