/*
 * Holds eight account, location and device identifiers read from a SOAP response and exposes them
 * to ksoap2 by index. getProperty and getPropertyInfo must agree on the same index order, 0 to 7,
 * with getPropertyCount fixed at 8. loadFromSoap records the raw source and feeds each child
 * element to loadProperty. loadProperty matches names exactly and either converts the value from a
 * SoapPrimitive's text or takes it as an already typed object.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

@SuppressWarnings("unused")
public class TC2Data
	extends AttributeContainer

	implements KvmSerializable, Serializable
 {
    /**
     * Raw object last given to loadFromSoap and returned by getOriginalXmlSource. It is transient,
     * so Java serialization leaves it out and it is null after deserialization.
     */
    private transient Object __source=null;

	public Long AccountId;
	public String AccountName;
	public Long LocationId;
	public String LocationName;
	public Long CEID;
	public Long CsCEID;
	public Long DeviceId;
	public Integer ContentServiceLevelID;


    /**
     * Numeric fields start at zero, so a field the response never carries, or carries empty, still
     * reads as 0. The two name strings start null.
     */
    public TC2Data() {
		this.AccountId = (long)0;
		this.LocationId = (long)0;
		this.CEID = (long)0;
		this.CsCEID = (long)0;
		this.DeviceId = (long)0;
		this.ContentServiceLevelID = (int)0;
	}

	public Object getOriginalXmlSource() {
		return this.__source;
	}
	
    /**
     * Numbers are returned as they are and can be null if a caller sets them so. A null name
     * becomes the NullSkip marker, and an index outside 0 to 7 yields null.
     */
    @Override
    public Object getProperty(int index) {
		if (index == 0) {
            Object value = AccountId;
            return value;
		}
		if (index == 1) {
            Object value = AccountName;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 2) {
            Object value = LocationId;
            return value;
		}
		if (index == 3) {
            Object value = LocationName;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 4) {
            Object value = CEID;
            return value;
		}
		if (index == 5) {
            Object value = CsCEID;
            return value;
		}
		if (index == 6) {
            Object value = DeviceId;
            return value;
		}
		if (index == 7) {
            Object value = ContentServiceLevelID;
            return value;
		}

		return null;
	}

	@Override
    public int getPropertyCount() {
		return 8;
	}

	/**
	 * Fills only the PropertyInfo type, name and namespace for the matching index. An index
	 * outside 0 to 7 leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "AccountId";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AccountName";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 2) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "LocationId";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LocationName";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 4) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "CEID";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 5) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "CsCEID";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 6) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceId";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ContentServiceLevelID";
			info.namespace= "https://soap.example/ns/";
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1)  {
	}

	/**
	 * A null source is ignored. Any other object that is not an AttributeContainer fails the cast
	 * with ClassCastException.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}

		AttributeContainer soap = (AttributeContainer) source;
		 
		// The source is kept even when it is not a SoapObject, in which case no field is loaded.
		this.__source = source;

		if (source instanceof SoapObject) {
		    SoapObject soapObject=(SoapObject)source;
		    int size = soapObject.properties.size();
		    // Children are read in document order and loadProperty's result is dropped, so unknown
		    // element names are skipped. A name seen twice leaves the later value.
		    for(int i=0;i<size;i++ ){
		         PropertyInfo propertyInfo=soapObject.getPropertyInfo(i);
		         loadProperty(propertyInfo, soapObject, envelope);
		    }
		}
	}

	/**
	 * Returns true whenever the element name matches one of the eight fields, even if nothing was
	 * assigned, and false for any other name. A null value, or a numeric value that is neither a
	 * SoapPrimitive nor the field's boxed type, leaves the field as it was.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object value = propertyInfo.value;
		if (propertyInfo.name.equals("AccountId")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
					 	if( primitive.toString() != null){
						// The primitive's text is parsed as a decimal long, so "42" gives 42,
						// while non-numeric text throws NumberFormatException out of the load.
						this.AccountId = new Long(primitive.toString());
					}
				} else if (value instanceof Long){
					this.AccountId = (Long) value;
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("AccountName")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.AccountName = primitive.toString();
					}
				} else if (value instanceof String) {
					this.AccountName = (String) value;
				} else {
				// Unlike the numeric fields, a value of any other type clears the name to an empty
				// string instead of keeping the old one.
				this.AccountName = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("LocationId")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
					 	if( primitive.toString() != null){
						this.LocationId = new Long(primitive.toString());
					}
				} else if (value instanceof Long){
					this.LocationId = (Long) value;
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("LocationName")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.LocationName = primitive.toString();
					}
				} else if (value instanceof String) {
					this.LocationName = (String) value;
				} else {
				this.LocationName = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("CEID")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
					 	if( primitive.toString() != null){
						this.CEID = new Long(primitive.toString());
					}
				} else if (value instanceof Long){
					this.CEID = (Long) value;
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("CsCEID")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
					 	if( primitive.toString() != null){
						this.CsCEID = new Long(primitive.toString());
					}
				} else if (value instanceof Long){
					this.CsCEID = (Long) value;
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("DeviceId")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
					 	if( primitive.toString() != null){
						this.DeviceId = new Long(primitive.toString());
					}
				} else if (value instanceof Long){
					this.DeviceId = (Long) value;
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("ContentServiceLevelID")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						// The integer comes from MiscUtils.parseInteger rather than from a direct
						// parse like the long fields.
						this.ContentServiceLevelID = MiscUtils.parseInteger(primitive);
					}
				} else if (value instanceof Integer) {
					this.ContentServiceLevelID = (Integer) value;
				}
			}
			return true;
        }

		return false;
    }

}
