/*
 * Keeps HHVideoDoorBellInfo items as a Vector and exposes them to ksoap2 as a list of same-named
 * elements. getPropertyCount, getPropertyInfo and getProperty describe each item for output, and
 * loadFromSoap builds items from a SoapObject's AttributeContainer children through the envelope.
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

public class ArrayOfHHVideoDoorBellInfo extends Vector<HHVideoDoorBellInfo> implements KvmSerializable, Serializable {
    /**
     * Holds the last non-null SoapObject passed to loadFromSoap and stays null before that; it is
     * transient, so it is not kept by Java serialization.
     */
    private transient Object __source;

    public ArrayOfHHVideoDoorBellInfo() {
    }

    /**
     * Only presizes the backing array; size() stays 0 until items are added.
     */
    public ArrayOfHHVideoDoorBellInfo(int capacity) {
        super(capacity);
    }

    public ArrayOfHHVideoDoorBellInfo(Collection<HHVideoDoorBellInfo> collection) {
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
     * The description is fixed: it does not depend on i, and the hashtable is left unused.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "HHVideoDoorBellInfo";
        propertyInfo.type = HHVideoDoorBellInfo.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * A null obj returns at once and leaves __source as it was. Otherwise obj must be a SoapObject
     * or the cast throws, and new items go after the existing ones.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Null entries and entries that are not AttributeContainer are skipped, so four
                // entries with one null add three items.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    add((HHVideoDoorBellInfo) envelope.get((AttributeContainer) ks.getProperty(i), HHVideoDoorBellInfo.class, false));
                }
            }
        }
    }

    /**
     * Both arguments are ignored, so per-index setting leaves the list unchanged.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
