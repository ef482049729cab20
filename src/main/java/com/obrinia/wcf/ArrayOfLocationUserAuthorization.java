/*
 * Keeps LocationUserAuthorization items as a Vector that ksoap2 writes one element per item, with
 * getPropertyCount for the size and getPropertyInfo and getProperty per index. loadFromSoap stores
 * the received SoapObject and appends an envelope-converted LocationUserAuthorization for each
 * AttributeContainer child, in entry order.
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

public class ArrayOfLocationUserAuthorization extends Vector<LocationUserAuthorization> implements KvmSerializable, Serializable {
    /**
     * Set only by a loadFromSoap call with a non-null argument and otherwise null; it is
     * transient, so it is dropped when the object is Java-serialized.
     */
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
        // A null item comes back as SoapPrimitive.NullNilElement, never null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        // Null items count too, and getProperty then hands them over as nil elements.
        return size();
    }

    /**
     * Gives the same description at every index, with the hashtable unused.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationUserAuthorization";
        propertyInfo.type = LocationUserAuthorization.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Appends after existing items; obj must be a SoapObject, and a null obj returns without
     * change.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Entries that are not AttributeContainer instances are skipped silently.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // Throws ClassCastException if the envelope does not return a
                    // LocationUserAuthorization.
                    add((LocationUserAuthorization) envelope.get((AttributeContainer) ks.getProperty(i), LocationUserAuthorization.class, false));
                }
            }
        }
    }

    /**
     * Both arguments are ignored.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
