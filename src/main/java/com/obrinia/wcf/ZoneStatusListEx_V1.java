/*
 * Holds the single "Zones" element of a SOAP message, whose value is an
 * ArrayOfZoneStatusInfoWithPartitionId, and maps it through ksoap2. loadFromSoap keeps the
 * incoming object as xmlSource. When that object is a SoapObject, it passes each child property to
 * loadProperty, which matches the property by name and asks the envelope to convert it. For
 * output, getPropertyCount, getPropertyInfo and getProperty describe index 0 as a vector-typed
 * element in the service namespace.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ZoneStatusListEx_V1  extends AttributeContainer implements KvmSerializable, Serializable
{

	public ArrayOfZoneStatusInfoWithPartitionId Zones;
	
	/**
	 * Transient, so Java serialization drops the raw SOAP tree; it stays null until loadFromSoap
	 * runs.
	 */
	private transient Object xmlSource;
		public Object getOriginalXmlSource()
	{
		return  xmlSource;
	}
			public ZoneStatusListEx_V1(){
		
		}

	public Object getProperty(int index) {
		
		switch(index)
		{
			case 0:
				// a null value is replaced by the primitive's placeholder object
				return Zones != null? Zones : SoapPrimitive.NullSkip;
			default:
				break;
		}
		return null;
	}

	public int getPropertyCount() {
		// Must match the indices handled by getPropertyInfo and getProperty, where only index 0
		// exists.
		return 1;
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "Zones";
				info.namespace = "https://services.caldeto.com/TC2/";
				break;
			default:break;
		}

	}

	
	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
	{
				if (obj == null)
			return;
			// Throws ClassCastException if obj is not an AttributeContainer; a container that is
			// not a SoapObject is kept as the source but loads no fields.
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
		if (info.name.equals("Zones"))
		{
								if (obj != null)
			{			
				// Conversion to the array type is left to the envelope, and a null value leaves
				// Zones unchanged.
				Zones = (ArrayOfZoneStatusInfoWithPartitionId)envelope.get(obj, ArrayOfZoneStatusInfoWithPartitionId.class, false);
			}
			// Returns true for a recognized name even when its value is null; loadFromSoap ignores
			// the result.
			return true;
		}
		return false;

	}
	
	public void setProperty(int index, Object value) {
		
		switch(index){
		case 0:
			break;
		default:
			break;
		}
	}

}
