/*
 * Maps one ksoap2 XML node to three public fields and back. loadFromSoap keeps the node, then
 * feeds each child element to loadProperty, which matches it by element name and fills ArmMode,
 * ArmDelay or ZonesList; it skips names it does not know. For writing, getPropertyCount,
 * getPropertyInfo and getProperty describe the same three slots by index 0 to 2, so the index
 * order in the last two must stay in step.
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

public class CustomArmInfo extends AttributeContainer implements KvmSerializable, Serializable 
{
   /**
    * Holds the node last passed to loadFromSoap; because it is transient, Java serialization does
    * not keep it, so a deserialized copy returns null from getOriginalXmlSource.
    */
   private transient Object __source; 

    /**
     * Both integers start at 0 and keep that value when the element is absent, null or of a type
     * not handled below.
     */
    public Integer ArmMode = 0;
    public Integer ArmDelay = 0;
    public ArrayOfZoneWithBypassInfo ZonesList;
    
    public Object getOriginalXmlSource() 
    { 
       return __source; 
    }

	public CustomArmInfo ()
	{
	}

	public void loadFromSoap (Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
       if ( inObj == null ) return;
       // A non-null input that is not an AttributeContainer fails here with a ClassCastException;
       // a node that is not a SoapObject is stored but fills no fields.
       AttributeContainer soapNode = (AttributeContainer)inObj;

      __source = soapNode; 

       if ( soapNode instanceof SoapObject )
       {
           SoapObject soapObject = (SoapObject)soapNode;

           int propertyCount = soapObject.properties.size();

		   // Children are handled in document order, so if the same element name appears twice,
		   // the later non-null value wins.
		   for ( int i = 0; i < propertyCount; i++ )
		   {
               if ( loadProperty(soapObject.getPropertyInfo(i), soapObject, __envelope) )
               {
					continue;
               }
			}
		}
	}

	public boolean loadProperty (PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

	    Object soapValue = propertyInfo.value;
	    
		if ( propertyInfo.name.equals("ArmMode") )
		{
            if ( soapValue != null )
            {
               // Text values go through MiscUtils.parseInteger, while a value that is already an
               // Integer is taken as is.
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                     this.ArmMode = MiscUtils.parseInteger(soapPrimitive);
                  }
               }
                else if ( soapValue instanceof Integer ) 
               {
                   this.ArmMode = (Integer)soapValue;
               }
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("ArmDelay") )
		{
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                     this.ArmDelay = MiscUtils.parseInteger(soapPrimitive);
                  }
               }
                else if ( soapValue instanceof Integer ) 
               {
                   this.ArmDelay = (Integer)soapValue;
               }
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("ZonesList") )
		{
            if ( soapValue != null )
            {
                // The envelope's get builds the nested array for the target class; this method
                // does not parse it.
                this.ZonesList = (ArrayOfZoneWithBypassInfo)__envelope.get(soapValue, ArrayOfZoneWithBypassInfo.class, false);
            } 
			return true;
		}

		return false;
	}
	
    public Object getProperty (int propertyIndex)
    {
        if ( propertyIndex == 0 )
        {
            return ArmMode;
        }
        else if ( propertyIndex == 1 )
        {
            return ArmDelay;
        }
        else if ( propertyIndex == 2 )
        {
            // A missing list is returned as the ksoap2 NullSkip marker so the ZonesList element is
            // left out of the written XML instead of being written as null.
            if ( ZonesList == null) return SoapPrimitive.NullSkip;
            return ZonesList;
        }
        return null;
    }
    
    public int getPropertyCount()
    {
        return 3;
    }
    
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
    {
        if ( propertyIndex == 0 )
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "ArmMode";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 1 )
        {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "ArmDelay";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 2 )
        {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "ZonesList";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
    }
        
    public void setProperty(int arg0, Object arg1)
    {
    }
}
