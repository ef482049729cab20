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

/**
 * Each LocationInfoBasic_UserEnabled item is written as its own element, with the same name, type
 * and namespace for every index.
 */
public class ArrayOfLocationInfoBasic_UserEnabled extends Vector<LocationInfoBasic_UserEnabled> implements KvmSerializable, Serializable {
    private transient Object __source;

    public ArrayOfLocationInfoBasic_UserEnabled() {
    }

    public ArrayOfLocationInfoBasic_UserEnabled(int capacity) {
        super(capacity);
    }

    public ArrayOfLocationInfoBasic_UserEnabled(Collection<LocationInfoBasic_UserEnabled> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is replaced by SoapPrimitive.NullNilElement, so the serializer never sees null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "LocationInfoBasic_UserEnabled";
        propertyInfo.type = LocationInfoBasic_UserEnabled.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        // A null argument loads nothing; a non-null one must be a SoapObject, or the cast throws.
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Entries that are not AttributeContainer are dropped, so fewer items may be appended than
                // entries.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    add((LocationInfoBasic_UserEnabled) envelope.get((AttributeContainer) ks.getProperty(i), LocationInfoBasic_UserEnabled.class, false));
                }
            }
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
