/*
 * Holds a list of MotionViewerCameraStatusInfo objects that ksoap2 serializes as a SOAP array and
 * that can be rebuilt from a parsed SoapObject. For output, ksoap2 calls getPropertyCount, then
 * getProperty and getPropertyInfo for each index from 0 to count-1. For input, loadFromSoap walks
 * the source's children in order, has the envelope convert each AttributeContainer child into a
 * MotionViewerCameraStatusInfo and appends it. The raw source is kept in a transient field for
 * getSourceObject.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfMotionViewerCameraStatusInfo extends
                                                 Vector<MotionViewerCameraStatusInfo> implements
                                                                                         KvmSerializable,
                                                                                         Serializable {
    /**
     * Null until loadFromSoap receives a non-null source. It is transient, so a Java-deserialized
     * copy holds null again.
     */
    private transient Object sourceObject;

    public ArrayOfMotionViewerCameraStatusInfo() {
        super();
    }

    public ArrayOfMotionViewerCameraStatusInfo(int capacity) {
        super(capacity);
    }

    /**
     * Copies the collection's elements in its iteration order. A null collection throws
     * NullPointerException from Vector.
     */
    public ArrayOfMotionViewerCameraStatusInfo(Collection<MotionViewerCameraStatusInfo> collection) { super(collection);
    }

    /**
     * A null element is returned as SoapPrimitive.NullNilElement. An index outside 0..size()-1 throws from Vector.get.
     */
    @Override
    public Object getProperty(int index) {
        return get(index) != null?get(index):SoapPrimitive.NullNilElement;
    }

    /**
     * Equals size(), nulls included. Three elements with one null give 3, and the null one is
     * written as nil.
     */
    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void setProperty(int index, Object value) {

    }

    /**
     * The index is not used, so every element is named, typed and namespaced the same way.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "MotionViewerCameraStatusInfo";
        info.type = MotionViewerCameraStatusInfo.class;
        info.namespace = "https://services.vendor.example/service/";
    }

    public Object getSourceObject() {
        return sourceObject;
    }

    public void loadFromSoap(Object sourceObject,
                             ExtendedSoapSerializationEnvelope envelope) {
        // A null source is a no-op, so getSourceObject keeps returning whatever an earlier call
        // stored.
        if (sourceObject == null)
            return;
        this.sourceObject = sourceObject;

        // Throws ClassCastException for a source that is not a SoapObject. By then sourceObject
        // already holds that value.
        SoapObject source = (SoapObject) sourceObject;
        int width = source.properties.size();
        for (int i = 0; i < width; i++) {
            Object prop = source.getProperty(i);

            // Null and non-AttributeContainer children are skipped. Loading twice appends, because the list is
            // not cleared.
            if (prop != null &&
                prop instanceof AttributeContainer) {
                // The envelope does the conversion of the child, and the cast expects it to return
                // a MotionViewerCameraStatusInfo for this class argument.
                MotionViewerCameraStatusInfo instance =
                    (MotionViewerCameraStatusInfo)envelope.get((AttributeContainer)source.getProperty(i),
                                                               MotionViewerCameraStatusInfo.class,
                                                               false);
                add(instance);
            }
        }
    }

}
