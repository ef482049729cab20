/*
 * Maps a four-field record, an integer ID, a name, a description and an integer priority, between
 * ksoap2 SOAP content and plain public fields. Outgoing, ksoap2 walks indexes 0 to 3 through
 * getPropertyCount, getPropertyInfo and getProperty, so those three must agree on order and types.
 * Incoming, loadFromSoap records the source object and feeds each child of a SoapObject to
 * loadProperty, which matches by element name rather than by position. setProperty does nothing,
 * so only loadFromSoap and direct field assignment change the fields.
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

/**
 * PartitionAuthorityLevelInfo
 */
public class PartitionAuthorityLevelInfo extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Defaults to 0 and keeps it when the response has no such element or a null value, so readers
	 * do not see null here; PriorityOrder behaves the same way.
	 */
	public Integer AuthorityLevelID=0;

	/**
	 * Stays null unless loaded; getProperty then returns NullSkip, which makes ksoap2 leave the
	 * element out rather than send an empty one. AuthorityLevelDesc works the same way.
	 */
	public String AuthorityLevelName;

	public String AuthorityLevelDesc;

	public Integer PriorityOrder=0;

	/**
	 * Transient, so Java serialization drops it and a deserialized copy returns null from
	 * getOriginalXmlSource.
	 */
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
		// Index order here must match getPropertyInfo; any index outside 0 to 3 returns null.
		if(propertyIndex == 0) {
			return AuthorityLevelID;
		}
		if(propertyIndex == 1) {
			return AuthorityLevelName != null ? AuthorityLevelName : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 2) {
			return AuthorityLevelDesc != null ? AuthorityLevelDesc : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == 3) {
			return PriorityOrder;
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
		// ksoap2 iterates from 0 up to this value minus one, so it must equal the number of
		// indexes handled below.
		return 4;
	}

	/** Get the property information.
	 * @param propertyIndex the property index
	 * @param arg1 the argument 1
	 * @param propertyInfo the property info
	 */
	@Override
	public void getPropertyInfo(int propertyIndex,
	                            Hashtable arg1, PropertyInfo propertyInfo) {
		// Fills the caller's PropertyInfo in place; an index outside 0 to 3 leaves it untouched.
		if(propertyIndex == 0){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "AuthorityLevelID";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 1){
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AuthorityLevelName";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 2){
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "AuthorityLevelDesc";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == 3){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "PriorityOrder";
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
		// Any argument that is not an AttributeContainer throws ClassCastException here; a
		// container that is not a SoapObject is stored as the source but sets no fields.
		AttributeContainer obj = (AttributeContainer)soapObject;
		__source = obj;
		if(obj instanceof SoapObject) {
			SoapObject soapObj = (SoapObject)obj;
			// Iterates by position over every child, so a repeated element is applied each time
			// and the last one wins; unknown names are skipped because loadProperty's false result
			// is ignored.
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
		// Returns true for any of the four known names, even when the value was null and nothing
		// changed.
		Object obj = info.value;
		if (info.name.equals("AuthorityLevelID"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					// When the primitive's text is null the field keeps its previous value.
					if(j.toString()!=null) {
						AuthorityLevelID = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					AuthorityLevelID = (Integer)obj;
			}
			return true;
		}
		else if (info.name.equals("AuthorityLevelName"))
		{
			if (obj != null)
			{
				// Null leaves the field unchanged, primitive text or a String is copied, and any
				// other value, such as a nested SoapObject, sets an empty string.
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						AuthorityLevelName = j.toString();
					}
				}
				else if (obj instanceof String){
					AuthorityLevelName = (String)obj;
				}
				else
					AuthorityLevelName = "";
			}
			return true;
		}
		else if (info.name.equals("AuthorityLevelDesc"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						AuthorityLevelDesc = j.toString();
					}
				}
				else if (obj instanceof String){
					AuthorityLevelDesc = (String)obj;
				}
				else
					AuthorityLevelDesc = "";
			}
			return true;
		}
		else if (info.name.equals("PriorityOrder"))
		{
			if (obj != null)
			{
				// Unlike the string fields, a non-null value of another type is ignored here,
				// leaving PriorityOrder as it was.
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						PriorityOrder = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					PriorityOrder = (Integer)obj;
			}
			return true;
		}
		return false;
	}

}
