/*
 * Adds one SOAP property, the PartnerList list, to the properties of WebMethodResults, at the
 * index just after all inherited ones. Parsing is handed to the parent's loadFromSoap. The
 * loadProperty here handles the PartnerList element and sends every other name to the parent's
 * loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerListResult extends WebMethodResults implements
		Serializable {
	public ArrayOfPartnerInfo PartnerList;

	public PartnerListResult() {
	}

	@Override
	public Object getProperty(int index) {
		// The list sits at the parent's count. For a parent with 3 properties, index 3 returns
		// PartnerList and lower indices go to the parent.
		if (index == super.getPropertyCount()) {
			return PartnerList == null ? SoapPrimitive.NullSkip : PartnerList;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int indx, Hashtable ht, PropertyInfo info) {

		// super.getPropertyInfo is called afterwards with the same index even when this branch
		// matched.
		if (indx == super.getPropertyCount()) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PartnerList";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(indx, ht, info);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void loadFromSoap(Object inputObject,
			ExtendedSoapSerializationEnvelope envelope) {
		if (inputObject == null)
			return;
		AttributeContainer inObj = (AttributeContainer) inputObject;
		super.loadFromSoap(inputObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo propertyInfo,
			SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("PartnerList")) {

			// The envelope turns the raw element into an ArrayOfPartnerInfo; a null value leaves
			// PartnerList unchanged but still counts as handled.
			if (obj != null) {
				PartnerList = (ArrayOfPartnerInfo) envelope.get(obj,
						ArrayOfPartnerInfo.class, false);
			}
			return true;
		}
		return super.loadProperty(propertyInfo, soapObject, envelope);
	}
}
