/*
 * Holds six text fields of a token response decoded from SOAP and exposes them to ksoap2 by index.
 * getProperty and getPropertyInfo use the same order, 0 to 5, and getPropertyCount is fixed at 6.
 * loadFromSoap keeps the raw source and passes each child element to loadProperty, which copies
 * text into the field of the same name. Every field stays a string, so expiry is kept as received
 * and not parsed.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("unused")
public class TCCAuthtokenResponse
	extends AttributeContainer

	implements KvmSerializable, Serializable
 {
    /**
     * Raw object from the latest loadFromSoap, handed back by getOriginalXmlSource. Being
     * transient, it is dropped by Java serialization.
     */
    private transient Object __source=null;

	public String access_token;
	public String token_type;
	public String expiry;
	public String refresh_token;
	public String scope;
	public String additionalinfo;


    /**
     * All fields start null, so before loading getProperty returns the NullSkip marker for each
     * index.
     */
    public TCCAuthtokenResponse() {
	}

	public Object getOriginalXmlSource() {
		return this.__source;
	}
	
    /**
     * Any null field maps to the library's NullSkip marker instead of null. An index outside 0 to
     * 5 returns null.
     */
    @Override
    public Object getProperty(int index) {
		if (index == 0) {
            Object value = access_token;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 1) {
            Object value = token_type;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 2) {
            Object value = expiry;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 3) {
            Object value = refresh_token;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 4) {
            Object value = scope;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}
		if (index == 5) {
            Object value = additionalinfo;

            return (value == null)?SoapPrimitive.NullSkip:value;

		}

		return null;
	}

	@Override
    public int getPropertyCount() {
		return 6;
	}

	/**
	 * Each of the six indexes is declared a string in the shared namespace. Other indexes leave
	 * info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "access_token";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "token_type";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "expiry";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "refresh_token";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "scope";
			info.namespace= "https://soap.example/ns/";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "additionalinfo";
			info.namespace= "https://soap.example/ns/";
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1)  {
	}

	/**
	 * A null source is ignored, and a source that is not an AttributeContainer throws
	 * ClassCastException at the cast. Only a SoapObject has its children loaded.
	 */
	public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}

		AttributeContainer soap = (AttributeContainer) source;
		 
		this.__source = source;

		if (source instanceof SoapObject) {
		    SoapObject soapObject=(SoapObject)source;
		    int size = soapObject.properties.size();
		    // Elements are handled in order, so a repeated name keeps its last value. Names that
		    // loadProperty does not know are dropped silently.
		    for(int i=0;i<size;i++ ){
		         PropertyInfo propertyInfo=soapObject.getPropertyInfo(i);
		         loadProperty(propertyInfo, soapObject, envelope);
		    }
		}
	}

	/**
	 * Gives true when the name matches one of the six fields, whether or not a value was stored,
	 * and false otherwise. For a SoapPrimitive the field takes its text, for a String the string
	 * itself, and for any other non-null object the empty string. A null value leaves the field
	 * unchanged.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object value = propertyInfo.value;
		if (propertyInfo.name.equals("access_token")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.access_token = primitive.toString();
					}
				} else if (value instanceof String) {
					this.access_token = (String) value;
				} else {
				this.access_token = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("token_type")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.token_type = primitive.toString();
					}
				} else if (value instanceof String) {
					this.token_type = (String) value;
				} else {
				this.token_type = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("expiry")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.expiry = primitive.toString();
					}
				} else if (value instanceof String) {
					this.expiry = (String) value;
				} else {
				this.expiry = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("refresh_token")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.refresh_token = primitive.toString();
					}
				} else if (value instanceof String) {
					this.refresh_token = (String) value;
				} else {
				this.refresh_token = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("scope")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.scope = primitive.toString();
					}
				} else if (value instanceof String) {
					this.scope = (String) value;
				} else {
				this.scope = "";				
				}
			}
			return true;
        }
		if (propertyInfo.name.equals("additionalinfo")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					 SoapPrimitive primitive = (SoapPrimitive) value;
 					 	if( primitive.toString() != null){
						this.additionalinfo = primitive.toString();
					}
				} else if (value instanceof String) {
					this.additionalinfo = (String) value;
				} else {
				// As with the other five fields, a value of another type, such as a SoapObject,
				// yields "" rather than keeping the previous text.
				this.additionalinfo = "";				
				}
			}
			return true;
        }

		return false;
    }

}
