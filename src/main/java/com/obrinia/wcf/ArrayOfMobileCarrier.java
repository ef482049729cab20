/*
 * Holds a list of MobileCarrier objects that ksoap2 writes as a SOAP array and that can be filled
 * from a parsed SoapObject. Writing goes through getPropertyCount, then getProperty and
 * getPropertyInfo for each index. Reading goes through loadFromSoap, which asks the envelope to
 * turn each AttributeContainer child into a MobileCarrier and appends the result. The source
 * object is kept for getSourceObject.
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

public class ArrayOfMobileCarrier extends Vector<MobileCarrier> implements
		KvmSerializable, Serializable {
	/**
	 * Holds the last non-null source passed to loadFromSoap. It is transient, so Java
	 * serialization drops it.
	 */
	private transient Object sourceObject;

	public ArrayOfMobileCarrier() {
		super();
	}

	public ArrayOfMobileCarrier(int capacity) {
		super(capacity);
	}

	public ArrayOfMobileCarrier(Collection<MobileCarrier> collection) {
		super(collection);
	}

	/**
	 * Returns SoapPrimitive.NullNilElement in place of a null element so null never reaches the serializer.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	/**
	 * Counts null elements too, so the number of written elements always equals size().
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
		// Same name, type and namespace for every index.
		info.name = "MobileCarrier";
		info.type = MobileCarrier.class;
		info.namespace = "https://services.vendor.example/service/";
	}

	public Object getSourceObject() {
		return sourceObject;
	}

	public void loadFromSoap(Object sourceObject,
							 ExtendedSoapSerializationEnvelope envelope) {
		// A null source returns with the list and sourceObject unchanged.
		if (sourceObject == null)
			return;
		this.sourceObject = sourceObject;

		// Throws ClassCastException for a non-SoapObject source, after sourceObject has already
		// been overwritten.
		SoapObject source = (SoapObject) sourceObject;
		int width = source.properties.size();
		// Appends in source order without clearing. Non-AttributeContainer children are skipped.
		for (int i = 0; i < width; i++) {
			Object prop = source.getProperty(i);

			if (prop != null
					&& prop instanceof AttributeContainer) {
				MobileCarrier instance = (MobileCarrier) envelope.get(
						(AttributeContainer) source.getProperty(i),
						MobileCarrier.class, false);
				add(instance);
			}
		}
	}
}
