/*
 * Holds a list of Module objects that ksoap2 writes as a SOAP array and that loadFromSoap fills
 * from a parsed SoapObject. Output runs through getPropertyCount and then getProperty and
 * getPropertyInfo for each index. Input converts each AttributeContainer child through the
 * envelope into a Module and appends it in source order. The source is kept for getSourceObject in
 * a transient field, so Java serialization drops it.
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

public class ArrayOfModule extends Vector<Module> implements
		KvmSerializable, Serializable {
	private transient Object sourceObject;

	public ArrayOfModule() {
		super();
	}

	public ArrayOfModule(int capacity) {
		super(capacity);
	}

	public ArrayOfModule(Collection<Module> collection) {
		super(collection);
	}

	/**
	 * Returns SoapPrimitive.NullNilElement for a null element, so a null slot is written as nil
	 * instead of handed on as null. An index at or past size() throws.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Equals size(), nulls included, so an empty list writes no elements.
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
		info.name = "Module";
		info.type = Module.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// A null source leaves everything unchanged. A non-SoapObject source replaces sourceObject
		// and then throws ClassCastException.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			// Null or non-AttributeContainer children are dropped, so size() can be less than the source count.
			if (prop != null
					&& prop instanceof AttributeContainer) {
				Module instance = (Module) envelope.get(
						(AttributeContainer) source.getProperty(i),
						Module.class, false);
				add(instance);
			}
		}
	}
}
