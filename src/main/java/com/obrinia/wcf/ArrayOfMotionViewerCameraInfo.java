/*
 * Holds a list of MotionViewerCameraInfo objects that ksoap2 writes as a SOAP array and that can
 * be loaded from a parsed SoapObject. When writing, ksoap2 takes the length from getPropertyCount
 * and calls getProperty and getPropertyInfo for each index, and getPropertyInfo describes every
 * element the same way. When reading, loadFromSoap has the envelope build a MotionViewerCameraInfo
 * from each AttributeContainer child and appends it. The source is kept for getSourceObject.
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

public class ArrayOfMotionViewerCameraInfo extends Vector<MotionViewerCameraInfo> implements KvmSerializable, Serializable {
	/**
	 * Set by loadFromSoap when the source is non-null and returned by getSourceObject. It is
	 * transient, so Java serialization does not keep it.
	 */
	private transient Object sourceObject;

	public ArrayOfMotionViewerCameraInfo() {
		super();
	}

	public ArrayOfMotionViewerCameraInfo(int capacity) {
		super(capacity);
	}

	public ArrayOfMotionViewerCameraInfo(Collection<MotionViewerCameraInfo> collection) {
		super(collection);
	}

	/**
	 * A null element yields SoapPrimitive.NullNilElement, so the serializer never sees null.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Returns size() with nulls counted, so each null slot still yields one nil element.
	 */
	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	/**
	 * Ignores index, so all elements share this name, type and namespace.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "MotionViewerCameraInfo";
		info.type = MotionViewerCameraInfo.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject, ExtendedSoapSerializationEnvelope envelope) {
		// A null source returns at once, leaving the list and sourceObject as they were.
		if (sourceObject == null) {
			return;
		}
		this.sourceObject = sourceObject;

		// A source that is not a SoapObject throws ClassCastException here, after sourceObject was
		// already replaced.
		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Non-AttributeContainer children are skipped, so the list can be shorter than the source. Existing
			// items are kept.
			if (prop != null && prop instanceof AttributeContainer) {
				MotionViewerCameraInfo instance = (MotionViewerCameraInfo) envelope.get(
						(AttributeContainer) source.getProperty(i),
						MotionViewerCameraInfo.class, false);
				add(instance);
			}
		}
	}
}
