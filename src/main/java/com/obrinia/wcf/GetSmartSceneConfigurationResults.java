/*
 * Adds one smart-scene configuration object as a ksoap2 property after those of WebMethodResults,
 * and reads it back by element name. With a base count of n, it is index n and the total is n + 1,
 * so getProperty, getPropertyInfo and getPropertyCount stay in step.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class GetSmartSceneConfigurationResults extends WebMethodResults implements Serializable{

	public SmartSceneConfiguration Configuration;

	@Override
	public Object getProperty(int index) {
		// own properties come after those of the base class
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			// The NullSkip marker stands in for a null configuration.
			return Configuration != null ? Configuration : SoapPrimitive.NullSkip;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			info.type = SmartSceneConfiguration.class;
			info.name = "Configuration";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		// Runs for every index, own index included.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object soapData,
			ExtendedSoapSerializationEnvelope envelope) {
		if (soapData == null) {
			return;
		}
		// A non-null soapData that is not an AttributeContainer throws ClassCastException here.
		AttributeContainer obj = (AttributeContainer) soapData;
		super.loadFromSoap(soapData, envelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject container,
			ExtendedSoapSerializationEnvelope envelope) {
		Object value = info.value;
		if (info.name.equals("Configuration")) {
			if (value != null) {
				// The envelope builds it as a SmartSceneConfiguration. A null value keeps the
				// previous one and still returns true.
				Configuration = (SmartSceneConfiguration) envelope.get(value,
						SmartSceneConfiguration.class, false);
			}
			return true;
		}
		return super.loadProperty(info, container, envelope);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
