/*
 * Models a zone summary as three element properties: ZoneID, ZoneDescription and PartitionID.
 * Indices 0 to 2 line up in getProperty and getPropertyInfo for writing. loadFromSoap keeps the
 * source and passes each child property of a SoapObject to loadProperty, which matches it by name.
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

public class ZoneList extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Transient, so getOriginalXmlSource returns null after Java deserialization.
	 */
	private transient Object originalSource;
	
	// from property ZoneID
	public Integer ZoneID = 0;
	
	// from property ZoneDescription
	public String ZoneDescription;
	
	// from property PartitionID
	public Integer PartitionID = 0;
	
	
	public ZoneList() {
		super();
	}

	
	public Object getOriginalXmlSource() {
		return originalSource;
	}



	
	
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return ZoneID;
		} else if (propertyIndex == 1) {
			Object curObj = ZoneDescription;
			// A null description gives NullSkip, so that element is left out when writing. ZoneID
			// and PartitionID are always returned and write 0 when unset.
			return curObj == null ? SoapPrimitive.NullSkip : curObj;
		} else if (propertyIndex == 2) {
			return PartitionID;
		} else {
			return null;
		}
	}

	public int getPropertyCount() {
		// This count must match the three index branches above and below.
		return 3;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ZoneID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ZoneDescription";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PartitionID";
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
        // A source that is not a SoapObject loads nothing and leaves the defaults in place.
        if (obj instanceof SoapObject) {
            SoapObject complexGroup = (SoapObject)obj;
            int propCount = complexGroup.getPropertyCount();
            for (int p = 0; p < propCount; p++) {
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
	    	if (element != null) {
	    		if (element instanceof SoapPrimitive) {
	        		SoapPrimitive prim = (SoapPrimitive)element;
	        		// MiscUtils.parseInteger reads the primitive's text. An Integer is assigned
	        		// directly, and other types keep the previous value.
	        		if (prim.toString() != null) {
	        			this.ZoneID =  MiscUtils.parseInteger(prim);
	        		}
	        	} else if (element instanceof Integer) {
					this.ZoneID = (Integer)element;
	        	}
	    	}
		    return true;
		} else if (name.equals("ZoneDescription")) {
			if (element != null) {
				if (element instanceof SoapPrimitive) {
					SoapPrimitive prim = (SoapPrimitive)element;
					if (prim.toString() != null) {
						// The primitive's text is taken as the description.
						this.ZoneDescription = prim.toString();
					}
				} else if (element instanceof String) {
					this.ZoneDescription = (String)element;
				} else {
					// Any other non-null type, such as a nested SoapObject, becomes an empty
					// string instead of keeping the old value. The integer fields behave
					// differently and keep theirs.
					this.ZoneDescription = "";
				}
			}
			return true;
		} else if (name.equals("PartitionID")) {
			if (element != null) {
				if (element instanceof SoapPrimitive) {
					SoapPrimitive prim = (SoapPrimitive)element;
					if (prim.toString() != null) {
						this.PartitionID =  MiscUtils.parseInteger(prim);
					}
				} else if (element instanceof Integer) {
					this.PartitionID = (Integer)element;
				}
			}
			return true;
		}
		
		// Unmatched names return false so the caller can see they were not loaded.
		return false;
	}
	
}
