/*
 * Adds a single integer, TVideoResult, to the properties of WebMethodResults, at the index right
 * after the inherited ones. Parsing is driven by the parent's loadFromSoap. The loadProperty here
 * converts the TVideoResult element and defers every other name to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class RSICamLookinResults extends WebMethodResults implements
		Serializable {
	/**
	 * Stays 0 when the element is missing or null.
	 */
	public Integer TVideoResult = 0;

	public RSICamLookinResults() {
	}

	@Override
	public Object getProperty(int index) {
		// TVideoResult's index equals the parent's count. With 4 inherited properties it is index
		// 4 and getPropertyCount returns 5.
		if (index == super.getPropertyCount())  {
			return TVideoResult;
		}
		return super.getProperty(index);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int indx, Hashtable ht, PropertyInfo info) {
		// super.getPropertyInfo runs afterwards with the same index whether or not this branch
		// matched.
		if (indx == super.getPropertyCount()){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TVideoResult";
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
		if (propertyInfo.name.equals("TVideoResult")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) obj;
					if (j.toString() != null) {
						// Text goes through MiscUtils.parseInteger, an Integer is taken directly,
						// and a value of any other type is ignored.
						TVideoResult = MiscUtils.parseInteger(j);
					}
				} else if (obj instanceof Integer) {
					TVideoResult = (Integer) obj;
				}
			}
			return true;
		}
		// Any other element name is passed to the parent's loadProperty.
		return super.loadProperty(propertyInfo, soapObject, envelope);
	}

}
