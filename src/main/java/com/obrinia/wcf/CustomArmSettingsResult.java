/*
 * Extends WebMethodResults with one nested CustomArmInfo. Reading tries the CustomArmDetails
 * element first and hands every other element to the base class. Writing appends the new property
 * after the base class's properties, so its index is always the base count.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomArmSettingsResult extends WebMethodResults implements Serializable
{

    /**
     * Stays null when the response lacks a non-null CustomArmDetails element.
     */
    public CustomArmInfo CustomArmDetails;
    
	public CustomArmSettingsResult()
	{
	}

	public void loadFromSoap (Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
       if ( inObj == null ) return;
       AttributeContainer soapNode = (AttributeContainer)inObj;

        super.loadFromSoap(inObj, __envelope);

	}

	public boolean loadProperty (PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

	    Object soapValue = propertyInfo.value;
	    
		if ( propertyInfo.name.equals("CustomArmDetails") )
		{
            if ( soapValue != null )
            {
                // The envelope's get produces the nested object for the CustomArmInfo class.
                this.CustomArmDetails = (CustomArmInfo)__envelope.get(soapValue, CustomArmInfo.class, false);
            } 
			return true;
		}

        return super.loadProperty(propertyInfo, soapObject, __envelope);
	}
	
    public Object getProperty (int propertyIndex)
    {
        // Index arithmetic: if the base class exposes 4 properties, indexes 0 to 3 go to it and
        // index 4 returns CustomArmDetails, with getPropertyCount reporting 5.
        if ( propertyIndex == super.getPropertyCount() + 0 )
        {
            if ( CustomArmDetails == null) return SoapPrimitive.NullSkip;
            return CustomArmDetails;
        }
        return super.getProperty(propertyIndex);
    }
    
    public int getPropertyCount()
    {
        int basePropertiesCount = super.getPropertyCount();
        return basePropertiesCount + 1;
    }
    
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
    {
        int basePropertiesCount = super.getPropertyCount();
        
        // Uses the same base-count offset as getProperty, so the type and the value for a given
        // index describe the same slot.
        if ( propertyIndex == basePropertiesCount + 0 )
        {
            propertyInfo.type = CustomArmInfo.class;
            propertyInfo.name = "CustomArmDetails";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
    }
        
    public void setProperty(int arg0, Object arg1)
    {
    }
}
