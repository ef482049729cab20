/*
 * Extends the shared web-method result with one string, SessionID, placed as the last ksoap2
 * property after those of the base class. On write a null SessionID is omitted. On read,
 * loadProperty claims the SessionID element and passes every other name to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AuthenticateLoginResults extends WebMethodResults implements Serializable {

	public String SessionID;

	@Override
	public Object getProperty(int index) {

		// The new property takes the first index past the base ones: if the base reports 2, the
		// count is 3 and SessionID sits at index 2; lower indexes go to the base.
		if (index == super.getPropertyCount()) {
			return SessionID == null ? SoapPrimitive.NullSkip : SessionID;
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SessionID";
			info.namespace = "https://services.example/TC2/";
		}
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int index, Object value) {
		// setting properties is not supported
	}

	@Override
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope enve) {
		if (paramSoapObject == null)
			return;
		AttributeContainer temp = (AttributeContainer) paramSoapObject;
		super.loadFromSoap(paramSoapObject, enve);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject temp, ExtendedSoapSerializationEnvelope enve) {
		Object prop = info.value; // gets the property
		if (info.name.equals("SessionID")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						SessionID = (String) j.toString();
					}
				} else if (prop instanceof String) {
					SessionID = (String) prop;
				} else {
					// Any other non-null value type yields an empty string, while a null value
					// leaves SessionID unchanged; true is returned either way so the base never
					// sees this name.
					SessionID = "";
				}
			}
			return true;
		} else
			return super.loadProperty(info, temp, enve);
	}

}
