/*
 * Wraps a Vector of HelpDocs so that ksoap2 can send it as repeated HelpDocs elements and so that
 * a reply can be read back into it. For output, getPropertyCount gives the size and
 * getPropertyInfo and getProperty describe each index. For input, loadFromSoap records the
 * SoapObject and converts its AttributeContainer children through the envelope.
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

public class ArrayOfHelpDocs extends Vector<HelpDocs> implements KvmSerializable, Serializable {
    /**
     * Filled only by loadFromSoap when given a non-null object and returned by getSourceObject;
     * transient, so it is lost under Java serialization.
     */
    private transient Object __source;

    public ArrayOfHelpDocs() {
    }

    public ArrayOfHelpDocs(int capacity) {
        super(capacity);
    }

    /**
     * Copies the collection's elements in its iteration order; a null collection throws
     * NullPointerException.
     */
    public ArrayOfHelpDocs(Collection<HelpDocs> collection) {
        super(collection);
    }

    @Override
    public Object getProperty(int i) {
        // A null item is returned as SoapPrimitive.NullNilElement, never as null.
        return get(i) != null ? get(i) : SoapPrimitive.NullNilElement;
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    /**
     * Each index is described with the same name, class and namespace, whatever i is.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        propertyInfo.name = "HelpDocs";
        propertyInfo.type = HelpDocs.class;
        propertyInfo.namespace = "https://services.caldeto.com/TC2/";
    }

    public Object getSourceObject() {
        return __source;
    }

    /**
     * Adds to the current contents rather than replacing them; calling it twice with the same
     * SoapObject doubles every item.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope) {
        if (obj != null) {
            __source = obj;
            SoapObject ks = (SoapObject) obj;
            int propCount = ks.properties.size();
            for (int i = 0; i < propCount; i++) {
                // Only AttributeContainer entries become HelpDocs; other entries are dropped silently.
                if (ks.getProperty(i) != null && (ks.getProperty(i) instanceof AttributeContainer)) {
                    // Throws ClassCastException if the envelope returns an object that is not a
                    // HelpDocs.
                    add((HelpDocs) envelope.get((AttributeContainer) ks.getProperty(i), HelpDocs.class, false));
                }
            }
        }
    }

    /**
     * Ignores its arguments and changes nothing.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }
}
