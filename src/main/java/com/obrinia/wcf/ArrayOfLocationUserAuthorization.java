package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.a_2;
import org.ksoap2.serialization.l_2;
import org.ksoap2.serialization.m_2;

/**
 * One element per LocationUserAuthorization item; getPropertyInfo ignores the index, so all items
 * share one name, type and namespace.
 */
public class ArrayOfLocationUserAuthorization extends Vector<LocationUserAuthorization> implements KvmSerializable, Serializable {
    private transient Object __source;

    public ArrayOfLocationUserAuthorization() {
    }

    public ArrayOfLocationUserAuthorization(int capacity) {
        super(capacity);
    }

    public ArrayOfLocationUserAuthorization(Collection<LocationUserAuthorization> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item comes back as m_2.q, never null.
        return get(i) != null ? get(i) : m_2.q;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationUserAuthorization";
        propertyInfo.type = LocationUserAuthorization.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        // A null argument leaves the list and the source unchanged, and nothing already held is
        // cleared.
        if (obj != null) {
            __source = obj;
            l_2 ks = (l_2) obj;
            int propCount = ks.o.size();
            for (int i = 0; i < propCount; i++) {
                // Entries that are not a_2 instances are skipped silently.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof a_2)) {
                    add((LocationUserAuthorization) envelope.get((a_2) ks.getProperty(i), LocationUserAuthorization.class, false));
                }
            }
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
