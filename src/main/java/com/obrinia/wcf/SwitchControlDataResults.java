/*
 * Result type that adds no properties of its own: counting, indexing, property info and SOAP
 * loading all go straight to WebMethodResults, so it carries exactly the parent's properties at
 * the parent's indices.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

public class SwitchControlDataResults extends WebMethodResults implements java.io.Serializable {
	public SwitchControlDataResults()
	{
	}


	public int getPropertyCount(){
		int count = super.getPropertyCount();
		return count;
	}




	public Object getProperty(int propertyIndex) {
		// Indices are not shifted because no fields are added, so index 0 is the parent's first
		// property.
		int offset = super.getPropertyCount();
		return super.getProperty(propertyIndex);
	}






	public void setProperty(int propertyIndex, Object val) {
	}






	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int numberOfChildClassProperties = super.getPropertyCount();
		super.getPropertyInfo(index, properties, info);
	}





	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (soapObject == null)
			return;


		// Throws ClassCastException for anything that is not an AttributeContainer, before the parent gets the
		// object.
		AttributeContainer info = (AttributeContainer)soapObject;

		super.loadFromSoap(soapObject,envelope);
	}






	/**
	 * The parent answers for every name, so its result alone decides whether a property counts as
	 * handled.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject pl, ExtendedSoapSerializationEnvelope envelope) {
		return super.loadProperty(info,pl,envelope);
	}
}
