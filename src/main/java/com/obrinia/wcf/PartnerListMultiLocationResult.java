/*
 * Adds one SOAP property, the PartnerListMultilocation list, to the properties of
 * WebMethodResults, at the index just after all inherited ones. Parsing is handed to the parent's
 * loadFromSoap. The loadProperty here handles the list element and passes every other name to the
 * parent's loadProperty.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PartnerListMultiLocationResult extends WebMethodResults implements
		Serializable {
	public ArrayOfLocationPartnerInfo PartnerListMultilocation;

	public PartnerListMultiLocationResult() {
	}

	@Override
	public Object getProperty(int index) {
		// The new slot's index is the parent's count. If the parent has 3 properties, the list is
		// index 3 and getPropertyCount reports 4.
		if (index == super.getPropertyCount()) {
			return PartnerListMultilocation == null ? SoapPrimitive.NullSkip
					: PartnerListMultilocation;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int indx, Hashtable ht, PropertyInfo info) {
		// super.getPropertyInfo still runs afterwards with the same index, both for this slot and
		// for inherited ones.
		if (indx == super.getPropertyCount()) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PartnerListMultilocation";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(indx, ht, info);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void loadFromSoap(Object inputObject, ExtendedSoapSerializationEnvelope envelope) {
		if (inputObject == null)
			return;
		AttributeContainer inObj = (AttributeContainer) inputObject;
		super.loadFromSoap(inputObject, envelope);

	}

	@Override
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = propertyInfo.value;
		if (propertyInfo.name.equals("PartnerListMultilocation")) {

			// The envelope converts the raw element into an ArrayOfLocationPartnerInfo; a null
			// value leaves the field unchanged.
			if (obj != null) {
				PartnerListMultilocation = (ArrayOfLocationPartnerInfo) envelope.get(
						obj, ArrayOfLocationPartnerInfo.class, false);
			}
			return true;
		} else {
			return super.loadProperty(propertyInfo, soapObject, envelope);
		}
	}
}
