/*
 * Wraps LocationPartnerInfo items so that ksoap2 can write them as repeated LocationPartnerInfo
 * elements: getPropertyCount gives the number, and getPropertyInfo and getProperty supply each
 * one. Reading runs through loadFromSoap, which records the SoapObject and converts each
 * AttributeContainer child into an item through the envelope.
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

public class ArrayOfLocationPartnerInfo extends Vector<LocationPartnerInfo> implements KvmSerializable, Serializable {
    /**
     * Remains null until loadFromSoap is given a non-null object; it is transient, so it does not
     * survive Java serialization.
     */
    private transient Object __source;

    public ArrayOfLocationPartnerInfo() {
    }

    /**
     * Presizes the backing array only; the list starts empty.
     */
    public ArrayOfLocationPartnerInfo(int capacity) {
        super(capacity);
    }

    public ArrayOfLocationPartnerInfo(Collection<LocationPartnerInfo> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is sent as SoapPrimitive.NullNilElement instead of null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * The metadata does not depend on i, so all items share one element name and namespace.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationPartnerInfo";
        propertyInfo.type = LocationPartnerInfo.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * With a null obj nothing happens and __source keeps any earlier value.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Only AttributeContainer entries are added, appended after any existing items; other entries are
                // skipped.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // For example, entries that are null, then an AttributeContainer, then another
                    // AttributeContainer append two items.
                    add((LocationPartnerInfo) envelope.get((AttributeContainer) ks.getProperty(i), LocationPartnerInfo.class, false));
                }
            }
        }
    }

    /**
     * Ignored; it changes neither the list nor __source.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
