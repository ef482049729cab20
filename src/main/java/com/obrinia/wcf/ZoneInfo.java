/*
 * Models a zone described entirely by XML attributes: five attributes and no element properties.
 * For writing, getAttributeInfo fills in name and value for indices 0 to 4. For reading,
 * loadFromSoap runs the usual property loop, in which loadProperty matches nothing, and then reads
 * each attribute by name from the source container. A missing attribute keeps the field's default.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;


public class ZoneInfo extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Transient, so the source reference does not survive Java serialization.
	 */
	private transient Object originalSource;
	
	// from attribute ZoneID
	public Integer ZoneID = 0;
	
	// from attribute ZoneDescription
	public String ZoneDescription;
	
	// from attribute MaskDisabled
	public Boolean MaskDisabled = false;
	
	// from attribute ZoneStatus
	public Integer ZoneStatus = 0;
	
	// from attribute PartitionID
	public Integer PartitionID = 0;
	
	
	public ZoneInfo() {
		super();
	}

	
	public Object getOriginalXmlSource() {
		return originalSource;
	}


	public void getAttribute(int index, AttributeInfo attributeInfo) {
	}

	public int getAttributeCount() {
	    // This count must match the index branches in getAttributeInfo: indices 0 to 4 are ZoneID,
	    // ZoneDescription, MaskDisabled, ZoneStatus and PartitionID.
	    return 5;
	}
	
	public void getAttributeInfo(int index, AttributeInfo attributeInfo) {

		
		if (index == 0) {
			attributeInfo.name = "ZoneID";
			attributeInfo.namespace = "";	
			// A null field leaves attributeInfo.value holding whatever it had before the call.
			if (ZoneID != null) {
					attributeInfo.value = ZoneID;
			}
			
		}

		
		
		
		if (index == 1) {
			attributeInfo.name = "ZoneDescription";
			attributeInfo.namespace = "";	
			if (ZoneDescription != null) {
					attributeInfo.value = ZoneDescription;
			}
			
		}

		
		
		
		if (index == 2) {
			attributeInfo.name = "MaskDisabled";
			attributeInfo.namespace = "";	
			if (MaskDisabled != null) {
					attributeInfo.value = MaskDisabled;
			}
			
		}

		
		
		
		if (index == 3) {
			attributeInfo.name = "ZoneStatus";
			attributeInfo.namespace = "";	
			if (ZoneStatus != null) {
					attributeInfo.value = ZoneStatus;
			}
			
		}

		
		
		
		if (index == 4) {
			attributeInfo.name = "PartitionID";
			attributeInfo.namespace = "";	
			if (PartitionID != null) {
					attributeInfo.value = PartitionID;
			}
			
		}

		
	}
	
	public void setAttribute(AttributeInfo attribute) {
	}


	public Object getProperty(int propertyIndex) {
		// No element properties exist, so the data travels only as attributes.
		return null;
	}

	public int getPropertyCount() {
	    return 0;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {

		
	}

	
	public void setProperty(int index, Object object) {
	}
	
    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope ctx) {
        if (src == null) {
            return;
        }

        AttributeContainer obj = (AttributeContainer)src;
        this.originalSource = obj;
        // The loop still walks the child elements, but loadProperty returns false for every name,
        // so only the attribute reads below set any fields.
        if (obj instanceof SoapObject) {
            SoapObject complexGroup = (SoapObject)obj;
            int propCount = complexGroup.getPropertyCount();
            for (int p = 0; p < propCount; p++) {
                PropertyInfo property = complexGroup.getPropertyInfo(p);
                loadProperty(property, complexGroup, ctx);
            }
        }
        
        // An absent attribute keeps the current value. For example, ZoneID stays 0 on a fresh
        // object.
        if (obj.hasAttribute("ZoneID")) {
            Object attribute = obj.getAttribute("ZoneID");
			if (attribute != null) {
				// Integer.parseInt throws NumberFormatException on text such as "3a". The load
				// then stops, and any fields already read keep their new values.
				this.ZoneID = Integer.parseInt(attribute.toString());
			}
		}
        if (obj.hasAttribute("ZoneDescription")) {
            Object attribute = obj.getAttribute("ZoneDescription");
			if (attribute != null) {
				this.ZoneDescription = attribute.toString();
			}
		}
        if (obj.hasAttribute("MaskDisabled")) {
            Object attribute = obj.getAttribute("MaskDisabled");
			if (attribute != null) {
				// Boolean.parseBoolean gives true only for "true" in any letter case. Text such as
				// "1" or "yes" becomes false, and it never throws.
				this.MaskDisabled = Boolean.parseBoolean(attribute.toString());
			}
		}
        if (obj.hasAttribute("ZoneStatus")) {
            Object attribute = obj.getAttribute("ZoneStatus");
			if (attribute != null) {
				this.ZoneStatus = Integer.parseInt(attribute.toString());
			}
		}
        if (obj.hasAttribute("PartitionID")) {
            Object attribute = obj.getAttribute("PartitionID");
			if (attribute != null) {
				this.PartitionID = Integer.parseInt(attribute.toString());
			}
		}
        
      
    }


	public boolean loadProperty(PropertyInfo property, SoapObject obj, ExtendedSoapSerializationEnvelope ctx) {
		String name = property.name;
		
		
		return false;
	}
	
}
