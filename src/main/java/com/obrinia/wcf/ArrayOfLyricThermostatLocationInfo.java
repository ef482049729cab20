/*
 * Holds a list of LyricThermostatLocationInfo objects that ksoap2 writes as a SOAP array and that
 * loadFromSoap fills from a parsed SoapObject. When writing, ksoap2 asks getPropertyCount for the
 * number of elements and calls getProperty and getPropertyInfo for each index. When reading, each
 * AttributeContainer child becomes a LyricThermostatLocationInfo through the envelope and is
 * appended in source order. The raw source is kept for getSourceObject.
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

public class ArrayOfLyricThermostatLocationInfo extends
		Vector<LyricThermostatLocationInfo> implements KvmSerializable,
		Serializable {
	private transient Object sourceObject;

	public ArrayOfLyricThermostatLocationInfo() {
		super();
	}

	public ArrayOfLyricThermostatLocationInfo(int capacity) {
		super(capacity);
	}

	public ArrayOfLyricThermostatLocationInfo(
			Collection<LyricThermostatLocationInfo> collection) {
		super(collection);
	}

	/**
	 * A null element is returned as SoapPrimitive.NullNilElement, so null itself never goes to the
	 * serializer. An index outside 0..size()-1 throws.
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
		info.name = "LyricThermostatLocationInfo";
		info.type = LyricThermostatLocationInfo.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		if (sourceObject == null)
			return;
		// Stored before the cast below, so a source that is not a SoapObject is still recorded,
		// and then throws ClassCastException.
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Null and non-AttributeContainer children are skipped, so size() can be less than
			// width. The list is not cleared, so a second call appends.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				LyricThermostatLocationInfo instance = (LyricThermostatLocationInfo) envelope
						.get((AttributeContainer) source
										.getProperty(i),
								LyricThermostatLocationInfo.class, false);
				add(instance);
			}
		}
	}
}
