/*
 * Extends the four-field partition record with seven more fields, a name, five flags and an
 * integer, appended after the parent's indexes. Each method takes the parent's property count as a
 * base, handles the next seven indexes itself and passes every other index or element name to the
 * parent. Loading runs through the parent's loadFromSoap, whose per-child loadProperty call
 * dispatches back to this class's override, so this class's names are checked first and the
 * parent's second. The parent also records the source object, because that field is private there.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

/**
 * PartitionDetails
 */
public class PartitionDetails extends PartitionInfo implements Serializable {

	/**
	 * Null unless loaded; getProperty returns NullSkip for it so the element is omitted from
	 * output.
	 */
	public String PartitionName;

	/**
	 * The five Boolean flags default to false rather than null, so they are always written, and an
	 * absent element leaves that default.
	 */
	public Boolean IsStayArmed=false;

	public Boolean IsFireEnabled=false;

	public Boolean IsCommonEnabled=false;

	public Boolean IsLocked=false;

	public Boolean IsNewPartition=false;

	/**
	 * Declared as INTEGER_CLASS and read with parseInteger, unlike the five Boolean flags above
	 * it.
	 */
	public Integer IsNightStayEnabled=0;

	/** Get the called property.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		// Indexes are offsets from the parent's count: with PartitionInfo returning 4, index 4 is
		// PartitionName and index 10 is IsNightStayEnabled. Reading the count rather than using a
		// constant keeps the offsets right if the parent's count changes.
		int count = super.getPropertyCount();
		if(propertyIndex == count) {
			return PartitionName != null ? PartitionName : SoapPrimitive.NullSkip;
		}
		if(propertyIndex == count+1) {
			return IsStayArmed;
		}
		if(propertyIndex == count+2) {
			return IsFireEnabled;
		}
		if(propertyIndex == count+3) {
			return IsCommonEnabled;
		}
		if(propertyIndex == count+4) {
			return IsLocked;
		}
		if(propertyIndex == count+5) {
			return IsNewPartition;
		}
		if(propertyIndex == count+6) {
			return IsNightStayEnabled;
		}
		// Indexes 0 to 3 are answered by PartitionInfo; 11 and above, or negative, come back null
		// from there.
		return super.getProperty(propertyIndex);
	}

	/** Get the property count
	 */
	@Override
	public int getPropertyCount() {
		// 4 from PartitionInfo plus 7 here gives 11 properties.
		return super.getPropertyCount()+7;
	}

	/** Get the property information.
	 * @param propertyIndex the property index
	 * @param arg1 the argument 1
	 * @param propertyInfo the property info
	 */
	@Override
	public void getPropertyInfo(int propertyIndex,
	                            Hashtable arg1, PropertyInfo propertyInfo) {
		// Same offset scheme as getProperty, so index 4 is PartitionName.
		int count = super.getPropertyCount();
		if(propertyIndex == count){
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "PartitionName";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == count+1){
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsStayArmed";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == count+2){
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsFireEnabled";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == count+3){
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsCommonEnabled";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == count+4){
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsLocked";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == count+5){
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "IsNewPartition";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		else if(propertyIndex == count+6){
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "IsNightStayEnabled";
			propertyInfo.namespace = "https://services.caldeto.com/TC2/";
		}
		// Runs for every index, including those filled above; the parent only writes for 0 to 3,
		// so for 4 to 10 it changes nothing and the values set here stand.
		super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
	}

	/** Load the document properties.
	 * @param soapObject the source soap object
	 * @param envelope the soap serialization envelope
	 */
	@Override
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		// Returns early on null, before the cast below.
		if(soapObject == null) {
			return;
		}
		AttributeContainer obj = (AttributeContainer)soapObject;
		// The parent stores the source and loops over the children; its loadProperty call is
		// virtual, so each child reaches this class's override first.
		super.loadFromSoap(soapObject, envelope);
	}

	/** Load the soap object's property.
	 * @param info the Ksoap2 property info
	 * @param soapObject the source object
	 * @param envelope the SOAP serialization envelope
	 */
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope) {
		// Only this class's seven names are matched here; any other name goes to the parent at the
		// end.
		Object obj = info.value;
		if (info.name.equals("PartitionName"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						PartitionName = j.toString();
					}
				}
				else if (obj instanceof String){
					PartitionName = (String)obj;
				}
				else
					PartitionName = "";
			}
			return true;
		}
		else if (info.name.equals("IsStayArmed"))
		{
			if (obj != null)
			{
				// A non-null value that is neither a SoapPrimitive nor a Boolean is ignored,
				// leaving the flag unchanged; the other flags follow the same pattern.
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						// Boolean.valueOf is true only for the text true in any letter case; "1"
						// or "yes" yields false.
						IsStayArmed = Boolean.valueOf(j.toString());
					}
				}
				else if (obj instanceof Boolean)
					IsStayArmed = (Boolean)obj;
			}
			return true;
		}
		else if (info.name.equals("IsFireEnabled"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						IsFireEnabled = Boolean.valueOf(j.toString());
					}
				}
				else if (obj instanceof Boolean)
					IsFireEnabled = (Boolean)obj;
			}
			return true;
		}
		else if (info.name.equals("IsCommonEnabled"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						IsCommonEnabled = Boolean.valueOf(j.toString());
					}
				}
				else if (obj instanceof Boolean)
					IsCommonEnabled = (Boolean)obj;
			}
			return true;
		}
		else if (info.name.equals("IsLocked"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						IsLocked = Boolean.valueOf(j.toString());
					}
				}
				else if (obj instanceof Boolean)
					IsLocked = (Boolean)obj;
			}
			return true;
		}
		else if (info.name.equals("IsNewPartition"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						IsNewPartition = Boolean.valueOf(j.toString());
					}
				}
				else if (obj instanceof Boolean)
					IsNewPartition = (Boolean)obj;
			}
			return true;
		}
		else if (info.name.equals("IsNightStayEnabled"))
		{
			if (obj != null)
			{
				if (obj instanceof SoapPrimitive)
				{
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString()!=null) {
						// The text is parsed by MiscUtils.parseInteger, so malformed text behaves
						// as that helper decides.
						IsNightStayEnabled = MiscUtils.parseInteger(j);
					}
				}
				else if (obj instanceof Integer)
					IsNightStayEnabled = (Integer)obj;
			}
			return true;
		}
		// Returns the parent's answer: true for its four names and false for unknown ones, which
		// loadFromSoap discards.
		return super.loadProperty(info, soapObject, envelope);
	}

}
