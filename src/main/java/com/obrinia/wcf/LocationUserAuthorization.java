/*
 * Carries a location ID, name, device list and photo URL between a SOAP element and Java fields
 * through ksoap2's KvmSerializable methods. Writing goes by index, 0 to 3, in the order
 * LocationID, LocationName, DeviceList, PhotoURL, with getPropertyInfo supplying each name and
 * type. Reading goes by name: loadFromSoap passes every child of the source element to
 * loadProperty. Adding a field means extending getProperty, getPropertyInfo, loadProperty and the
 * count of 4 together.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationUserAuthorization extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Starts at 0, so an object whose element lacked LocationID still reports a number rather than
     * null at index 0.
     */
    public Long LocationID = 0L;
    public String LocationName;
    public ArrayOfDeviceUserAuthorization DeviceList;
    public String PhotoURL;
    /**
     * Transient, so the element kept by loadFromSoap is dropped by Java serialization and comes
     * back null.
     */
    private transient Object __source;

    public LocationUserAuthorization()
    {
    }

    public Object getOriginalXmlSource()
    {
        return __source;
    }

    public Object getProperty(int i)
    {
        if(i == 0)
            return LocationID;
        if(i == 1)
        {
            // Reference fields that are null are reported as the NullSkip marker. Plain null is
            // returned only for indexes outside 0 to 3.
            Object locationName = LocationName;
            return locationName != null ? ((Object) (locationName)) : SoapPrimitive.NullSkip;
        }
        if(i == 2)
        {
            Object deviceList = DeviceList;
            return deviceList != null ? ((Object) (deviceList)) : SoapPrimitive.NullSkip;
        }
        if(i == 3)
        {
            Object photoUrl = PhotoURL;
            return photoUrl != null ? ((Object) (photoUrl)) : SoapPrimitive.NullSkip;
        } else
        {
            return null;
        }
    }

    public int getPropertyCount()
    {
        return 4;
    }

    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyinfo)
    {
        if(i == 0)
        {
            propertyinfo.type = PropertyInfo.LONG_CLASS;
            propertyinfo.name = "LocationID";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 1)
        {
            propertyinfo.type = PropertyInfo.STRING_CLASS;
            propertyinfo.name = "LocationName";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 2)
        {
            propertyinfo.type = PropertyInfo.VECTOR_CLASS;
            propertyinfo.name = "DeviceList";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        }
        if(i == 3)
        {
            propertyinfo.type = PropertyInfo.STRING_CLASS;
            propertyinfo.name = "PhotoURL";
            propertyinfo.namespace = "https://services.caldeto.com/TC2/";
            return;
        } else
        {
            return;
        }
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        if(obj == null)
        {
            return;
        } else
        {
            AttributeContainer soapobject = (AttributeContainer)obj;
            // Kept even when the source is not a SoapObject, in which case no field is read.
            __source = soapobject;
            if(soapobject instanceof SoapObject)
            {
                SoapObject complexGroup = (SoapObject)soapobject;
                int size = complexGroup.properties.size();
                // Each child is handled in element order, so a name that occurs twice ends with
                // its last value. Children whose names are not listed below make loadProperty
                // return false and are ignored.
                for(int i = 0; i < size; i++)
                    loadProperty(complexGroup.getPropertyInfo(i), complexGroup, extendedsoapserializationenvelope);
            }
            return;
        }
    }

    public boolean loadProperty(PropertyInfo propertyinfo, SoapObject soapobject, ExtendedSoapSerializationEnvelope extendedsoapserializationenvelope)
    {
        Object obj = propertyinfo.value;
        if(propertyinfo.name.equals("LocationID"))
        {
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        LocationID = Long.valueOf(((SoapPrimitive) (obj)).toString());
                } else
                if(obj instanceof Long)
                    LocationID = (Long)obj;
            }
            return true;
        }
        if(propertyinfo.name.equals("LocationName"))
        {
            // A SoapPrimitive gives its text and a String is used as is. Any other non-null value,
            // such as a nested SoapObject, sets the name to the empty string, while a null value
            // leaves the old name.
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        LocationName = ((SoapPrimitive) (obj)).toString();
                } else
                if(obj instanceof String)
                    LocationName = (String)obj;
                else
                    LocationName = "";
            }
            return true;
        }
        if(propertyinfo.name.equals("DeviceList"))
        {
            // The envelope's get builds the typed device list from the raw child. A null child
            // keeps the current list.
            if(obj != null)
                DeviceList = (ArrayOfDeviceUserAuthorization)extendedsoapserializationenvelope.get(obj, com.obrinia.wcf.ArrayOfDeviceUserAuthorization.class, false);
            return true;
        }
        if(propertyinfo.name.equals("PhotoURL"))
        {
            // Follows the same rules as LocationName: text from a primitive, a String as given,
            // and the empty string for any other non-null type.
            if(obj != null)
            {
                if(obj instanceof SoapPrimitive)
                {
                    obj = (SoapPrimitive)obj;
                    if(obj.toString() != null)
                        PhotoURL = ((SoapPrimitive) (obj)).toString();
                } else
                if(obj instanceof String)
                    PhotoURL = (String)obj;
                else
                    PhotoURL = "";
            }
            return true;
        } else
        {
            // False tells the caller the child name is none of the four handled here.
            return false;
        }
    }

    public void setProperty(int i, Object obj)
    {
    }
}
