/*
 * Exposes one diagnostic-info object as an extra ksoap2 property after the WebMethodResults
 * properties, and reads it back from a SOAP response. Property index, metadata and reading all key
 * on the base count. With a base count of n, the object is index n and the total is n + 1.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

/**
 * Response wrapper that adds elleFenDiagnosticInfoResult after the properties of
 * WebMethodResults.
 */
public class GetElleFenDiagnosticsResult extends WebMethodResults implements Serializable{

	public ElleFenDiagnosticInfoResult elleFenDiagnosticInfoResult;

	@Override
	public Object getProperty(int index) {
		// own properties come after those of the base class
		int i = 0;
		// The base count is the first own index, so own indices shift whenever the base class
		// gains or loses properties.
		i = super.getPropertyCount();
		if (index == i + 0) {
			// A null field yields the SoapPrimitive.NullSkip marker rather than null.
			return elleFenDiagnosticInfoResult != null ? elleFenDiagnosticInfoResult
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
			info.type = ElleFenDiagnosticInfoResult.class;
			info.name = "elleFenDiagnosticInfoResult";
			info.namespace = "https://soap.vendor.example/ns/";
		}
		// Runs for every index, own index included, after the branch above has filled info.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object soapData,
			ExtendedSoapSerializationEnvelope envelope) {
		// A null response leaves the field untouched.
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
		// Matched by element name, not index. It returns true even for a null value, which keeps
		// the field as it was.
		if (info.name.equals("elleFenDiagnosticInfoResult")) {
			if (value != null) {
				elleFenDiagnosticInfoResult = (ElleFenDiagnosticInfoResult) envelope
						.get(value, ElleFenDiagnosticInfoResult.class, false);
			}
			return true;
		}
		return super.loadProperty(info, container, envelope);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
