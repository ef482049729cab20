/*
 * Serializable ksoap2 type with no fields: loadFromSoap records the node and walks its child
 * elements, but loadProperty recognizes none of them, so it ignores every child.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class DateTimeOffset extends AttributeContainer implements KvmSerializable, Serializable
{
   /**
    * Transient, so Java serialization drops it and getOriginalXmlSource then returns null.
    */
   private transient Object __source; 

    
    public Object getOriginalXmlSource() 
    { 
       return __source; 
    }

	public DateTimeOffset ()
	{
	}

	public void loadFromSoap (Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
       if ( inObj == null ) return;
       // Input that is not an AttributeContainer throws ClassCastException; null input returns
       // early and leaves the source unset.
       AttributeContainer soapNode = (AttributeContainer)inObj;

      __source = soapNode; 

       if ( soapNode instanceof SoapObject )
       {
           SoapObject soapObject = (SoapObject)soapNode;

           int propertyCount = soapObject.properties.size();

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
	    
		// Returning false for every name leaves all incoming elements unhandled.
		return false;
	}
	
    public Object getProperty (int propertyIndex)
    {
        return null;
    }
    
    public int getPropertyCount()
    {
        // With a count of zero, writers asking by index get nothing, and getProperty returns null
        // for any index.
        return 0;
        
    }
    
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
    {
    }
        
    public void setProperty(int arg0, Object arg1)
    {
    }
}
