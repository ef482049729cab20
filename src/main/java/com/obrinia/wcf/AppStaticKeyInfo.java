/*
 * Holds one key record as a KvmSerializable object in a single namespace, with an integer id at
 * index 0 and three strings at indices 1 to 3. For a SoapObject, loadFromSoap feeds each child
 * property to loadProperty, which picks the field by element name and converts the value to the
 * field's type. getProperty and getPropertyInfo expose the same four fields in the same order for
 * serialization, and getOriginalXmlSource returns the container that loadFromSoap last received.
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

public class AppStaticKeyInfo extends AttributeContainer implements KvmSerializable, Serializable  {

	/**
	 * Set by loadFromSoap; it is transient, so Java serialization leaves it out.
	 */
	private transient Object __source;
	
	/**
	 * Starts at 0 rather than null, so getProperty(0) returns it without a SoapPrimitive.p substitute.
	 */
	public Integer AppStaticKeyID = Integer.valueOf(0);

	
	public String AppStaticKeyName;

	
	public String AppStaticKey;

	
	public String AdditionalInfo;

	/**
	 * Index-based writes are ignored; the fields are filled by loadProperty.
	 */
	@Override
	public void setProperty(int index, Object value)
	{
	}

	
	public Object getOriginalXmlSource()
	{
		return this.__source;
	}

	@Override
	public Object getProperty(int index)
	{
		
		if (0 ==  index) { 
			// Returned without a NullSkip check, so a null assigned to the field comes back as
			// null.
			return this.AppStaticKeyID;
		}
		
		if (1 ==  index) { 
			Object obj = this.AppStaticKeyName;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}
		
		if (2 ==  index) { 
			Object obj = this.AppStaticKey;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}
		
		if (3 ==  index) { 
			Object obj = this.AdditionalInfo;
			return (obj == null) ? SoapPrimitive.NullSkip : obj;
		}
		// Indices other than 0 to 3 give null.
		return null;
	}

	@Override
	public int getPropertyCount()
	{
		return 4;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable __ht, PropertyInfo info)
	{

		// The names here must match the strings that loadProperty compares; an index outside 0 to
		// 3 leaves info untouched.
		if ( index  == 0){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AppStaticKeyID";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else
		if ( index  == 1){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AppStaticKeyName";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else
		if ( index  == 2){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AppStaticKey";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		else
		if ( index  == 3){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AdditionalInfo";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	
	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoapObject == null)
			return;
		AttributeContainer soapObject = (AttributeContainer) paramSoapObject;
		// The source is kept before any property is loaded, even when it is not a SoapObject.
		this.__source = soapObject;

		if (soapObject instanceof SoapObject) {
			SoapObject ps = (SoapObject) soapObject;
			int size = ps.properties.size();
			// Each child is looked up by position. Names that no field takes make loadProperty
			// return false, and that result is ignored here.
			for (int i = 0; i < size; i++) {
				PropertyInfo info = ps.getPropertyInfo(i);
				loadProperty(info, ps, envelope);
			}
		}
	}

	
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,
			ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if ( info.name.equals("AppStaticKeyID")) {
			if (obj != null) {
				// A SoapPrimitive value is parsed with MiscUtils.parseInteger. Any type other than SoapPrimitive or
				// Integer leaves the previous value, unlike the string fields below.
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if (j.toString() != null) {
						this.AppStaticKeyID = MiscUtils.parseInteger(j);
					}
				} else if (obj instanceof Integer ){
					this.AppStaticKeyID = (Integer) obj;
				}
			}
			return true;
		} else if ( info.name.equals("AppStaticKeyName")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString() != null) {
						this.AppStaticKeyName = j.toString();
					}
				} else if (obj instanceof String){
					this.AppStaticKeyName = ((String)obj);
				}
				else {
					this.AppStaticKeyName = "";
				}
			}
			return true;
		} else if ( info.name.equals("AppStaticKey")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString() != null) {
						this.AppStaticKey = j.toString();
					}
				} else if (obj instanceof String){
					this.AppStaticKey = ((String)obj);
				}
				else {
					this.AppStaticKey = "";
				}
			}
			return true;
		} else if ( info.name.equals("AdditionalInfo")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive)obj;
					if (j.toString() != null) {
						this.AdditionalInfo = j.toString();
					}
				} else if (obj instanceof String){
					this.AdditionalInfo = ((String)obj);
				}
				else {
					this.AdditionalInfo = "";
				}
			}
			return true;
		} else return false;

	
	}

}
