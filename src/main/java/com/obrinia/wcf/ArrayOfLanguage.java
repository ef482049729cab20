/*
 * Holds Language items for ksoap2, writing each as a Language element and reading them back from a
 * SoapObject. The serializer asks getPropertyCount for the size and then getPropertyInfo and
 * getProperty per index. loadFromSoap keeps the SoapObject as its source and appends one
 * envelope-converted Language per AttributeContainer child.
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

public class ArrayOfLanguage extends Vector<Language> implements KvmSerializable, Serializable {
    /**
     * Stays null until loadFromSoap gets a non-null object; it is transient, so Java serialization
     * does not keep it.
     */
    private transient Object __source;

    public ArrayOfLanguage() {
    }

    public ArrayOfLanguage(int capacity) {
        super(capacity);
    }

    public ArrayOfLanguage(Collection<Language> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item yields SoapPrimitive.NullNilElement instead of null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        // The count includes null items, which getProperty then returns as the nil element.
        return size();
    }

    /**
     * The name, type and namespace are the same for every index; i and the hashtable play no part.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "Language";
        propertyInfo.type = Language.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Appends rather than replaces, so earlier items stay in front of the new ones.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        // A null argument loads nothing; otherwise obj must be a SoapObject or the cast throws.
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Only AttributeContainer entries are added; the rest are skipped.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // The cast throws ClassCastException if the envelope returns something other
                    // than a Language.
                    add((Language) envelope.get((AttributeContainer) ks.getProperty(i), Language.class, false));
                }
            }
        }
    }

    /**
     * Ignores both arguments.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
