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
 * PartitionCommentStateChange
 */
public class PartitionCommentStateChange extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Both default to 0, which is also what a response without these elements leaves.
	 */
	public Integer PartitionId=0;

	public Integer Result=0;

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
		// Index 0 is PartitionId and index 1 is Result, in the same order as getPropertyInfo. Keep
		// getPropertyCount at the matching total when adding one.
		if(propertyIndex == 0) {
			return PartitionId;
		}
		if(propertyIndex == 1) {
			return Result;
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
			propertyInfo.name = "PartitionId";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 1){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "Result";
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
		// Transient, so the source is dropped when this object goes through Java serialization.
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
		if (info.name.equals("PartitionId"))
		{
			if (obj != null)
			{
				// Text goes through MiscUtils.parseInteger. Any type other than SoapPrimitive or
				// Integer is ignored, leaving the field as it was.
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						PartitionId = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					PartitionId = (Integer)obj;
			}
			return true;
		}
		else if (info.name.equals("Result"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						Result = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					Result = (Integer)obj;
			}
			return true;
		}
		// False tells a caller or subclass that the name is not handled here.
		return false;
	}

}
