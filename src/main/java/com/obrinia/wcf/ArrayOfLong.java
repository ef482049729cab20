/*
 * Holds a list of Long values that ksoap2 writes as a SOAP array of long elements and that can be
 * rebuilt from a parsed SoapObject. The serializer sizes the array with getPropertyCount and reads
 * each slot through getProperty and getPropertyInfo. loadFromSoap works the other way: it parses
 * the text of each AttributeContainer child into a Long and appends it. The envelope argument is
 * not used.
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

public class ArrayOfLong extends Vector<Long> implements KvmSerializable, Serializable {
	private transient Object sourceObject;

	public ArrayOfLong() {
		super();
	}

	public ArrayOfLong(int capacity) {
		super(capacity);
	}

	public ArrayOfLong(Collection<Long> collection) {
		super(collection);
	}

	/**
	 * Null elements are sent as SoapPrimitive.NullNilElement instead of null.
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
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "long";
		// Marks every element, whatever the index, as a long value in the same namespace.
		info.type = PropertyInfo.LONG_CLASS;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject, ExtendedSoapSerializationEnvelope envelope) {
		if (sourceObject == null) {
			return;
		}
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Null and non-AttributeContainer children are skipped, and the list is not cleared
			// first, so a second load appends.
			if (prop != null && prop instanceof AttributeContainer) {
				// Uses the child's toString text: "42" becomes 42L. Text such as "4.5" or "abc",
				// or a number outside long range, throws NumberFormatException and ends the load
				// with earlier elements already added.
				Long instance = Long.valueOf(
						((AttributeContainer) source.getProperty(i)).toString());
				add(instance);
			}
		}
	}
}
