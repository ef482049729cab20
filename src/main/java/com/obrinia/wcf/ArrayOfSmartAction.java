/*
 * Keeps a list of SmartAction objects that ksoap2 serializes as repeated SmartAction elements; the
 * count, element and metadata methods drive that writing. loadFromSoap runs the other way: it
 * decodes each complex child of a parsed SoapObject through the envelope and appends it in
 * document order.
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

public class ArrayOfSmartAction extends Vector<SmartAction> implements KvmSerializable, Serializable {
	/**
	 * Holds the SoapObject passed to the last non-null loadFromSoap call. It is transient, so it
	 * is lost when the list goes through Java serialization.
	 */
	private transient Object source;

	public ArrayOfSmartAction() {
		super();
	}

	public ArrayOfSmartAction(int c) {
		super(c);
	}

	public ArrayOfSmartAction(Collection<SmartAction> c) {
		super(c);
	}

	/**
	 * A null element is handed to ksoap as SoapPrimitive.NullNilElement instead of null; an index outside 0..size()-1
	 * throws.
	 */
	public Object getProperty(int index) {
		return get(index) != null ? get(index) : SoapPrimitive.NullNilElement;
	}

	public int getPropertyCount() {
		return size();
	}

	/**
	 * This ignores i, so all elements share one element name, one class and one namespace.
	 */
	public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "SmartAction";
		info.type = SmartAction.class;
		info.namespace = "https://services.provider.example/TC2/";
	}

	/**
	 * Writes from ksoap2 are dropped, so contents come only from loadFromSoap or the Vector
	 * methods.
	 */
	public void setProperty(int index, Object value) {
	}

	public Object getSourceObject() {
		return source;
	}

	/**
	 * Appends to the current contents without clearing them first, so loading into a non-empty
	 * list keeps the old entries.
	 */
	public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope envelope) {
		if (soap == null) {
			return;
		}
		source = soap;
		SoapObject ksoap = (SoapObject) soap;
		int size = ksoap.properties.size();
		for (int i = 0; i < size; i++) {
			Object obj = ksoap.getProperty(i);
			if (obj == null) {
				continue;
			}
			if (obj instanceof  AttributeContainer) {
				add((SmartAction) envelope.get((AttributeContainer) ksoap.getProperty(i), SmartAction.class, false));
			}
		}
	}
}
