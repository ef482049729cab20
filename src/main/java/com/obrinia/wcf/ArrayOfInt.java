/*
 * Holds Integer values that ksoap2 writes as repeated int elements of PropertyInfo.INTEGER_CLASS.
 * On input, loadFromSoap parses each eligible child's text into an int and appends it.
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

public class ArrayOfInt extends Vector<Integer> implements KvmSerializable, Serializable {
    /**
     * Set by loadFromSoap from a non-null argument; it is null before that and transient.
     */
    private transient Object __source;

    public ArrayOfInt() {
    }

    public ArrayOfInt(int capacity) {
        super(capacity);
    }

    public ArrayOfInt(Collection<Integer> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null element is returned as SoapPrimitive.NullNilElement.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * The same int name and type are given for every index.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "int";
        propertyInfo.type = PropertyInfo.INTEGER_CLASS;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Appends to the existing values; a null obj changes nothing.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Null entries and entries that are not AttributeContainer are skipped.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // The entry's toString text is parsed as a decimal int, so "12" adds 12. Text
                    // that is not a valid int makes parseInt throw NumberFormatException, which
                    // stops the load with the earlier values already added.
                    add(Integer.parseInt(ks.getProperty(i).toString()));
                }
            }
        }
    }

    /**
     * A no-op: the list is not changed through this method.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
