/*
 * Extends the base result type with one more SOAP property, ConsoleDisplay. It is placed at the
 * index right after the base class's own properties, and everything else is delegated to the base
 * class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ReadConsoleDisplayResults extends WebMethodResults implements Serializable {

	public ReadConsoleDisplayResults() {
	}

	public ConsoleDisplayInfo ConsoleDisplay;

	/**
	 * The new property's index is the base count. If the base reports 3, index 3 returns
	 * ConsoleDisplay (or NullSkip when it is null), and indices 0–2 go to the base.
	 */
	@Override
	public Object getProperty(int propertyId) {
		if(propertyId == super.getPropertyCount()) {
			return ConsoleDisplay != null ? ConsoleDisplay: SoapPrimitive.NullSkip;
		}
		return super.getProperty(propertyId);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	/**
	 * Fills info for the appended index, then always calls the base with the same index.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if(index == super.getPropertyCount()) {info.type = ConsoleDisplayInfo.class; info.name = "ConsoleDisplay"; info.namespace= "https://services.example/TC2/"; }
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {}

	/**
	 * A null argument returns before the base is called. Walking the received properties is left
	 * to the base class's loadFromSoap.
	 */
	@Override
	public void loadFromSoap(Object mainSoapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (mainSoapObject == null)
            return;
		AttributeContainer soapObject = (AttributeContainer)mainSoapObject;
		super.loadFromSoap(mainSoapObject, envelope);
	}

	/**
	 * A non-null value is converted to ConsoleDisplayInfo through envelope.get, and a null keeps
	 * the field. Any other name is passed to the base, whose result is returned.
	 */
	@Override
	public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = pi.value; 

		if(pi.name.equals("ConsoleDisplay"))
		{
			if(obj != null)
				this.ConsoleDisplay = (ConsoleDisplayInfo)envelope.get(obj, ConsoleDisplayInfo.class, false);
			return true;
		}

		return super.loadProperty(pi, soapObject, envelope);
	}

}
