/*
 * Models a result type that adds nothing of its own: the property count, property access, metadata
 * and loading all go straight to WebMethodResults.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;

public class ZoneBypassResults extends WebMethodResults implements Serializable {
	
	
	public ZoneBypassResults() {
		super();
	}

	
	
	public Object getProperty(int propertyIndex) {
		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount() {
		// Adding zero keeps the count equal to the parent's, so every index is the parent's to
		// answer.
		return super.getPropertyCount() + 0;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		super.getPropertyInfo(propertyIndex, properties, info);
	}	
	
	public void setProperty(int index, Object object) {
	}

	
    @Override
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope ctx) {
        // A null source returns before the parent is reached, so nothing is loaded.
        if (src == null) {
            return;
        }

        // The cast throws ClassCastException if the source is not an AttributeContainer.
        AttributeContainer obj = (AttributeContainer)src;
        
        
        
        super.loadFromSoap(obj, ctx);
        
		
    }


    @Override
	public boolean loadProperty(PropertyInfo property, SoapObject obj, ExtendedSoapSerializationEnvelope ctx) {
		String name = property.name;
		
		
		return super.loadProperty(property, obj, ctx);
	}
	
}
