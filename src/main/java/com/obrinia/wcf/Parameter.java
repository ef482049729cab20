package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Parameter
 */
public class Parameter extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Name and Value stay null until loaded. A missing element or a null value leaves them null
	 * rather than empty.
	 */
	public String Name;

	public String Value;

	private transient Object __source;
	/** Get the original XML source this object was loaded from.
	 */
	public Object getOriginalXmlSource() {
		return __source;
	}

	/** Get the called property.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		// Indices must stay in the same order as getPropertyInfo and within getPropertyCount,
		// because the serializer pairs value and metadata by index.
		if(propertyIndex == 0) {
			return Name != null ? Name : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 1) {
			return Value != null ? Value : SoapPrimitive.NullSkip;
		}
		return null;
	}

	/** Does nothing.
	 */
	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	/** Get the property count
	 */
	@Override
	public int getPropertyCount() {
		return 2;
	}

	/** Get the property information.
	 * @param propertyIndex the property index
	 * @param arg1 the argument 1
	 * @param propertyInfo the property info
	 */
	@Override
	public void getPropertyInfo(int propertyIndex,
	                            Hashtable arg1, PropertyInfo propertyInfo) {
		if(propertyIndex == 0){
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Name";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 1){
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Value";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	/** Load the document properties.
	 * @param soapObject the source soap object
	 * @param envelope the soap serialization envelope
	 */
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if(soapObject == null) {
			return;
		}
		// Input that is not an AttributeContainer throws ClassCastException here. A null input has
		// already returned, leaving every field unchanged.
		AttributeContainer obj = (AttributeContainer)soapObject;
		// Kept even when the object is not a SoapObject, so a source is recorded though no field
		// is read. Transient, so it is dropped on Java serialization.
		__source = obj;
		if(obj instanceof SoapObject) {
			SoapObject soapObj = (SoapObject)obj;
			int size = soapObj.properties.size();
			for (int i=0;i<size;i++)
			{
				PropertyInfo info = soapObj.getPropertyInfo(i);
				loadProperty(info, soapObj, envelope);
			}
		}
	}

	/** Load the soap object's property.
	 * @param info the Ksoap2 property info
	 * @param soapObject the source object
	 * @param envelope the SOAP serialization envelope
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		// A null info.name throws here.
		if (info.name.equals("Name"))
		{
			// A value of any type other than SoapPrimitive or String sets the field to the empty
			// string. A null value leaves it as it was.
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						Name = j.toString();
					}
				}
				else if (obj instanceof String){
					Name = (String)obj;
				}
				else
					Name = "";
			}
			// True means only that the name matched, not that anything was assigned.
			return true;
		}
		else if (info.name.equals("Value"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						Value = j.toString();
					}
				}
				else if (obj instanceof String){
					Value = (String)obj;
				}
				else
					Value = "";
			}
			return true;
		}
		return false;
	}

}
