/*
 * Adds one string property, AccessToken, to a SOAP result whose other properties come from
 * WebMethodResults. The new property always sits at the index equal to the superclass property
 * count, so getProperty, getPropertyInfo and getPropertyCount must agree on that offset.
 * loadFromSoap passes the parsed payload up to the superclass, and loadProperty claims only the
 * child named AccessToken.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InsertMobileDeviceTokenResult extends WebMethodResults implements Serializable {

	public String AccessToken;

	@Override
	public Object getProperty(int paramInt) {
		// Worked example: if the superclass reports 3 properties, index 3 is AccessToken and
		// getPropertyCount returns 4; lower indices go to the superclass.
		if (paramInt == super.getPropertyCount()) {
			Object obj = AccessToken;
			// A null token yields the ksoap2 NullSkip marker, so the element is left out when
			// written rather than sent empty.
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
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "AccessToken";
			paramPropertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		// The superclass is called for every index, including this one, after the local fields are
		// set.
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
		// Matches by element name. It returns true even when the value is null, so the superclass
		// is not asked. A null value keeps the previous token, a value that is neither
		// SoapPrimitive nor String stores the empty string.
		if (paramPropertyInfo.name.equals("AccessToken")) {
			if (localObject != null) {

				if (localObject instanceof SoapPrimitive) {
					SoapPrimitive soapPrimitive = (SoapPrimitive) localObject;
					if (soapPrimitive.toString() != null) {
						AccessToken = soapPrimitive.toString();
					}
				} else if (localObject instanceof String) {
					AccessToken = (String) localObject;
				} else {
					AccessToken = "";
				}
			}
			return true;
		} else {
			return super.loadProperty(paramPropertyInfo, paramSoapObject,
				paramExtendedSoapSerializationEnvelope);
		}
	}

	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}
}
