/*
 * Holds one thermostat's schedule as a ksoap2 serializable object: an ID, a set-point list and
 * four integer threshold fields. Reading goes through loadFromSoap, which keeps the incoming node
 * and hands each child property to loadProperty, where the child's name picks the field to fill.
 * Writing goes the other way: the serializer asks getPropertyCount for the number of slots, then
 * getPropertyInfo for each index's name, type and namespace and getProperty for its value. The
 * index order in those two methods must therefore stay in step. Numeric fields start at zero and
 * keep that value for any child that is missing or null.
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

public class ThermostatSchedule extends AttributeContainer implements KvmSerializable,Serializable{
	/**
	 * The node last passed to loadFromSoap. It is transient, so Java serialization drops it and
	 * getOriginalXmlSource returns null on a deserialized copy.
	 */
	private transient Object __source;  
	public Long ThermostatID = 0L;
	public ArrayOfScheduleInfo SetPoints;
	public Integer HighThresholdValue = 0 ;
	public Integer LowThresholdValue = 0 ;
	public Integer HighThresholdStatus = 0 ;
	public Integer LowThresholdStatus = 0 ;


	//*///////////////////////////////////////////////////////////
	//   SOAP  Serialization Implementations
	//*///////////////////////////////////////////////////////////
	public Object getOriginalXmlSource(){ return this.__source; }
 
	@Override
	public void setProperty(int propertyIndex, Object value) {}
	
	/**
	 * Returns at once on null; otherwise the cast throws ClassCastException for input that is not
	 * an AttributeContainer. Only a SoapObject has children to walk; any other container is stored
	 * as the source and the fields stay unchanged.
	 */
	public void loadFromSoap(Object input,ExtendedSoapSerializationEnvelope serializationEnv) {  
		if (input == null) {return;}
		AttributeContainer inObj=(AttributeContainer)input;
		this.__source = inObj; 
		if (inObj instanceof SoapObject)
		{
	        SoapObject soapObj=(SoapObject)inObj;
	        int size = soapObj.properties.size();
	        for (int i=0;i< size;i++)
	        {      
	            PropertyInfo info =soapObj.getPropertyInfo(i);
	            // The boolean result is ignored, so children with unrecognised names are passed
	            // over without error.
	            this.loadProperty(info, soapObj, serializationEnv);
	        }
			
		}
	}

	/**
	 * Returns true when info.name is one of the six known names, matched case-sensitively, even if
	 * nothing gets assigned because the value is null or of another type. Returns false for any
	 * other name. The value may arrive as raw text in a SoapPrimitive or already boxed as Long or
	 * Integer.
	 */
	public boolean loadProperty(PropertyInfo info,SoapObject soapObject,ExtendedSoapSerializationEnvelope serializationEnv)
    {
		Object obj = info.value;
		if (info.name.equals("ThermostatID")) { 
			if (obj!= null) { 								
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						// Long.valueOf throws NumberFormatException on text that is not a whole
						// number, e.g. "42" gives 42 but "42.0" throws, and the exception leaves
						// loadFromSoap with later children unread.
						this.ThermostatID =Long.valueOf( j.toString()); 
					}                                 
				}                             
				else if(obj instanceof Long) {
					this.ThermostatID =(Long) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("SetPoints")) { 
			if (obj!= null) {
				// The nested node is turned into an ArrayOfScheduleInfo by the envelope, given the
				// target class; a null value leaves SetPoints as it was.
				this.SetPoints = (ArrayOfScheduleInfo)serializationEnv.get(obj,ArrayOfScheduleInfo.class,false);
			}
			return true;
		}
		else if (info.name.equals("HighThresholdValue")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						// Integer fields are parsed through MiscUtils.parseInteger, which takes
						// the SoapPrimitive itself rather than its text.
						this.HighThresholdValue = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.HighThresholdValue =(Integer) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("LowThresholdValue")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.LowThresholdValue = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.LowThresholdValue =(Integer) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("HighThresholdStatus")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.HighThresholdStatus = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.HighThresholdStatus =(Integer) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("LowThresholdStatus")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.LowThresholdStatus = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.LowThresholdStatus =(Integer) obj; 
				}
			}
			return true;
		}

        // Unknown name: no field is touched and the caller is told the property was not consumed.
        return false;

    }
 
    @Override
    public int getPropertyCount()
    {
        // Must equal one more than the highest index handled below; indexes 0 to 5 are mapped
        // here.
        return 6;
    }
		
	@Override
	public Object getProperty(int propertyIndex) {
		if(propertyIndex==0){ 
			return this.ThermostatID;
		}
		else if(propertyIndex==1){ 
			// A missing list is returned as SoapPrimitive.NullSkip, the ksoap2 marker for leaving
			// an element out of the output, instead of as null.
			if (this.SetPoints==null) {
				return SoapPrimitive.NullSkip ;
			}
			else
			{
				return this.SetPoints;
			}
		}
		else if(propertyIndex==2){ 
			return this.HighThresholdValue;
		}
		else if(propertyIndex==3){ 
			return this.LowThresholdValue;
		}
		else if(propertyIndex==4){ 
			return this.HighThresholdStatus;
		}
		else if(propertyIndex==5){ 
			return this.LowThresholdStatus;
		}
		// Any index outside 0 to 5 yields null.
		return null;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		if(propertyIndex==0){ 				  
			// Index 0 here must name the same field that getProperty returns for index 0, and
			// likewise for every other index.
			info.type = PropertyInfo.LONG_CLASS;  
			info.name = "ThermostatID";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==1){ 				  
			// SetPoints is declared with the generic vector type rather than with
			// ArrayOfScheduleInfo.
			info.type = PropertyInfo.VECTOR_CLASS;  
			info.name = "SetPoints";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==2){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "HighThresholdValue";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==3){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "LowThresholdValue";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==4){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "HighThresholdStatus";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==5){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "LowThresholdStatus";
			info.namespace="https://services.example/soap/";
		}
	}
}
