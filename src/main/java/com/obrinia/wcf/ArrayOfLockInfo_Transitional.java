/*
 * Keeps LockInfo_Transitional items for ksoap2. On output, the serializer uses getPropertyCount,
 * then getPropertyInfo and getProperty for each index, to write one LockInfo_Transitional element
 * per item. On input, loadFromSoap takes a SoapObject, remembers it as the source and appends an
 * envelope-converted item for each AttributeContainer child.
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

public class ArrayOfLockInfo_Transitional extends Vector<LockInfo_Transitional> implements KvmSerializable, Serializable {
    /**
     * Only loadFromSoap sets it, from a non-null argument; getSourceObject returns null before
     * that, and being transient it is lost under Java serialization.
     */
    private transient Object __source;

    public ArrayOfLockInfo_Transitional() {
    }

    /**
     * Reserves capacity only; size() stays 0 until items are added.
     */
    public ArrayOfLockInfo_Transitional(int capacity) {
        super(capacity);
    }

    public ArrayOfLockInfo_Transitional(Collection<LockInfo_Transitional> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is swapped for SoapPrimitive.NullNilElement, so the serializer never receives null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * The description is identical for every i, and the hashtable is not used.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LockInfo_Transitional";
        propertyInfo.type = LockInfo_Transitional.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * A null obj does nothing; any other value must be a SoapObject or the cast throws. New items
     * go after the existing ones.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Entries that are not AttributeContainer are dropped, so the list may grow by less than the
                // entry count.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // For example, five entries of which two are not AttributeContainer add three
                    // items.
                    add((LockInfo_Transitional) envelope.get((AttributeContainer) ks.getProperty(i), LockInfo_Transitional.class, false));
                }
            }
        }
    }

    /**
     * Ignores both arguments, so indexed setting never changes the list.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
