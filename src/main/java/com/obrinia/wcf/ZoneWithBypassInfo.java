/*
 * Holds one zone's ID, bypass flag and status, mapped to three SOAP elements in the service
 * namespace. loadFromSoap records the source object and feeds each child property to loadProperty.
 * loadProperty matches the element name and accepts either a SoapPrimitive, converted from its
 * text, or a value that is already boxed to the right type. For output, indices 0 to 2 mean the
 * same field in getProperty, getPropertyInfo and getPropertyCount, so the three must change
 * together.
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

public class ZoneWithBypassInfo  extends AttributeContainer implements KvmSerializable, Serializable
{

	public Integer ZoneID;
	public Boolean ByPass;
	public Integer ZoneStatus;
	
	private transient Object xmlSource;
		public Object getOriginalXmlSource()
	{
		return  xmlSource;
	}
				/**
				 * These defaults mean an element absent from the response leaves ZoneID and
				 * ZoneStatus at 0 and ByPass at false, rather than null.
				 */
				public ZoneWithBypassInfo(){
			ZoneID=0;
			ByPass=false;
			ZoneStatus=0;
		}
	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				return ZoneID;
			case 1:
				return ByPass;
			case 2:
				return ZoneStatus;
			default:
				break;
		}
		return null;
	}

	public int getPropertyCount() {
		// Bounds the indices the serializer asks for; adding a field means updating this count and
		// both switches.
		return 3;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ZoneID";
				info.namespace = "https://services.caldeto.com/TC2/";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "ByPass";
				info.namespace = "https://services.caldeto.com/TC2/";
				break;
			case 2:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "ZoneStatus";
				info.namespace = "https://services.caldeto.com/TC2/";
				break;
			default:break;
		}

	}

	
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
	{
				if (obj == null)
			return;
			AttributeContainer inObj = (AttributeContainer)obj;
			xmlSource=inObj;
						if (inObj instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject)inObj;
			int cnt = soapObject.properties.size();
			for (int i = 0; i < cnt; i++)
				loadProperty(soapObject.getPropertyInfo(i), soapObject, envelope);
		}
	}
	
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
        Object obj = info.value;
		// Names are matched exactly, with case, so an element named "zoneId" would fall through
		// and return false.
		if (info.name.equals("ZoneID"))
		{
								if (obj != null)
			{			
				// A value that is neither a SoapPrimitive nor an Integer is skipped, and the field
				// keeps its previous value.
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive)obj;
					if(j.toString()!=null)
					ZoneID=MiscUtils.parseInteger(j);
				}
				else if (obj instanceof Integer){
					ZoneID =(Integer)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("ByPass"))
		{
								if (obj != null)
			{			
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive)obj;
					if(j.toString()!=null)
					ByPass=Boolean.valueOf(j.toString());
				}
				else if (obj instanceof Boolean){
					ByPass =(Boolean)obj;
				}
			}
			return true;
		}
		else if (info.name.equals("ZoneStatus"))
		{
								if (obj != null)
			{			
				if (obj instanceof SoapPrimitive){
					SoapPrimitive j =(SoapPrimitive)obj;
					if(j.toString()!=null)
					ZoneStatus=MiscUtils.parseInteger(j);
				}
				else if (obj instanceof Integer){
					ZoneStatus =(Integer)obj;
				}
			}
			return true;
		}
		// An unknown element name returns false, and loadFromSoap does not act on it.
		return false;

	}
	
	public void setProperty(int index, Object value) {
		
		switch(index){
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		default:
			break;
		}
	}

}
