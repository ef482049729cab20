/*
 * Holds LocationInfoBasicEx items for ksoap2. The serializer reads the size from getPropertyCount
 * and asks getPropertyInfo and getProperty about each index, which turns the items into repeated
 * LocationInfoBasicEx elements. loadFromSoap fills the list from a SoapObject by converting each
 * AttributeContainer child through the envelope.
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

public class ArrayOfLocationInfoBasicEx extends Vector<LocationInfoBasicEx> implements KvmSerializable, Serializable {
    /**
     * Stays null until a non-null object reaches loadFromSoap; it is transient, so Java
     * serialization leaves it out.
     */
    private transient Object __source;

    public ArrayOfLocationInfoBasicEx() {
    }

    public ArrayOfLocationInfoBasicEx(int capacity) {
        super(capacity);
    }

    public ArrayOfLocationInfoBasicEx(Collection<LocationInfoBasicEx> collection) {
        // Takes the collection's elements in iteration order; a null collection throws
        // NullPointerException.
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is returned as SoapPrimitive.NullNilElement, never as a bare null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * The same name, type and namespace are given for every index, and the hashtable is not
     * touched.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationInfoBasicEx";
        propertyInfo.type = LocationInfoBasicEx.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Only adds items, never removes them. A null obj is a no-op, and any other non-SoapObject
     * throws on the cast.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Only AttributeContainer entries are converted; other entry kinds are skipped.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // For example, a SoapObject with two entries, one null, adds one item.
                    add((LocationInfoBasicEx) envelope.get((AttributeContainer) ks.getProperty(i), LocationInfoBasicEx.class, false));
                }
            }
        }
    }

    /**
     * Does nothing; the list can't be changed through this method.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
