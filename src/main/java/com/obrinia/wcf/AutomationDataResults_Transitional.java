/*
 * Mirrors AutomationDataResults but carries an AutomationInfo_Transitional. The AutomationData
 * element is typed and converted as that class, and sits directly after the base result's
 * properties. It is omitted on write when null.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AutomationDataResults_Transitional extends WebMethodResults implements Serializable {

	public AutomationInfo_Transitional AutomationData;

	@Override
	public Object getProperty(int index) {

		// An index equal to the base count selects AutomationData; lower indexes go to the base.
		if (index == super.getPropertyCount()) {
			return AutomationData == null ? SoapPrimitive.NullSkip : AutomationData;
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
			info.type = AutomationInfo_Transitional.class;
			info.name = "AutomationData";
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
		// A null input returns before the base load runs, so existing field values stay untouched.
		if (paramSoapObject == null)
			return;
		AttributeContainer temp = (AttributeContainer) paramSoapObject;
		super.loadFromSoap(paramSoapObject, enve);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject temp, ExtendedSoapSerializationEnvelope enve) {
		Object prop = info.value; // gets the property
		if (info.name.equals("AutomationData")) {
			if (prop != null) {
				// The envelope builds the nested object and its result is cast, so the conversion
				// must yield an AutomationInfo_Transitional.
				AutomationData = (AutomationInfo_Transitional) enve.get(prop, AutomationInfo_Transitional.class, false);
			}
			return true;
		} else
			return super.loadProperty(info, temp, enve);
	}

}
