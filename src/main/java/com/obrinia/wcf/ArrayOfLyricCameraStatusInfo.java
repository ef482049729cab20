/*
 * Holds a list of LyricCameraStatusInfo objects that ksoap2 serializes as a SOAP array and that
 * loadFromSoap can fill from a parsed SoapObject. When writing, ksoap2 reads the count from
 * getPropertyCount, then the value and the fixed element name, type and namespace for each index.
 * When reading, each AttributeContainer child goes through the envelope to become a
 * LyricCameraStatusInfo and is appended. The raw source is kept for getSourceObject.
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

public class ArrayOfLyricCameraStatusInfo extends Vector<LyricCameraStatusInfo>
		implements KvmSerializable, Serializable {
	/**
	 * Last non-null source given to loadFromSoap, returned by getSourceObject. It is transient, so
	 * it does not survive Java serialization.
	 */
	private transient Object sourceObject;

	public ArrayOfLyricCameraStatusInfo() {
		super();
	}

	public ArrayOfLyricCameraStatusInfo(int capacity) {
		super(capacity);
	}

	public ArrayOfLyricCameraStatusInfo(
			Collection<LyricCameraStatusInfo> collection) {
		super(collection);
	}

	/**
	 * Returns the element at index, or SoapPrimitive.NullNilElement when that slot is null, so a
	 * null entry is written as a nil element. An index outside 0..size()-1 throws from Vector.get.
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
		info.name = "LyricCameraStatusInfo";
		info.type = LyricCameraStatusInfo.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	/**
	 * A null source returns at once and changes neither the list nor sourceObject. Otherwise the
	 * source is stored before conversion, and a source that is not a SoapObject then throws
	 * ClassCastException.
	 */
	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Non-AttributeContainer children are skipped, so the list may hold fewer items than the source has.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				LyricCameraStatusInfo instance = (LyricCameraStatusInfo) envelope
						.get((AttributeContainer) source
										.getProperty(i),
								LyricCameraStatusInfo.class, false);
				add(instance);
			}
		}
	}
}
