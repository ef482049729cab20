/*
 * Holds a list of ZoneStatusInfoWithPartitionId items and presents it to ksoap2 as a repeated
 * element. Each vector entry is one indexed property, and all of them are described with the same
 * name, type and namespace. loadFromSoap fills the list from a parsed SoapObject by passing each
 * child to the envelope for conversion, and keeps the parsed input for getSourceObject.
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

public class ArrayOfZoneStatusInfoWithPartitionId extends Vector<ZoneStatusInfoWithPartitionId> implements KvmSerializable, Serializable {

	/**
	 * Transient, so it is lost when the list goes through Java serialization.
	 */
	private transient Object source; // to store the original xml source

	public ArrayOfZoneStatusInfoWithPartitionId() {
		super();
	}

	public ArrayOfZoneStatusInfoWithPartitionId(int initialCapacity) {
		super(initialCapacity);
	}

	public ArrayOfZoneStatusInfoWithPartitionId(Collection<ZoneStatusInfoWithPartitionId> collection) {
		super(collection);
	}

	@Override
	public Object getProperty(int index) {
		// A null entry is written as a nil element rather than dropped, so positions stay aligned;
		// an index past size() throws from Vector.get.
		return this.get(index) != null ? this.get(index) : SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "ZoneStatusInfoWithPartitionId";
		info.type = ZoneStatusInfoWithPartitionId.class;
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
		SoapObject temp = (SoapObject) paramSoapObject;
		int propertiesCount = temp.properties.size();
		for (int i = 0; i < propertiesCount; i++) {
			if (temp.getProperty(i) != null && temp.getProperty(i) instanceof AttributeContainer) {
				this.add((ZoneStatusInfoWithPartitionId) enve.get((AttributeContainer) temp.getProperty(i), ZoneStatusInfoWithPartitionId.class, false));
			}
		}
	}
}
