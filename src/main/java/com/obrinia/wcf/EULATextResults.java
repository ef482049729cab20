/*
 * Extends the base web-method result with one nested EULA text object. The object sits just past
 * the base's own properties when written and is filled by name when read, with every other
 * property handed to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EULATextResults extends WebMethodResults implements Serializable {

	/** 
	 * Property : elText Property Type EULAText
	 */
	public EULAText elText;
	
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
			if(i==super.getPropertyCount()){
				// A null elText returns NullSkip so the element is omitted when written.
				return elText!=null?elText:SoapPrimitive.NullSkip;	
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
			// The type is the EULAText class itself rather than a primitive or vector type, so the
			// nested element is described as a complex object.
			info.type = EULAText.class;
			info.name = "elText";
			info.namespace = "https://services.example/TC2/";
		}	
		super.getPropertyInfo(index,h,info);
			
	}
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) 
	{
		
    	Object obj = info.getValue();
	    	
	    	if(info.name.equals("elText")) 
	    	{	
	    		 
						// A null value returns true without changing elText; otherwise the
						// envelope builds an EULAText from it.
						if (obj != null){
							
							elText = (EULAText)envelope.get(obj, EULAText.class, false);
							
						}
				
				return true;
	    	}else 
	    	
	    		return super.loadProperty(info,soapObject,envelope);
	}
}
