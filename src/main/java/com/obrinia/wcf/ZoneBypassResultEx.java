/*
 * Models a SOAP result that adds one list property, ZoneBypassStatus, after whatever properties
 * WebMethodResults already defines. For writing, getPropertyCount, getProperty and getPropertyInfo
 * place the list at the first index past the parent's count. For reading, loadFromSoap hands the
 * source to the parent, and loadProperty takes the ZoneBypassStatus element and passes every other
 * name up to the parent.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;

public class ZoneBypassResultEx extends WebMethodResults implements Serializable {
	
	// from property ZoneBypassStatus
	public ArrayOfZoneBypassStatus ZoneBypassStatus;
	
	
	public ZoneBypassResultEx() {
		super();
	}

	
	
	public Object getProperty(int propertyIndex) {
		// The added property sits at the index equal to the parent's count. With a parent count of
		// 3, index 3 is the list and indices 0 to 2 still go to the parent.
		if (propertyIndex == super.getPropertyCount()) {
			Object curObj = ZoneBypassStatus;
			// A null list yields ksoap2's NullSkip marker, which makes the serializer leave the
			// element out instead of writing an empty one.
			return curObj == null ? SoapPrimitive.NullSkip : curObj;
		}
		return super.getProperty(propertyIndex);
	}

	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex == super.getPropertyCount()) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ZoneBypassStatus";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
		super.getPropertyInfo(propertyIndex, properties, info);
	}	
	
	public void setProperty(int index, Object object) {
	}

	
    @Override
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope ctx) {
        if (src == null) {
            return;
        }

        AttributeContainer obj = (AttributeContainer)src;
        
        
        
        super.loadFromSoap(obj, ctx);
        
			
    }


	public boolean loadProperty(PropertyInfo property, SoapObject obj, ExtendedSoapSerializationEnvelope ctx) {
		Object element = property.value;
		String name = property.name;
		// object property
		if (name.equals("ZoneBypassStatus")) {
	    	if (element != null) {
	    		// ctx.get converts the raw element into an ArrayOfZoneBypassStatus. A null element
	    		// leaves the field unchanged but still returns true, so the parent never sees this
	    		// name.
	    		this.ZoneBypassStatus = (ArrayOfZoneBypassStatus)ctx.get(element, ArrayOfZoneBypassStatus.class, false);
	    	}
		    return true;
		}
		
		return super.loadProperty(property, obj, ctx);
	}
	
}
