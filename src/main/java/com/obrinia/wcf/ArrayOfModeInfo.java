/*
 * Holds a list of ModeInfo objects that ksoap2 serializes as a SOAP array and that can be loaded
 * from a parsed SoapObject. ksoap2 uses getPropertyCount for the length, getProperty for each
 * value and getPropertyInfo for the fixed element name, type and namespace. loadFromSoap passes
 * each AttributeContainer child to the envelope to get a ModeInfo and appends it. The raw source
 * is kept for getSourceObject.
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

public class ArrayOfModeInfo extends Vector<ModeInfo> implements
		KvmSerializable, Serializable {
	/**
	 * Transient, so it is null after Java deserialization. It is also null before any loadFromSoap
	 * call with a non-null source.
	 */
	private transient Object sourceObject;

	public ArrayOfModeInfo() {
		super();
	}

	public ArrayOfModeInfo(int capacity) {
		super(capacity);
	}

	public ArrayOfModeInfo(Collection<ModeInfo> collection) {
		super(collection);
	}

	/**
	 * Maps a null slot to SoapPrimitive.NullNilElement so it is sent as nil. An index outside
	 * 0..size()-1 throws from Vector.get.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Equals size(), so null elements are still written, as SoapPrimitive.NullNilElement.
	 */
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
		// Index is ignored, so all elements share this description.
		info.name = "ModeInfo";
		info.type = ModeInfo.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// A null source is a no-op. A source that is not a SoapObject is stored and then throws
		// ClassCastException at the cast below.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Only AttributeContainer children are converted. Earlier contents stay, so repeated loads append.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				ModeInfo instance = (ModeInfo) envelope.get(
						(AttributeContainer) source.getProperty(i),
						ModeInfo.class, false);
				add(instance);
			}
		}
	}
}
