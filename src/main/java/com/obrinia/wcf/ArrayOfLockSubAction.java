/*
 * Holds a list of LockSubAction objects that ksoap2 writes as a SOAP array and that can be rebuilt
 * from a parsed SoapObject. For output, the serializer takes the element count from
 * getPropertyCount, then calls getProperty and getPropertyInfo for each index. For input,
 * loadFromSoap turns each AttributeContainer child into a LockSubAction through the envelope and
 * appends it. It also keeps the raw source for getSourceObject.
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

public class ArrayOfLockSubAction extends Vector<LockSubAction> implements
		KvmSerializable, Serializable {
	/**
	 * Set only by loadFromSoap with a non-null source and returned by getSourceObject. Because it
	 * is transient, Java serialization drops it, and a deserialized copy reads it back as null.
	 */
	private transient Object sourceObject;

	public ArrayOfLockSubAction() {
		super();
	}

	public ArrayOfLockSubAction(int capacity) {
		super(capacity);
	}

	public ArrayOfLockSubAction(Collection<LockSubAction> collection) {
		super(collection);
	}

	/**
	 * A null element is sent as SoapPrimitive.NullNilElement, so the serializer never receives null.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
								PropertyInfo info) {
		// The index is ignored, so every element gets the same name, type and namespace.
		info.name = "LockSubAction";
		info.type = LockSubAction.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		// A source that is not a SoapObject throws ClassCastException here, after sourceObject has
		// already been replaced.
		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Null or non-AttributeContainer children are skipped. Existing elements are kept, so a second call
			// appends.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				LockSubAction instance = (LockSubAction) envelope.get(
						(AttributeContainer) source.getProperty(i),
						LockSubAction.class, false);
				add(instance);
			}
		}
	}
}
