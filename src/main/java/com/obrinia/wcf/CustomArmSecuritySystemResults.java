/*
 * Result type that adds no fields of its own: reading, writing and property metadata all pass
 * straight to WebMethodResults, so its property count and indexes equal the base class's.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class CustomArmSecuritySystemResults extends WebMethodResults implements Serializable
{

	public CustomArmSecuritySystemResults()
	{
	}

	public void loadFromSoap (Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
       if ( inObj == null ) return;
       // A non-null input that is not an AttributeContainer throws ClassCastException here before
       // the base class sees it; null returns without loading anything.
       AttributeContainer soapNode = (AttributeContainer)inObj;

        super.loadFromSoap(inObj, __envelope);

	}

	public boolean loadProperty (PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

	    Object soapValue = propertyInfo.value;
	    
        return super.loadProperty(propertyInfo, soapObject, __envelope);
	}
	
    public Object getProperty (int propertyIndex)
    {
        return super.getProperty(propertyIndex);
    }
    
    public int getPropertyCount()
    {
        int basePropertiesCount = super.getPropertyCount();
        // Adding zero keeps the count equal to the base count, the same offset scheme
        // CustomArmSettingsResult uses when it appends its own property.
        return basePropertiesCount + 0;
    }
    
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
    {
        int basePropertiesCount = super.getPropertyCount();
        
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);
    }
        
    public void setProperty(int arg0, Object arg1)
    {
    }
}
