/*
 * Keeps LocationBasicInfo items in a Vector that ksoap2 sends as repeated LocationBasicInfo
 * elements, using getPropertyCount for the size and getPropertyInfo and getProperty per index.
 * loadFromSoap goes the other way: it stores the given SoapObject and appends an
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

public class ArrayOfLocationBasicInfo extends Vector<LocationBasicInfo> implements KvmSerializable, Serializable {
    /**
     * Null until loadFromSoap receives a non-null object; it is transient, so it is not carried
     * through Java serialization.
     */
    private transient Object __source;

    public ArrayOfLocationBasicInfo() {
    }

    /**
     * Sets only the initial capacity; a negative value makes Vector throw
     * IllegalArgumentException.
     */
    public ArrayOfLocationBasicInfo(int capacity) {
        super(capacity);
    }

    public ArrayOfLocationBasicInfo(Collection<LocationBasicInfo> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is handed over as SoapPrimitive.NullNilElement, not null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * Fixed metadata for all indexes: the same name, class and namespace, with the hashtable
     * unused.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationBasicInfo";
        propertyInfo.type = LocationBasicInfo.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * A null obj leaves both the list and __source untouched; a non-SoapObject obj throws on the
     * cast.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Non-AttributeContainer entries are skipped, so the result can hold fewer items than the entry
                // count.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // For example, entries A, B and C where only B is not an AttributeContainer
                    // append the converted A and C in that order.
                    add((LocationBasicInfo) envelope.get((AttributeContainer) ks.getProperty(i), LocationBasicInfo.class, false));
                }
            }
        }
    }

    /**
     * Setting by index is ignored; items arrive through loadFromSoap or the Vector methods.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
