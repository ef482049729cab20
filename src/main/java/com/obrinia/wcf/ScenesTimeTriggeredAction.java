/*
 * Maps a SOAP element holding two Long IDs, a trigger time string, a day ID, an enabled flag and a
 * card type onto public fields through ksoap2. loadFromSoap saves the node and sends each child to
 * loadProperty, which converts it by element name. getPropertyCount, getPropertyInfo and
 * getProperty expose the six fields in one shared index order. Unlike the other fields,
 * TriggerTime has no default and stays null until a load supplies it.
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

public class ScenesTimeTriggeredAction extends AttributeContainer implements KvmSerializable, Serializable {
    private transient Object __source;
    public Long DeviceID;
    public Long EventItemID;
    /**
     * Kept as raw text; nothing here parses it into a time value.
     */
    public String TriggerTime;
    public Integer SelectedDayID;
    public Boolean IsEnabled;
    public Integer FlashEventCardType;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    /**
     * TriggerTime is left null here, and getProperty turns that null into NullSkip.
     */
    public ScenesTimeTriggeredAction() {
        Long lZERO = 0L;
        this.DeviceID = lZERO;
        this.EventItemID = lZERO;
        Integer sZERO = 0;
        this.SelectedDayID = sZERO;
        this.IsEnabled = false;
        this.FlashEventCardType = sZERO;
    }

    /**
     * Null is ignored, and a value that is not an AttributeContainer throws ClassCastException.
     * For a SoapObject, each child is passed to loadProperty in order and its result is discarded.
     */
    public void loadFromSoap(Object instance, ExtendedSoapSerializationEnvelope envelope) {
        if (instance == null) return;
        AttributeContainer soap = (AttributeContainer) instance;
        __source = soap;
            if (soap instanceof SoapObject)
            {
                SoapObject ks = (SoapObject)soap;
                int sz = ks.properties.size();
                for (int i = 0;i < sz;i++) {
                    PropertyInfo inf = ks.getPropertyInfo(i);
                    loadProperty(inf,ks,envelope);
                }
            }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {}

    @Override
    public Object getProperty(int index) {
        if (index == 0)
            return this.DeviceID;
        if (index == 1)
            return this.EventItemID;
        // A null TriggerTime returns SoapPrimitive.NullSkip instead of null, the ksoap2 marker for
        // leaving the element out when serializing.
        if (index == 2)
            return this.TriggerTime != null ? this.TriggerTime : SoapPrimitive.NullSkip;
        if (index == 3)
            return this.SelectedDayID;
        if (index == 4)
            return this.IsEnabled;
        if (index == 5)
            return this.FlashEventCardType;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    /**
     * Indexes 0 to 5 must match getProperty, with types LONG, LONG, STRING, INTEGER, BOOLEAN and
     * INTEGER in that order. Other indexes leave info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "EventItemID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "TriggerTime";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SelectedDayID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 4) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsEnabled";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FlashEventCardType";
            info.namespace = "https://soap.vendor.example/ns/";
        }
    }

    /**
     * Returns true for the six known names and false otherwise. A null value keeps the current
     * field, and a value already of the field's type is stored directly.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
		if (info.name.equals("DeviceID"))
		{
			if (obj!= null)
			{
				// Long.valueOf turns "1001" into 1001 and throws NumberFormatException for
				// non-numeric text.
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.DeviceID = Long.valueOf(j.toString());
				}
				 else if (obj instanceof Long) 
				{
						this.DeviceID =(Long)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("EventItemID"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.EventItemID = Long.valueOf(j.toString());
				}
				 else if (obj instanceof Long) 
				{
						this.EventItemID =(Long)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("TriggerTime"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.TriggerTime = j.toString();
				}
				 else if (obj instanceof String) 
				{
						this.TriggerTime =(String)obj;
				}
			else 
			{
				// Reached for a non-null value that is neither a SoapPrimitive nor a String. A
				// null value skips this and leaves TriggerTime as it was, possibly still null.
				this.TriggerTime = "";
			}
				}
			return true;
		}
		else if (info.name.equals("SelectedDayID"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SelectedDayID = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SelectedDayID =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("IsEnabled"))
		{
			if (obj!= null)
			{
				// Boolean.valueOf gives true only for the text "true" in any letter case, so "1"
				// or "yes" sets IsEnabled to false.
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.IsEnabled = Boolean.valueOf(j.toString());
				}
				 else if (obj instanceof Boolean) 
				{
						this.IsEnabled =(Boolean)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("FlashEventCardType"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.FlashEventCardType = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.FlashEventCardType =(Integer)obj;
				}
			
			}
			return true;
		}
		return false;
    }

}
