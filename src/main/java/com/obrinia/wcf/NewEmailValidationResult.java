/*
 * Extends WebMethodResults with four result values: an email ID, a validation status, a password
 * GUID and an image. Its property indices are placed after all of the parent's indices, so both
 * classes' values come out in one numbered sequence. Writes go through getProperty and
 * getPropertyInfo. Reads go through the parent's loadFromSoap. loadProperty claims its own four
 * element names and passes every other name to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.kobjects.base64.Base64;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class NewEmailValidationResult extends WebMethodResults implements Serializable {

	public String EmailID;
	
	public Integer Validationstatus;
	
	public String PasswordGUID;
	
	/**
	 * Raw bytes in memory that travel as Base64 text in the message.
	 */
	public byte[] Image;
	
	
	public NewEmailValidationResult() {
		Validationstatus=0;
	}
	



	/**
	 * Own indices are offset by the parent's count. If the parent had 3 properties, EmailID would
	 * be index 3 and Image index 6. Lower indices go to the parent.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex== super.getPropertyCount()+0)
		{
			if(this.EmailID != null)
				return this.EmailID;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==super.getPropertyCount()+1)
		{
			return this.Validationstatus;
		}
		else if (propertyIndex==super.getPropertyCount()+2)
		{
			if(this.PasswordGUID != null)
				return this.PasswordGUID;
			else
				return SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==super.getPropertyCount()+3)
		{
			if(this.Image != null)
				return Base64.encode(this.Image);
			else
				return SoapPrimitive.NullSkip;
		}
		else 
		{
			return super.getProperty(propertyIndex );
		} 
	}

	@Override
	public int getPropertyCount() {
		// Adds this class's four values to the parent's count. The offsets above depend on this
		// total staying in step.
		return super.getPropertyCount() + 4;
	}

	

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if(propertyIndex== super.getPropertyCount()+0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmailID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==super.getPropertyCount()+1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "Validationstatus";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==super.getPropertyCount()+2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PasswordGUID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else if (propertyIndex==super.getPropertyCount()+3)
		{
			// Image is declared as a string because getProperty hands ksoap2 its Base64 text, not
			// the byte array.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Image";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		// The parent is called for every index, including this class's own, after the fields above
		// have been set.
		super.getPropertyInfo(propertyIndex, arg1, info);
	}

	

	/**
	 * Load properties from the SoapObject to the Object Fields
	 * @param input
	 * 		The object to read data from
	 * @param serializer 
	 * 		Envelope used to map nested objects
	 */
	@Override
	public void loadFromSoap(Object input, ExtendedSoapSerializationEnvelope serializer) {

		if (input == null)
			return;

		AttributeContainer soapObject = (AttributeContainer) input;
		// Loading is left entirely to the parent. This class's fields change only when
		// loadProperty below is called for their element names.
		super.loadFromSoap(input, serializer);	}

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
	@Override
	public boolean loadProperty(PropertyInfo fieldName, SoapObject objectSoap, ExtendedSoapSerializationEnvelope serializer) {

			Object propertySoapObject = (Object) fieldName.value;
			if(fieldName.name.equals("EmailID"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.EmailID = j;
					}
				} else if(propertySoapObject instanceof String) {
					this.EmailID = (String) propertySoapObject;
				}else		
				{	
					this.EmailID = "";
				}
			}
			return true;
			}
			else if(fieldName.name.equals("Validationstatus"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.Validationstatus = MiscUtils.parseInteger((SoapPrimitive)propertySoapObject);
					}
				} else if(propertySoapObject instanceof Integer) {
					this.Validationstatus = (Integer) propertySoapObject;
				}
			}
			return true;
			}
			else if(fieldName.name.equals("PasswordGUID"))
			{
			if (propertySoapObject != null) {
				if (propertySoapObject instanceof SoapPrimitive) {
					 String j = propertySoapObject.toString();
					if(j!= null)
					{
						this.PasswordGUID = j;
					}
				} else if(propertySoapObject instanceof String) {
					this.PasswordGUID = (String) propertySoapObject;
				}else		
				{	
					this.PasswordGUID = "";
				}
			}
			return true;
			}
			else if(fieldName.name.equals("Image"))
			{
			if (propertySoapObject != null) {
				// Helper.getBinary turns the received value into bytes, which replace any earlier
				// image.
				byte[] j = Helper.getBinary(propertySoapObject, false);
				this.Image = j;
			}
			return true;
			}
		
		// Names not listed here are passed to the parent, so inherited fields still load through
		// this override.
		return super.loadProperty(fieldName, objectSoap, serializer);
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
