/*
 * Maps one SOAP element holding a switch ID and three integer settings onto public fields and
 * back, through the ksoap2 KvmSerializable contract. Inbound, loadFromSoap keeps the source node
 * and passes each child property to loadProperty, which matches it by name and converts its value.
 * Outbound, the count, info and value methods describe the same four fields by a shared index from
 * 0 to 3. Fields missing from a reply keep their zero defaults.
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

public class SceneSwitchSubAction extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Transient, so a Java-deserialized copy has no source node and getOriginalXmlSource returns
     * null.
     */
    private transient Object __source;
    public Long SwitchID;
    public Integer SwitchState;
    public Integer SwitchType;
    public Integer SwitchLevel;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    public SceneSwitchSubAction() {
        this.SwitchID = 0L;
        // All three Integer fields share one boxed zero, which is harmless because Integer is
        // immutable.
        Integer sZERO = 0;
        this.SwitchState = sZERO;
        this.SwitchType = sZERO;
        this.SwitchLevel = sZERO;
    }

    /**
     * A null instance is ignored, and a value that is not an AttributeContainer throws
     * ClassCastException. Only a SoapObject has its children walked. The result of loadProperty is
     * dropped, so unknown names are skipped.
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

    /**
     * The index order must match getPropertyInfo and the count of 4, and any other index gives
     * null.
     */
    @Override
    public Object getProperty(int index) {
        if (index == 0)
            return this.SwitchID;
        if (index == 1)
            return this.SwitchState;
        if (index == 2)
            return this.SwitchType;
        if (index == 3)
            return this.SwitchLevel;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SwitchID";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchState";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchType";
            info.namespace = "https://soap.vendor.example/ns/";
        } else if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SwitchLevel";
            info.namespace = "https://soap.vendor.example/ns/";
        }
    }

    /**
     * Returns true for each of the four names, matched exactly, even when nothing was assigned,
     * and false otherwise. A null value keeps the field, and a value already of the field's type
     * is stored directly. SoapPrimitive text is parsed, so "42" sets SwitchID to 42, while
     * non-numeric text makes Long.valueOf throw NumberFormatException. A value of any other type
     * is ignored.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
		if (info.name.equals("SwitchID"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SwitchID = Long.valueOf(j.toString());
				}
				 else if (obj instanceof Long) 
				{
						this.SwitchID =(Long)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SwitchState"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SwitchState = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SwitchState =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SwitchType"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SwitchType = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SwitchType =(Integer)obj;
				}
			
			}
			return true;
		}
		else if (info.name.equals("SwitchLevel"))
		{
			if (obj!= null)
			{
				if (obj instanceof SoapPrimitive){
				SoapPrimitive j =(SoapPrimitive)obj;
				if (j.toString() != null)
					this.SwitchLevel = MiscUtils.parseInteger(j);
				}
				 else if (obj instanceof Integer) 
				{
						this.SwitchLevel =(Integer)obj;
				}
			
			}
			return true;
		}
		return false;
    }

}
