/*
 * Models a zone whose data is split in two. Five values travel as XML attributes: ZoneID,
 * ZoneDescription, ZoneStatus, PartitionID and CanBeBypassed. Four travel as child elements: two
 * alarm times plus ZoneTypeID and DeviceType. getAttributeInfo and getProperty/getPropertyInfo
 * expose each group by its own index for writing. loadFromSoap first feeds child elements to
 * loadProperty and then reads the attributes by name. The date fields move through the envelope's
 * shared date-time converter in both directions.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;

import unnamed.MiscUtils;

public class ZoneInfoEx extends AttributeContainer implements KvmSerializable, Serializable {
	/**
	 * Transient, so the source reference is lost across Java serialization.
	 */
	private transient Object originalSource;
	
	// from attribute ZoneID
	public Integer ZoneID = 0;
	
	// from attribute ZoneDescription
	public String ZoneDescription;
	
	// from attribute ZoneStatus
	public Integer ZoneStatus = 0;
	
	// from attribute PartitionID
	public Integer PartitionID = 0;
	
	// from attribute CanBeBypassed
	public Integer CanBeBypassed = 0;
	
	
	// from property AlarmTriggerTime
	public DateTime AlarmTriggerTime;
	
	// from property AlarmTriggerTimeLocalized
	public DateTime AlarmTriggerTimeLocalized;
	
	// from property ZoneTypeID
	public Integer ZoneTypeID = 0;
	
	// from property DeviceType
	public Integer DeviceType = 0;
	
	
	public ZoneInfoEx() {
		super();
	}

	
	public Object getOriginalXmlSource() {
		return originalSource;
	}


	public void getAttribute(int index, AttributeInfo attributeInfo) {
	}

	public int getAttributeCount() {
	    // This count must match the branches in getAttributeInfo.
	    return 5;
	}
	
	/**
	 * The index order here differs from ZoneInfo. Index 2 is ZoneStatus, and index 4 is
	 * CanBeBypassed, which is an Integer rather than a Boolean.
	 */
	public void getAttributeInfo(int index, AttributeInfo attributeInfo) {

		
		if (index == 0) {
			attributeInfo.name = "ZoneID";
			attributeInfo.namespace = "";	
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
			attributeInfo.name = "ZoneStatus";
			attributeInfo.namespace = "";	
			if (ZoneStatus != null) {
					attributeInfo.value = ZoneStatus;
			}
			
		}

		
		
		
		if (index == 3) {
			attributeInfo.name = "PartitionID";
			attributeInfo.namespace = "";	
			if (PartitionID != null) {
					attributeInfo.value = PartitionID;
			}
			
		}

		
		
		
		if (index == 4) {
			attributeInfo.name = "CanBeBypassed";
			attributeInfo.namespace = "";	
			// A null value leaves attributeInfo.value as it was before the call.
			if (CanBeBypassed != null) {
					attributeInfo.value = CanBeBypassed;
			}
			
		}

		
	}
	
	public void setAttribute(AttributeInfo attribute) {
	}


	public Object getProperty(int propertyIndex) {
		// Dates are written as text from the envelope's converter. A null date gives ksoap2's
		// NullNilElement, which writes a nil element instead of leaving the element out.
		if (propertyIndex == 0) {
			Object curObj = AlarmTriggerTime;
			return curObj == null ? SoapPrimitive.NullNilElement : ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime((DateTime)curObj);
		} else if (propertyIndex == 1) {
			Object curObj = AlarmTriggerTimeLocalized;
			return curObj == null ? SoapPrimitive.NullNilElement : ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime((DateTime)curObj);
		} else if (propertyIndex == 2) {
			// Integers are returned as is. A fresh object writes 0.
			return ZoneTypeID;
		} else if (propertyIndex == 3) {
			return DeviceType;
		} else {
			return null;
		}
	}

	public int getPropertyCount() {
		// This count must agree with the four index branches in getProperty and getPropertyInfo.
		return 4;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			// The type is declared as a string because getProperty hands out converted text, not a
			// DateTime.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AlarmTriggerTime";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AlarmTriggerTimeLocalized";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (propertyIndex == 2) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ZoneTypeID";
			info.namespace = "https://services.caldeto.com/TC2/";
		} else if (propertyIndex == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceType";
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
        // Attribute names and element names do not overlap, so loading elements first and
        // attributes second never overwrites one with the other.
        if (obj instanceof SoapObject) {
            SoapObject complexGroup = (SoapObject)obj;
            int propCount = complexGroup.getPropertyCount();
            for (int p = 0; p < propCount; p++) {
                PropertyInfo property = complexGroup.getPropertyInfo(p);
                loadProperty(property, complexGroup, ctx);
            }
        }
        
        if (obj.hasAttribute("ZoneID")) {
            Object attribute = obj.getAttribute("ZoneID");
			if (attribute != null) {
				// Integer.parseInt throws NumberFormatException on non-numeric text and ends the
				// load partway through.
				this.ZoneID = Integer.parseInt(attribute.toString());
			}
		}
        if (obj.hasAttribute("ZoneDescription")) {
            Object attribute = obj.getAttribute("ZoneDescription");
			if (attribute != null) {
				this.ZoneDescription = attribute.toString();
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
        if (obj.hasAttribute("CanBeBypassed")) {
            Object attribute = obj.getAttribute("CanBeBypassed");
			if (attribute != null) {
				// CanBeBypassed is parsed as an integer, so text such as "true" throws instead of
				// mapping to a number.
				this.CanBeBypassed = Integer.parseInt(attribute.toString());
			}
		}
        
		
    }


	public boolean loadProperty(PropertyInfo property, SoapObject obj, ExtendedSoapSerializationEnvelope ctx) {
		Object element = property.value;
		String name = property.name;
		// primitive property
		if (name.equals("AlarmTriggerTime")) {
	    	if (element != null) {
	    		if (element instanceof SoapPrimitive) {
	        		SoapPrimitive prim = (SoapPrimitive)element;
	        		// Text is turned into a DateTime by the envelope's converter. A value that is
	        		// already a DateTime is taken directly.
	        		if (prim.toString() != null) {
	        			this.AlarmTriggerTime =  ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(prim.toString());
	        		}
	        	} else if (element instanceof DateTime) {
					this.AlarmTriggerTime = (DateTime)element;
	        	}
	    	}
		    // A null element still counts as handled, and the date stays null.
		    return true;
		} else if (name.equals("AlarmTriggerTimeLocalized")) {
			if (element != null) {
				if (element instanceof SoapPrimitive) {
					SoapPrimitive prim = (SoapPrimitive)element;
					if (prim.toString() != null) {
						this.AlarmTriggerTimeLocalized =  ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(prim.toString());
					}
				} else if (element instanceof DateTime) {
					this.AlarmTriggerTimeLocalized = (DateTime)element;
				}
			}
			return true;
		} else if (name.equals("ZoneTypeID")) {
			if (element != null) {
				if (element instanceof SoapPrimitive) {
					SoapPrimitive prim = (SoapPrimitive)element;
					if (prim.toString() != null) {
						// MiscUtils.parseInteger handles the text. An Integer value is assigned
						// directly, and any other type keeps the old value.
						this.ZoneTypeID =  MiscUtils.parseInteger(prim);
					}
				} else if (element instanceof Integer) {
					this.ZoneTypeID = (Integer)element;
				}
			}
			return true;
		} else if (name.equals("DeviceType")) {
			if (element != null) {
				if (element instanceof SoapPrimitive) {
					SoapPrimitive prim = (SoapPrimitive)element;
					if (prim.toString() != null) {
						this.DeviceType =  MiscUtils.parseInteger(prim);
					}
				} else if (element instanceof Integer) {
					this.DeviceType = (Integer)element;
				}
			}
			return true;
		}
		
		// False for every other name, including the attribute names, because attributes are never
		// passed through this method.
		return false;
	}
	
}
