/*
 * Maps a SOAP element holding a location ID and a partner list to and from Java fields through
 * ksoap2's KvmSerializable contract. For writing, getPropertyCount gives the number of slots, and
 * for each index getPropertyInfo supplies the name and type while getProperty supplies the value.
 * For reading, loadFromSoap walks the children of the source element and hands each one to
 * loadProperty, which matches it by name. Index 0 must stay LocationID and index 1 must stay
 * PartnerList in both index-based methods.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationPartnerInfo extends AttributeContainer implements KvmSerializable, Serializable
{

    /**
     * Element this object was last loaded from. Because it is transient, Java serialization leaves
     * it out and it reads back as null on a deserialized copy.
     */
    private transient Object __source;
    public Long LocationID = 0L;
    public ArrayOfPartnerInfo PartnerList;

    public LocationPartnerInfo()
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
            Object obj = PartnerList;
            // A null list is reported as the NullSkip marker rather than null. Plain null is
            // returned only for indexes other than 0 and 1.
            return obj != null ? ((Object) (obj)) : SoapPrimitive.NullSkip;
        } else
        {
            return null;
        }
    }

    public int getPropertyCount()
    {
        return 2;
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
            propertyinfo.type = PropertyInfo.VECTOR_CLASS;
            propertyinfo.name = "PartnerList";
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
            // Recorded before any child is read, so a source that is not a SoapObject is still
            // kept while the fields stay at their defaults.
            __source = soapobject;
            if(soapobject instanceof SoapObject)
            {
                SoapObject soapElement = (SoapObject)soapobject;
                int size = soapElement.properties.size();
                // Children are applied in element order, so a repeated name ends with its last
                // value and an absent one leaves the field untouched. The boolean from
                // loadProperty is discarded, so unknown children are skipped without notice.
                for(int i = 0; i < size; i++)
                    loadProperty(soapElement.getPropertyInfo(i), soapElement, extendedsoapserializationenvelope);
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
                    // Text such as "42" gives 42L. Text that is not a valid long makes
                    // Long.valueOf throw NumberFormatException, which escapes loadFromSoap after
                    // the earlier children have already been applied.
                    if(obj.toString() != null)
                        LocationID = Long.valueOf(((SoapPrimitive) (obj)).toString());
                } else
                if(obj instanceof Long)
                    LocationID = (Long)obj;
            }
            // True means the name was recognised, even when the value was null and nothing
            // changed.
            return true;
        }
        if(propertyinfo.name.equals("PartnerList"))
        {
            // The envelope's get turns the raw child into an ArrayOfPartnerInfo. A null value
            // keeps any list already held.
            if(obj != null)
                PartnerList = (ArrayOfPartnerInfo)extendedsoapserializationenvelope.get(obj, com.obrinia.wcf.ArrayOfPartnerInfo.class, false);
            return true;
        } else
        {
            return false;
        }
    }

    public void setProperty(int i, Object obj)
    {
    }
}
