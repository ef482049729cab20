/*
 * Extends the scene sub-action record with seven scene-level fields, placed after the parent's
 * properties so one flat index range covers both. Own fields start at super.getPropertyCount(),
 * which is 5 for the parent, so they occupy 5 to 11 and the total count is 12. Lower indexes go to
 * the parent. Loading runs the parent's loadFromSoap loop, whose loadProperty calls dispatch to
 * the override here. That override handles its own names first and passes the rest up.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class SmartScene extends SmartSceneSubAction implements Serializable {

	public Long SmartSceneID = 0L;

	public Integer SmartSceneIndex = 0;

	public Long LocationID = 0L;

	public String Name;

	public Integer TriggerType = 0;

	public Boolean IsSmartSceneEnabled = false;

	public Integer SmartSceneIconID = 0;

	public Object getProperty(int propertyIndex)
	{
		SmartScene instance = this;

		// Offset from the parent's count, so a change there shifts these indexes without editing
		// this method; for example, index 8 maps to Name when the parent has 5 properties.
		int cnt = super.getPropertyCount();
		if (propertyIndex == cnt) {
			return instance.SmartSceneID;
			
		} else if (propertyIndex == cnt + 1) {
			return instance.SmartSceneIndex;
			
		} else if (propertyIndex == cnt + 2) {
			return instance.LocationID;
			
		} else if (propertyIndex == cnt + 3) {
			// A null Name uses the skip sentinel, so the element is omitted.
			return (instance.Name != null ? instance.Name : SoapPrimitive.NullSkip);
			
		} else if (propertyIndex == cnt + 4) {
			return instance.TriggerType;
			
		} else if (propertyIndex == cnt + 5) {
			return instance.IsSmartSceneEnabled;
			
		} else if (propertyIndex == cnt + 6) {
			return instance.SmartSceneIconID;
			
		} else {
			// Indexes below cnt reach the parent, for example 2 returns SceneThermostatSubActions;
			// indexes above cnt + 6 also go there and yield null.
			return super.getProperty(propertyIndex);
		}
	}

	public int getPropertyCount()
	{
		// 5 parent properties plus 7 own give 12.
		return super.getPropertyCount() + 7;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		int cnt = super.getPropertyCount();
		if (index == cnt)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "SmartSceneID";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == cnt + 1)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SmartSceneIndex";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == cnt + 2)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LocationID";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == cnt + 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Name";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == cnt + 4)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TriggerType";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == cnt + 5)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsSmartSceneEnabled";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else if (index == cnt + 6)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SmartSceneIconID";
			info.namespace = "https://services.vendor.example/TC2/";
		}
		else
		{
			// Parent indexes and out-of-range ones are passed up; the parent leaves info untouched
			// for out-of-range ones.
			super.getPropertyInfo(index, properties, info);
		}
	}

	public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope)
	{
		// The parent records the source and walks the children, and its loadProperty calls reach
		// this class's override.
		if (paramObj == null) return;
		

		super.loadFromSoap(paramObj, envelope);
	}

	public boolean loadProperty(PropertyInfo xmlProperty, SoapObject complexParent, ExtendedSoapSerializationEnvelope envelope)
	{
		// Names here are checked before the parent's, so a name shared with the parent would load
		// only into this class.
		Object xmlObject = (Object) xmlProperty.value;

		if (xmlProperty.name.equals("SmartSceneID"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Long.valueOf parses the text; non-numeric text throws NumberFormatException.
					if (((SoapPrimitive) xmlObject).toString() != null) SmartSceneID = Long.valueOf(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof Long) {
					SmartSceneID = (Long)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("SmartSceneIndex"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) SmartSceneIndex = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					SmartSceneIndex = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("LocationID"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) LocationID = Long.valueOf(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof Long) {
					LocationID = (Long)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("Name"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) Name = ((SoapPrimitive) xmlObject).toString();
				}
				else if (xmlObject instanceof String) {
					Name = (String)xmlObject;
				}
				else {
					// A value that is neither a primitive nor a String sets an empty name instead
					// of keeping the old one.
					Name = "";
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("TriggerType"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) TriggerType = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					TriggerType = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("IsSmartSceneEnabled"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					// Only "true" in any letter case sets true; any other text sets false.
					if (((SoapPrimitive) xmlObject).toString() != null) IsSmartSceneEnabled = Boolean.valueOf(((SoapPrimitive) xmlObject).toString());
				}
				else if (xmlObject instanceof Boolean) {
					IsSmartSceneEnabled = (Boolean)xmlObject;
				}
			}
			
			return true;
		}
		else if (xmlProperty.name.equals("SmartSceneIconID"))
		{
			if (xmlObject != null)
			{
				if (xmlObject instanceof SoapPrimitive) {
					if (((SoapPrimitive) xmlObject).toString() != null) SmartSceneIconID = MiscUtils.parseInteger(((SoapPrimitive) xmlObject));
				}
				else if (xmlObject instanceof Integer) {
					SmartSceneIconID = (Integer)xmlObject;
				}
			}
			
			return true;
		}
		
		// Unmatched names go to the parent, which handles the five sub-action elements and returns
		// false for anything else.
		return super.loadProperty(xmlProperty, complexParent, envelope);
	}

}
