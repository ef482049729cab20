/*
 * Holds the five text fields of an avatar record and converts them to and from SOAP XML. The
 * serializer reads indexes 0 to 4 through getPropertyCount, getPropertyInfo and getProperty, which
 * must agree on order, names and types. loadFromSoap keeps the parsed node and passes each child
 * element to loadProperty, which matches it by name and stores its text. All fields are strings,
 * so no parsing can fail; a missing element simply leaves its field null.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Avatar extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Parsed node from the latest loadFromSoap call. It is transient, so it reads back as null
     * after Java serialization.
     */
    private transient Object originalSource;

    /**
     * Exposes the raw node for elements that loadProperty does not map; null before any non-null
     * load.
     */
    public Object getOriginalXmlSource() { return originalSource; }

    /**
     * No defaults; each field stays null until a matching element is loaded.
     */
    public String Bucket;
    public String Region;
    public String Key;
    public String CreatedAt;
    public String URL;

    @Override
    public Object getProperty(int propertyId) {

        // A null field is sent as the NullSkip marker, so its element is left out of the request
        // rather than written as nil.
        if (propertyId==0)
            return Bucket != null? Bucket : SoapPrimitive.NullSkip;
        if (propertyId==1)
            return Region != null? Region : SoapPrimitive.NullSkip;
        if (propertyId==2)
            return Key != null? Key : SoapPrimitive.NullSkip;
        if (propertyId==3)
            return CreatedAt != null? CreatedAt : SoapPrimitive.NullSkip;
        if (propertyId==4)
            return URL != null? URL : SoapPrimitive.NullSkip;

        // Indexes outside 0 to 4 yield null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo, or the serializer
        // would ask for an index that has no name.
        return 5;
    }

    @Override
    public void getPropertyInfo(int propertyId, Hashtable contenttypes, PropertyInfo propertyInfo) {

        // Every index uses STRING_CLASS and the same namespace. An unknown index leaves
        // propertyInfo as passed.
        if (propertyId==0)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Bucket";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==1)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Region";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==2)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Key";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==3)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CreatedAt";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }
        else if (propertyId==4)
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "URL";
            propertyInfo.namespace="https://services.vendor.example/TC2/";
        }

    }

    @Override
    public void setProperty(int propertyId, Object value) {

    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null input leaves all fields, including originalSource, unchanged.
        if (obj == null)
            return;
        // Throws ClassCastException if obj is not an AttributeContainer, before anything is
        // stored.
        AttributeContainer soapObject = (AttributeContainer)obj;

        // Kept even when the node is not a SoapObject and no field gets loaded from it.
        originalSource = soapObject;

        if (soapObject instanceof SoapObject){
            SoapObject soapPrimitive = ( SoapObject) soapObject;
            int size = soapPrimitive.properties.size();
            // Children are applied in document order, so a repeated element name overwrites the
            // earlier value. Unknown names are ignored.
            for (int i=0;i<size;i++)
            {
                PropertyInfo info = soapPrimitive.getPropertyInfo(i);
                loadProperty(info, soapPrimitive, envelope);
            }
        }
    }

    /**
     * Returns true for any of the five known names, even when the value is null and nothing
     * changes, and false for any other name. Matching is exact and case-sensitive: "url" does not
     * reach URL.
     */
    public boolean loadProperty (PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
        if (info.name.equals("Bucket"))
        {
            // A null value keeps the current Bucket. A SoapPrimitive contributes its text, a
            // String is stored directly, and any other type sets an empty string.
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        Bucket =  j.toString();
                }
                else if (obj instanceof String) {
                    Bucket = (String)obj;
                }
                else
                    Bucket = "";

            }
            return true;
        }
        else if (info.name.equals("Region"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        Region =  j.toString();
                }
                else if (obj instanceof String) {
                    Region = (String)obj;
                }
                else
                    Region = "";

            }
            return true;
        }
        else if (info.name.equals("Key"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        Key =  j.toString();
                }
                else if (obj instanceof String) {
                    Key = (String)obj;
                }
                else
                    Key = "";

            }
            return true;
        }
        else if (info.name.equals("CreatedAt"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        CreatedAt =  j.toString();
                }
                else if (obj instanceof String) {
                    CreatedAt = (String)obj;
                }
                else
                    CreatedAt = "";

            }
            return true;
        }
        else if (info.name.equals("URL"))
        {
            if (obj!= null) {

                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j =  (SoapPrimitive)obj;
                    if (j.toString() != null)
                        URL =  j.toString();
                }
                else if (obj instanceof String) {
                    URL = (String)obj;
                }
                else
                    URL = "";

            }
            return true;
        }
        // Unmatched names return false with no field changed.
        return false;
    }
}
