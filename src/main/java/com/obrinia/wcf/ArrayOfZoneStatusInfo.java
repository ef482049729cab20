/*
 * Maps a list of ZoneStatusInfo to and from SOAP arrays via ksoap2. Output uses the Vector's own
 * elements as child properties under one fixed descriptor. Input arrives through loadFromSoap,
 * where the envelope converts each child container into a ZoneStatusInfo that is then appended.
 * The raw input stays available through getSourceObject.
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

public class ArrayOfZoneStatusInfo extends Vector<ZoneStatusInfo> implements
		KvmSerializable, Serializable {
	/**
	 * Last non-null object given to loadFromSoap; transient, so it is null after Java
	 * deserialization.
	 */
	private transient Object __source;

	public ArrayOfZoneStatusInfo() {
	}

	public ArrayOfZoneStatusInfo(int initialSize) {
		super(initialSize);
	}

	public ArrayOfZoneStatusInfo(Collection<ZoneStatusInfo> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// Null elements are returned as SoapPrimitive.NullNilElement rather than null.
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// One child per element; an empty list writes no children.
		return size();
	}

	@Override
	public void getPropertyInfo(
			int index,
			@SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// The same name, type and namespace for every index.
		info.name = "ZoneStatusInfo";
		info.type = ZoneStatusInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object object,
			ExtendedSoapSerializationEnvelope envelope) {

		// Null input changes nothing, including the stored source.
		if (object == null)
			return;

		__source = object;
		SoapObject soapObject = (SoapObject) object;

		// Appends in child order; children that are null or not of type AttributeContainer are skipped.
		int size = soapObject.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = soapObject.getProperty(i);
			if (obj != null && obj instanceof AttributeContainer) {
				AttributeContainer container = (AttributeContainer) soapObject
						.getProperty(i);
				// The envelope must return a ZoneStatusInfo; any other type makes the cast throw
				// after earlier items have been added.
				Object item = envelope.get(container, ZoneStatusInfo.class, false);
				this.add((ZoneStatusInfo) item);
			} else
				continue;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do

	}
}
