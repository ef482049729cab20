/*
 * Holds GeofenceInfo items in a Vector that ksoap2 can write out and that loadFromSoap fills from
 * a received SoapObject. When writing, the serializer takes the count from getPropertyCount and
 * then calls getPropertyInfo and getProperty for each index. When reading, each AttributeContainer
 * child is turned into a GeofenceInfo by the envelope.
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

public class ArrayOfGeofenceInfo extends Vector<GeofenceInfo> implements KvmSerializable, Serializable {
    /**
     * Set only by loadFromSoap with a non-null argument, so getSourceObject returns null until
     * then; it is transient, so Java serialization drops it.
     */
    private transient Object __source;

    public ArrayOfGeofenceInfo() {
    }

    public ArrayOfGeofenceInfo(int capacity) {
        super(capacity);
    }

    public ArrayOfGeofenceInfo(Collection<GeofenceInfo> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is sent as SoapPrimitive.NullNilElement, never as a bare null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * Every index gets the same element name, type and namespace; neither i nor the hashtable is
     * read.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "GeofenceInfo";
        propertyInfo.type = GeofenceInfo.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Appends to any items already held and never clears them. For example, three child entries
     * with one that is not an AttributeContainer add two items.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Entries that are not AttributeContainer instances are skipped, so fewer items than entries may
                // be added.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    add((GeofenceInfo) envelope.get((AttributeContainer) ks.getProperty(i), GeofenceInfo.class, false));
                }
            }
        }
    }

    /**
     * Does nothing with its arguments; the list changes only through loadFromSoap, the
     * constructors or the Vector methods.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
