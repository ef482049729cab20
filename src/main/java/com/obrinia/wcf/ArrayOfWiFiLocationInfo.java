/*
 * Holds WiFiLocationInfo items as a ksoap2 array type. When sending, the serializer reads the
 * element count, each element and one shared element descriptor through the KvmSerializable
 * methods. When receiving, loadFromSoap converts each child of a SoapObject through the envelope
 * and appends it. The raw object from the last load is kept next to the list.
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

public class ArrayOfWiFiLocationInfo extends Vector<WiFiLocationInfo> implements KvmSerializable, Serializable
{
/**
 * Raw object from the last loadFromSoap call with a non-null argument; transient, so Java
 * serialization drops it and getSourceObject returns null until a load happens.
 */
private transient Object __source;
	
	public ArrayOfWiFiLocationInfo() {
	}
	
	public ArrayOfWiFiLocationInfo(int initialSize) {
		super(initialSize);
	}
	
	public ArrayOfWiFiLocationInfo(Collection<WiFiLocationInfo> c) {
		super(c);
	}

	@Override
	public Object getProperty(int index) {
		// A null element goes to the serializer as SoapPrimitive.NullNilElement instead of null.
		return get(index)!=null?get(index):SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		// One child property per element, so null elements still count toward the total.
		return size();
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// The index is ignored: every element gets the same name, type and service namespace.
		info.name = "WiFiLocationInfo";
		info.type = WiFiLocationInfo.class;
		info.namespace = "https://services.provider.example/TC2/";
	}
	
	public Object getSourceObject() {
		return __source;
	}

	public void loadFromSoap(Object __object, ExtendedSoapSerializationEnvelope __envelope) {
		
		if(__object==null) 
			return;
		
		 __source = __object;
		 SoapObject soapObject=(SoapObject)__object;
		
		// Items are appended, so a second load duplicates them; null children and children not of
		// type AttributeContainer are skipped.
		int size = soapObject.properties.size();
		 for (int i=0;i<size;i ++)
		 {
		      Object obj = soapObject.getProperty(i);
		      if (obj!=null && obj instanceof AttributeContainer){
		    	AttributeContainer child=(AttributeContainer) soapObject.getProperty(i);
		    	Object item = __envelope.get(child, WiFiLocationInfo.class,false);
		    	this.add((WiFiLocationInfo) item);
		      }else
		         continue;
		 }
	}

	@Override
	public void setProperty(int index, Object value) {
		// nothing to do
		
	}
}
