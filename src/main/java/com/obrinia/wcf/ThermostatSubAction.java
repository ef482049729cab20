/*
 * Carries one sub-action for a thermostat: two Long identifiers and four Integer settings, as a
 * ksoap2 serializable object. loadFromSoap stores the incoming node and passes each child property
 * to loadProperty, which picks the field by the child's name and parses its text. For output the
 * serializer reads six slots through getPropertyCount, getPropertyInfo and getProperty, and those
 * must agree on which index holds which field. Any child that is missing, null or of an unexpected
 * type leaves its field at zero.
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

public class ThermostatSubAction extends AttributeContainer implements KvmSerializable,Serializable{
	/**
	 * The node last passed to loadFromSoap. It is transient, so it does not survive Java
	 * serialization and getOriginalXmlSource then returns null.
	 */
	private transient Object __source;  
	public Long SubActionID = 0L;
	public Long ThermostatID = 0L;
	public Integer Mode = 0 ;
	public Integer FanMode = 0 ;
	public Integer HeatSetPoint = 0 ;
	public Integer CoolSetPoint = 0 ;


	//*///////////////////////////////////////////////////////////
	//   SOAP  Serialization Implementations
	//*///////////////////////////////////////////////////////////
	public Object getOriginalXmlSource(){ return this.__source; }
 
	@Override
	public void setProperty(int propertyIndex, Object value) {}
	
	/**
	 * Null input returns at once; non-AttributeContainer input throws ClassCastException at the
	 * cast. Only a SoapObject supplies children, so any other container changes nothing but the
	 * stored source.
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
	            // The result is not checked, so children with unknown names are skipped.
	            this.loadProperty(info, soapObj, serializationEnv);
	        }
			
		}
	}

	/**
	 * Returns true for each of the six known names, matched case-sensitively, whether or not a
	 * value was assigned, and false for anything else. A value already boxed as Long or Integer is
	 * taken as is; a SoapPrimitive is parsed from its text.
	 */
	public boolean loadProperty(PropertyInfo info,SoapObject soapObject,ExtendedSoapSerializationEnvelope serializationEnv)
    {
		Object obj = info.value;
		if (info.name.equals("SubActionID")) { 
			if (obj!= null) { 								
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						// Long.valueOf accepts only a whole number, e.g. "7" gives 7, while "7.5"
						// or an empty string throws NumberFormatException and stops the remaining
						// children from loading.
						this.SubActionID =Long.valueOf( j.toString()); 
					}                                 
				}                             
				else if(obj instanceof Long) {
					this.SubActionID =(Long) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("ThermostatID")) { 
			if (obj!= null) { 								
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.ThermostatID =Long.valueOf( j.toString()); 
					}                                 
				}                             
				else if(obj instanceof Long) {
					this.ThermostatID =(Long) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("Mode")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						// Integer settings are parsed by MiscUtils.parseInteger from the
						// SoapPrimitive itself.
						this.Mode = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.Mode =(Integer) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("FanMode")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.FanMode = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.FanMode =(Integer) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("HeatSetPoint")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.HeatSetPoint = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.HeatSetPoint =(Integer) obj; 
				}
			}
			return true;
		}
		else if (info.name.equals("CoolSetPoint")) { 
			if (obj!= null) { 							
				if (obj instanceof SoapPrimitive) 
				{
					SoapPrimitive j =(SoapPrimitive) obj; 
					if(j.toString() != null) 
					{ 
						this.CoolSetPoint = MiscUtils.parseInteger(j); 
					}                                 
				}                             
				else if(obj instanceof Integer) {
					this.CoolSetPoint =(Integer) obj; 
				}
			}
			return true;
		}

        // No match: nothing changes and the caller is told the name was not consumed.
        return false;

    }
 
    @Override
    public int getPropertyCount()
    {
        // Six slots, indexes 0 to 5, matching the branches of getProperty and getPropertyInfo.
        return 6;
    }
		
	@Override
	public Object getProperty(int propertyIndex) {
		// Unlike ThermostatSchedule, no slot here uses NullSkip, so a null field is returned as
		// null.
		if(propertyIndex==0){ 
			return this.SubActionID;
		}
		else if(propertyIndex==1){ 
			return this.ThermostatID;
		}
		else if(propertyIndex==2){ 
			return this.Mode;
		}
		else if(propertyIndex==3){ 
			return this.FanMode;
		}
		else if(propertyIndex==4){ 
			return this.HeatSetPoint;
		}
		else if(propertyIndex==5){ 
			return this.CoolSetPoint;
		}
		// Indexes outside 0 to 5 yield null.
		return null;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info)
	{
		// The order here must match getProperty: SubActionID at 0, ThermostatID at 1, then the
		// four Integer settings.
		if(propertyIndex==0){ 				  
			info.type = PropertyInfo.LONG_CLASS;  
			info.name = "SubActionID";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==1){ 				  
			info.type = PropertyInfo.LONG_CLASS;  
			info.name = "ThermostatID";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==2){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "Mode";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==3){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "FanMode";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==4){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "HeatSetPoint";
			info.namespace="https://services.example/soap/";
		}
		else if(propertyIndex==5){ 				  
			info.type = PropertyInfo.INTEGER_CLASS;  
			info.name = "CoolSetPoint";
			info.namespace="https://services.example/soap/";
		}
	}
}
