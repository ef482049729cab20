/*
 * Extends the common web-method result with one nested clip-key reply, placed at the first index
 * after the base class's properties. Reading and writing both delegate to WebMethodResults for
 * every other index or element name, so the base part is handled by the same calls.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClipKeyResponseResult extends WebMethodResults implements
		Serializable {
	public ClipKeyResponse ClipKeyResponse;

	@Override
	public Object getProperty(int index) {
		// Example: if the base class reports 3 properties, the nested reply is index 3 and the
		// total count is 4.
		if (index == super.getPropertyCount()) {
			Object value = ClipKeyResponse;
			return value == null ? SoapPrimitive.NullSkip : value;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == super.getPropertyCount()) {
			info.type = ClipKeyResponse.class;
			info.name = "ClipKeyResponse";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void loadFromSoap(Object source,
			ExtendedSoapSerializationEnvelope envelope) {
		if (source == null)
			return;
		AttributeContainer soap = (AttributeContainer) source;

		super.loadFromSoap(source, envelope);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObj,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("ClipKeyResponse")) {
			if (obj != null) {
				// The raw child is handed to the envelope together with the target class and the
				// result is cast. A null child leaves the field unchanged but still counts as
				// handled.
				ClipKeyResponse = (ClipKeyResponse) envelope.get(obj,
						ClipKeyResponse.class, false);
			}
			return true;

		}

		return super.loadProperty(info, soapObj, envelope);

	}
}
