/*
 * Carries one nested InterfaceSchemaAndLogoDetails record as an extra property of a
 * WebMethodResults reply. The nested record takes the index equal to the superclass count. When
 * loaded, the matching child is handed to the envelope's get with the target class, and the result
 * is cast and stored.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InterfaceSchemaAndLogoResults extends WebMethodResults implements
	Serializable {
	public InterfaceSchemaAndLogoDetails InterfaceSchemaDetailsEx;

	@Override
	public Object getProperty(int paramInt) {
		if (paramInt == super.getPropertyCount()) {
			Object obj = InterfaceSchemaDetailsEx;
			// A missing nested record yields NullSkip, so no empty element is written.
			return obj != null ? obj : SoapPrimitive.NullSkip;
		}
		return super.getProperty(paramInt);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int paramInt, Hashtable paramHashtable,
		PropertyInfo paramPropertyInfo) {
		if (paramInt == super.getPropertyCount()) {
			// The type is the class itself rather than a string type, which marks this element as
			// a complex nested object.
			paramPropertyInfo.type = InterfaceSchemaAndLogoDetails.class;
			paramPropertyInfo.name = "InterfaceSchemaDetailsEx";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(paramInt, paramHashtable, paramPropertyInfo);
	}

	@Override
	public void loadFromSoap(Object paramObject,
		ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		if (paramObject == null)
			return;
		AttributeContainer attributeContainer = (AttributeContainer) paramObject;
		super.loadFromSoap(paramObject, paramExtendedSoapSerializationEnvelope);
	}

	@Override
	public boolean loadProperty(PropertyInfo paramPropertyInfo, SoapObject paramSoapObject,
		ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		Object localObject = paramPropertyInfo.value;
		if (paramPropertyInfo.name.equals("InterfaceSchemaDetailsEx")) {
			// Without a value the field keeps any nested record set earlier; true is still
			// returned so the superclass is not consulted.
			if (localObject != null) {
				InterfaceSchemaDetailsEx = (InterfaceSchemaAndLogoDetails) paramExtendedSoapSerializationEnvelope
					.get(localObject, InterfaceSchemaAndLogoDetails.class, false);
			}
			return true;
		} else {
			// Any other element name is resolved by the superclass, and its result is passed back.
			return super.loadProperty(paramPropertyInfo, paramSoapObject,
				paramExtendedSoapSerializationEnvelope);
		}
	}

	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}
}
