/*
 * Presents a Vector of LocationInfoBasic items to ksoap2 as a list of LocationInfoBasic elements
 * and rebuilds it from a received SoapObject. Output goes through getPropertyCount,
 * getPropertyInfo and getProperty per index. loadFromSoap saves the SoapObject and appends one
 * envelope-converted item per AttributeContainer child.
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

public class ArrayOfLocationInfoBasic extends Vector<LocationInfoBasic> implements KvmSerializable, Serializable {
    /**
     * Written only by loadFromSoap from a non-null argument and read by getSourceObject; it is
     * transient, so serialized copies come back with null.
     */
    private transient Object __source;

    public ArrayOfLocationInfoBasic() {
    }

    public ArrayOfLocationInfoBasic(int capacity) {
        super(capacity);
    }

    public ArrayOfLocationInfoBasic(Collection<LocationInfoBasic> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item becomes SoapPrimitive.NullNilElement rather than null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        // The count is the full size, null items included.
        return size();
    }

    /**
     * The same element description is used for every index.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationInfoBasic";
        propertyInfo.type = LocationInfoBasic.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Existing items are kept and the new ones follow them, so reloading without calling clear()
     * first duplicates items.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Entries that are not AttributeContainer are ignored without error.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // ClassCastException follows if the envelope's result is not a
                    // LocationInfoBasic.
                    add((LocationInfoBasic) envelope.get((AttributeContainer) ks.getProperty(i), LocationInfoBasic.class, false));
                }
            }
        }
    }

    /**
     * Both arguments are ignored and the list does not change.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
