/*
 * Extends the base web-method result with one array of EULA records. The array sits at the index
 * just past the base's own properties when written and is filled by name when read, with every
 * other property handed to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EULAResults extends WebMethodResults implements Serializable {

	/** 
	 * Property : EULAS Property Type ArrayOfEULA
	 */
	public ArrayOfEULA EULAS;
	
	/**
	 * XML-Serialization Parser . Sets the values from input XML object. 
	 */
	@Override
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope)
	{	
		if(source == null) {
			return;
		}
		
		AttributeContainer soapObject = (AttributeContainer)source;
		
	 	super.loadFromSoap(source, envelope);
	}
	@Override
	public void setProperty(int i, Object val)
	{
		// Properties are read-only; incoming values are ignored.
	}
	@Override
	public Object getProperty(int i)
	{
			// With a base count of N, index N is EULAS. A null array yields NullSkip, which the
			// serializer omits.
			if(i==super.getPropertyCount()){
				return EULAS!=null?EULAS:SoapPrimitive.NullSkip;	
			}
		return super.getProperty(i); 	
		
	}
	@Override
	public int getPropertyCount()
	{
		return super.getPropertyCount()+1;
			
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable h, PropertyInfo info)
	{
		
		if(index==super.getPropertyCount()){
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "EULAS";
			info.namespace = "https://services.example/TC2/";
		}	
		super.getPropertyInfo(index,h,info);
			
	}
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
		
    	Object obj = info.getValue();
	    	
	    	if(info.name.equals("EULAS")) 
	    	{	
	    		 
						// A null value returns true without touching EULAS, so an empty element
						// keeps any earlier array; otherwise the envelope builds an ArrayOfEULA
						// from it.
						if (obj != null){
							
							EULAS = (ArrayOfEULA)envelope.get(obj, ArrayOfEULA.class, false);
							
						}
				
				return true;
	    	}else 
	    	
	    		return super.loadProperty(info,soapObject,envelope);
	}
}
