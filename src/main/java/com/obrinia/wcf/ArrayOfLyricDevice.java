/*
 * Holds a list of LyricDevice objects that ksoap2 writes as a SOAP array and that can be filled
 * from a parsed SoapObject. ksoap2 reads getPropertyCount and then, for each index, getProperty
 * for the value and getPropertyInfo for the element name, type and namespace. loadFromSoap walks
 * the source's children, has the envelope build a LyricDevice from each AttributeContainer child
 * and appends it. It also keeps the source for getSourceObject.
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

public class ArrayOfLyricDevice extends Vector<LyricDevice> implements
		KvmSerializable, Serializable {
	/**
	 * Transient, so it is lost on Java serialization. It stays null until loadFromSoap gets a
	 * non-null source.
	 */
	private transient Object sourceObject;

	public ArrayOfLyricDevice() {
		super();
	}

	public ArrayOfLyricDevice(int capacity) {
		super(capacity);
	}

	public ArrayOfLyricDevice(Collection<LyricDevice> collection) {
		super(collection);
	}

	/**
	 * A null slot comes back as SoapPrimitive.NullNilElement instead of null. An index at or past
	 * size() throws.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Counts every element, including nulls, which getProperty turns into SoapPrimitive.NullNilElement.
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
		info.name = "LyricDevice";
		info.type = LyricDevice.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// Null input is a no-op. Non-null input replaces sourceObject before the SoapObject cast,
		// which throws ClassCastException for any other type.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Null or non-AttributeContainer children are skipped, and nothing is cleared, so
			// earlier elements stay and a repeat load appends.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				LyricDevice instance = (LyricDevice) envelope.get(
						(AttributeContainer) source.getProperty(i),
						LyricDevice.class, false);
				add(instance);
			}
		}
	}
}
