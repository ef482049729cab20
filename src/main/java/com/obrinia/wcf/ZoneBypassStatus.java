/*
 * Models one zone's bypass state as two integer element properties, ZoneID and ZoneStatus, both
 * defaulting to 0. Index 0 maps to ZoneID and index 1 to ZoneStatus in both getProperty and
 * getPropertyInfo, which are used when writing. loadFromSoap keeps the source object, then feeds
 * each child property of a SoapObject to loadProperty, which matches it by name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;

import unnamed.MiscUtils;

public class ZoneBypassStatus extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * The field is transient, so Java serialization drops it and getOriginalXmlSource returns null
	 * on a deserialized copy.
	 */
	private transient Object originalSource;
	
	// from property ZoneID
	public Integer ZoneID = 0;
	
	// from property ZoneStatus
	public Integer ZoneStatus = 0;
	
	
	
	public ZoneBypassStatus() {
		super();
	}

	
	public Object getOriginalXmlSource() {
		return originalSource;
	}



	
	
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return ZoneID;
		} else if (propertyIndex == 1) {
			return ZoneStatus;
		} else {
			// Any index other than 0 or 1 gives null here, and getPropertyInfo leaves the info
			// untouched for that index.
			return null;
		}
	}

	public int getPropertyCount() {
		return 2;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ZoneID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ZoneStatus";
			info.namespace = "https://services.caldeto.com/TC2/";
		}
	}	
	
	public void setProperty(int index, Object object) {
	}

	
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope ctx) {
        if (src == null) {
            return;
        }

        AttributeContainer obj = (AttributeContainer)src;
        this.originalSource = obj;
        // A container that is not a SoapObject keeps its source reference but loads no values, so
        // both fields stay at their defaults.
        if (obj instanceof SoapObject) {
            SoapObject complexGroup = (SoapObject)obj;
            int propCount = complexGroup.getPropertyCount();
            for (int p = 0; p< propCount; p++) {
                PropertyInfo property = complexGroup.getPropertyInfo(p);
                loadProperty(property, complexGroup, ctx);
            }
        }
        
		
    }


	public boolean loadProperty(PropertyInfo property, SoapObject obj, ExtendedSoapSerializationEnvelope ctx) {
		Object element = property.value;
		String name = property.name;
		// primitive property
		if (name.equals("ZoneID")) {
	    	// Text from a SoapPrimitive is parsed by MiscUtils.parseInteger. An Integer is
	    	// assigned as is. Any other type, or a null value, keeps the previous value.
	    	if (element != null) {
	    		if (element instanceof SoapPrimitive) {
	        		SoapPrimitive prim = (SoapPrimitive)element;
	        		if (prim.toString() != null) {
	        			this.ZoneID =  MiscUtils.parseInteger(prim);
	        		}
	        	} else if (element instanceof Integer) {
					this.ZoneID = (Integer)element;
	        	}
	    	}
		    return true;
		} else if (name.equals("ZoneStatus")) {
			if (element != null) {
				if (element instanceof SoapPrimitive) {
					SoapPrimitive prim = (SoapPrimitive)element;
					if (prim.toString() != null) {
						this.ZoneStatus =  MiscUtils.parseInteger(prim);
					}
				} else if (element instanceof Integer) {
					this.ZoneStatus = (Integer)element;
				}
			}
			return true;
		}
		
		// Unknown names return false, so a caller can tell which elements were not consumed.
		return false;
	}
	
}
