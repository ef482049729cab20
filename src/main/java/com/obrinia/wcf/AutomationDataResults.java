/*
 * Adds one nested AutomationInfo, AutomationData, after the base result's properties. On write a
 * null AutomationData is skipped. On read, loadProperty converts the AutomationData element
 * through the envelope and hands any other name to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AutomationDataResults extends WebMethodResults implements Serializable {

	public AutomationInfo AutomationData;

	@Override
	public Object getProperty(int index) {

		if (index == super.getPropertyCount()) {
			return AutomationData == null ? SoapPrimitive.NullSkip : AutomationData;
		}

		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		// One more than the base count, matching the index checked in getProperty and
		// getPropertyInfo; a base count of 2 makes AutomationData index 2 of 3.
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		if (index == super.getPropertyCount()) {
			info.type = AutomationInfo.class;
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
		if (paramSoapObject == null)
			return;
		AttributeContainer temp = (AttributeContainer) paramSoapObject;
		super.loadFromSoap(paramSoapObject, enve);
	}

	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject temp, ExtendedSoapSerializationEnvelope enve) {
		Object prop = info.value; // gets the property
		if (info.name.equals("AutomationData")) {
			// A null value leaves the field as it was; returning true marks the name as handled so
			// the base is not consulted.
			if (prop != null) {
				AutomationData = (AutomationInfo) enve.get(prop, AutomationInfo.class, false);
			}
			return true;
		} else
			return super.loadProperty(info, temp, enve);
	}

}
