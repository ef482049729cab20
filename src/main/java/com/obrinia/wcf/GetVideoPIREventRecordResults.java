/*
 * Adds one event record as a ksoap2 property after those of WebMethodResults, and fills it from a
 * response by element name. With a base count of n, the record is index n and the total is n + 1.
 * Every index below n is passed to the base class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class GetVideoPIREventRecordResults extends WebMethodResults implements Serializable{

	public VideoPIREvent VideoPIREventRecord;

	@Override
	public Object getProperty(int index) {
		// own properties come after those of the base class
		int i = 0;
		i = super.getPropertyCount();
		if (index == i + 0) {
			// A null record is reported as the NullSkip marker.
			return VideoPIREventRecord != null ? VideoPIREventRecord
					: SoapPrimitive.NullSkip;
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
			info.type = VideoPIREvent.class;
			info.name = "VideoPIREventRecord";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		// Runs for every index, including the own one.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object soapData,
			ExtendedSoapSerializationEnvelope envelope) {
		// Null input leaves the record unchanged.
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
		if (info.name.equals("VideoPIREventRecord")) {
			if (value != null) {
				// The envelope builds a VideoPIREvent from the element. A null value keeps the
				// current record, yet the method returns true.
				VideoPIREventRecord = (VideoPIREvent) envelope.get(value,
						VideoPIREvent.class, false);
			}
			return true;
		}
		return super.loadProperty(info, container, envelope);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
