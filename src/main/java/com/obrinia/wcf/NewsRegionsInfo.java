/*
 * Maps a news region, an integer ID and a name, between ksoap2 SOAP messages and two public
 * fields. Writing uses index 0 for RegionId and index 1 for RegionName, in both getProperty and
 * getPropertyInfo. Reading stores the raw input, then passes each child of a SoapObject to
 * loadProperty by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class NewsRegionsInfo extends AttributeContainer implements KvmSerializable, Serializable {

	public Integer RegionId;
	
	public String RegionName;
	
	/**
	 * The object last given to loadFromSoap. It is transient, so it is lost on Java serialization.
	 */
	private transient Object __source;
	
	/**
	 * RegionId starts at 0, so a region read without that element reports 0. RegionName stays
	 * null.
	 */
	public NewsRegionsInfo() {
		RegionId=0;
	}
	
	public Object getOriginalXmlSource()
	{
		return __source;
	}

	
	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex==0)
		{
			return this.RegionId;
		}
		else if (propertyIndex==1)
		{
			if(this.RegionName != null)
				return this.RegionName;
			else
				return SoapPrimitive.NullSkip;
		}
		// Indices other than 0 and 1 yield null.
		return null;
	}
		

	@Override
	public int getPropertyCount() {
		return 2;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if(propertyIndex==0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "RegionId";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RegionName";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	

	/**
	 * Load properties from the SoapObject to the Object Fields
	 * @param input
	 * 		The object to read data from
	 * @param serializer 
	 * 		Envelope used to map nested objects
	 */
	public void loadFromSoap(Object input, ExtendedSoapSerializationEnvelope serializer) {

		// Null input leaves both fields and the source untouched.
		if (input == null)
			return;

		AttributeContainer soapObject = (AttributeContainer) input;
		this.__source=input;
		// Only a SoapObject has child elements. Any other AttributeContainer is stored as the
		// source but loads nothing.
		if(input instanceof SoapObject)
		{
			SoapObject complexSoapObject=(SoapObject)input;
			int count =complexSoapObject.properties.size();
			for (int i = 0; i < count; i++) {
				PropertyInfo info = complexSoapObject.getPropertyInfo(i);
				loadProperty(info, complexSoapObject,serializer);
			}
		}
	}

	/**
	 * Load the property to the Object Field
	 * @param fieldName
	 *			Soap Metadata
	 * @param objectSoap
	 * 			ComplexType Soap
	 * @param serializer
	 * 			SoapSerializationEnvelope, where Object Mapping information obtained
	 * @return 
	 *			true if property has been loaded
	 */
	public boolean loadProperty(PropertyInfo fieldName, SoapObject objectSoap, ExtendedSoapSerializationEnvelope serializer) {

			Object propertySoapObject = (Object) fieldName.value;
			if(fieldName.name.equals("RegionId"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						// A SoapPrimitive is converted by MiscUtils.parseInteger. An Integer value
						// is taken as is, and other types leave RegionId unchanged.
						this.RegionId = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.RegionId = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("RegionName"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.RegionName = j;
					}
				} else if(propertySoapObject instanceof String) {
					this.RegionName = (String) propertySoapObject;
				}else		
				{	
					// A non-text value, such as a nested SoapObject, sets RegionName to an empty
					// string.
					this.RegionName = "";
				}
			}
			return true;
			}
		
		// Unrecognised element names return false, and loadFromSoap ignores the result.
		return false;
	}

}
