/*
 * Same pattern for ZoneWithBypassInfo items. The vector's entries are the ksoap2 properties, one
 * per element, and setProperty does nothing. loadFromSoap builds the entries from the children of
 * a parsed SoapObject and records that object as the source.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArrayOfZoneWithBypassInfo extends Vector<ZoneWithBypassInfo> implements KvmSerializable, Serializable {

	private transient Object source; // to store the original xml source

	public ArrayOfZoneWithBypassInfo() {
		super();
	}

	public ArrayOfZoneWithBypassInfo(int initialCapacity) {
		super(initialCapacity);
	}

	public ArrayOfZoneWithBypassInfo(Collection<ZoneWithBypassInfo> collection) {
		super(collection);
	}

	@Override
	public Object getProperty(int index) {
		// Null entries become nil elements; getPropertyCount equals size(), so only indexes 0 to
		// size()-1 are valid.
		return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The index is ignored: every element shares this name, type and namespace.
		info.name = "ZoneWithBypassInfo";
		info.type = ZoneWithBypassInfo.class;
		info.namespace = "https://services.example/TC2/";
	}

	@Override
	public void setProperty(int index, Object value) {
		// setting properties is not supported
	}

	public Object getSourceObject() {
		return this.source;
	}

	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope enve) {
		if (paramSoapObject == null)
			return;
		source = paramSoapObject;
		// A non-null input that is not a SoapObject throws ClassCastException here, after source
		// has already been set.
		SoapObject temp = (SoapObject) paramSoapObject;
		// Entries are appended without clearing, so loading twice into one instance doubles the
		// list; children that are not AttributeContainer instances, including nulls, are skipped.
		int propertiesCount = temp.properties.size();
		for (int i = 0; i < propertiesCount; i++) {
			if (temp.getProperty(i) != null && temp.getProperty(i) instanceof AttributeContainer) {
				this.add((ZoneWithBypassInfo) enve.get((AttributeContainer) temp.getProperty(i), ZoneWithBypassInfo.class, false));
			}
		}
	}
}
