package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

/**
 * PartitionAuthority
 */
public class PartitionAuthority extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Both fields default to 0, and an absent element leaves that default. A loaded 0 and a
	 * missing value therefore look the same.
	 */
	public Integer PartitionNumber=0;

	public Integer AuthorityLevel=0;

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
		// Index 0 is PartitionNumber and index 1 is AuthorityLevel, matching getPropertyInfo. Keep
		// getPropertyCount in step when adding one.
		if(propertyIndex == 0) {
			return PartitionNumber;
		}
		if(propertyIndex == 1) {
			return AuthorityLevel;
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
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "PartitionNumber";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 1){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "AuthorityLevel";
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
		// Input that is not an AttributeContainer throws ClassCastException. A null input has
		// already returned with the fields unchanged.
		AttributeContainer obj = (AttributeContainer)soapObject;
		// Recorded before the SoapObject check, so a plain AttributeContainer is kept as the
		// source even though no property is read from it.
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
		if (info.name.equals("PartitionNumber"))
		{
			if (obj != null)
			{
				// Text values go through MiscUtils.parseInteger. A value of any type other than
				// SoapPrimitive or Integer is ignored, and the field keeps its previous value.
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						PartitionNumber = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					PartitionNumber = (Integer)obj;
			}
			// True means the name matched, even if no value was assigned.
			return true;
		}
		else if (info.name.equals("AuthorityLevel"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						AuthorityLevel = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					AuthorityLevel = (Integer)obj;
			}
			return true;
		}
		return false;
	}

}
