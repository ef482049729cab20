/*
 * Holds LockInfo items that ksoap2 serializes as repeated LockInfo elements, after reading the
 * count from getPropertyCount and each element from getPropertyInfo and getProperty. loadFromSoap
 * fills the list from a reply by handing each AttributeContainer child of the SoapObject to the
 * envelope for conversion.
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

public class ArrayOfLockInfo extends Vector<LockInfo> implements KvmSerializable, Serializable {
    /**
     * Null until loadFromSoap gets a non-null object; it is transient, so it is not kept by Java
     * serialization.
     */
    private transient Object __source;

    public ArrayOfLockInfo() {
    }

    public ArrayOfLockInfo(int capacity) {
        super(capacity);
    }

    public ArrayOfLockInfo(Collection<LockInfo> collection) {
        // Copies the elements in the collection's iteration order; null throws
        // NullPointerException.
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item yields SoapPrimitive.NullNilElement rather than null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * Every index shares one element name, class and namespace.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LockInfo";
        propertyInfo.type = LockInfo.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Adds to existing items and does not clear them, so the same input loaded twice gives each
     * item twice.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Only AttributeContainer entries become LockInfo items; others are skipped.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // The cast fails with ClassCastException if the envelope's result is not a
                    // LockInfo.
                    add((LockInfo) envelope.get((AttributeContainer) ks.getProperty(i), LockInfo.class, false));
                }
            }
        }
    }

    /**
     * A no-op that leaves the list untouched.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
