/*
 * Carries one security sub-action: a sub-action ID, a security system ID, a State code and an
 * optional list of bypassed zones, exchanged as SOAP through ksoap2's KvmSerializable contract.
 * Indexes 0 to 3 tie getProperty and getPropertyInfo to the count of 4 for writing. For reading,
 * loadFromSoap feeds each received child to loadProperty, which matches it by element name. The
 * three numeric fields default to 0, and ByPassZones stays null until a response supplies it.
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

public class SecuritySubAction extends AttributeContainer implements KvmSerializable, Serializable {
    public Long SubActionID;
    public Long SecuritySystemID;
    public Integer State;
    public ArrayOfInt ByPassZones;
    private transient Object originalXmlSource;

    public SecuritySubAction() {
        // The chained assignment sets both Long fields to 0L.
        SecuritySystemID = SubActionID = 0L;
        State = 0;
    }

    /** OriginalXmlSource */
    public Object getOriginalXmlSource() {
        return this.originalXmlSource;
    }

    /** Property Getter */
    @Override
    public Object getProperty(int pos) {
        if (pos == 0) {
            return this.SubActionID;
        }
        if (pos == 1) {
            return this.SecuritySystemID;
        }
        if (pos == 2) {
            return this.State;
        }
        if (pos == 3) {
            // A null zone list yields ksoap2's NullSkip marker instead of null.
            return this.ByPassZones == null ? SoapPrimitive.NullSkip : this.ByPassZones;
        }
        // Indexes past 3 give null.
        return null;
    }

    /** Property Count */
    @Override
    public int getPropertyCount() {
        return 4;
    }

    /** PropertyInfo */
    @Override
    public void getPropertyInfo(int pos, Hashtable __httpheader, PropertyInfo info) {
        if (pos == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SubActionID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SecuritySystemID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "State";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == 3) {
            // ByPassZones is declared with ksoap2's vector type rather than a scalar class.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "ByPassZones";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /** LoadFromSoap */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope paramEnvelope) {
        if (paramObj == null) {
        	return;
        }
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        // Kept as the raw node for getOriginalXmlSource; the field is transient, so Java
        // serialization drops it.
        this.originalXmlSource = (Object) soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject specialInstance = (SoapObject) soapObject;
            int arrayPos = 0;
            // Unknown child names make loadProperty return false, and that result is ignored here.
            for (int getCount = specialInstance.properties.size(); arrayPos < getCount; arrayPos += 1) {
            	PropertyInfo propInfo = specialInstance.getPropertyInfo(arrayPos);
            	// can throw an exception
                loadProperty(propInfo, specialInstance, paramEnvelope);
            }
        }
    }

    /** LoadProperty */
    public boolean loadProperty(PropertyInfo paramPropertyInfo,
    		SoapObject soapObject, ExtendedSoapSerializationEnvelope paramEnvelope) {
        Object value = paramPropertyInfo.value;

        // Names are compared case-sensitively, and a property whose name is null would throw
        // NullPointerException here.
        if (paramPropertyInfo.name.equals("SubActionID")) {

            if (value != null) {
            	if (value instanceof SoapPrimitive) {
            		SoapPrimitive primitive = (SoapPrimitive) value;
            	    if (primitive.toString() != null) {
                        // Numeric text is parsed with Long.valueOf, which throws
                        // NumberFormatException on anything non-numeric.
                        this.SubActionID = Long.valueOf(primitive.toString());
            	    }
                }
                else if (value instanceof Long) {
                    this.SubActionID = (Long) value;
                }
            }
            return true;
        }

        if (paramPropertyInfo.name.equals("SecuritySystemID")) {

            if (value != null) {
            	if (value instanceof SoapPrimitive) {
            		SoapPrimitive primitive = (SoapPrimitive) value;
            	    if (primitive.toString() != null) {
                        this.SecuritySystemID = Long.valueOf(primitive.toString());
            	    }
            	}
            	else if (value instanceof Long) {
                    this.SecuritySystemID =  (Long) value;
                }
            }
            return true;
        }

        if (paramPropertyInfo.name.equals("State")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        // Integer parsing of the primitive is delegated to MiscUtils.parseInteger,
                        // unlike the Long fields above.
                        this.State = MiscUtils.parseInteger(primitive);
                    }
                }
                else if (value instanceof Integer) {
                    // A boxed Integer is taken as it is; a value of any other type leaves State
                    // unchanged.
                    this.State =  (Integer) value;
                }
            }

            return true;
        }

        if (paramPropertyInfo.name.equals("ByPassZones")) {

            if (value != null) {
                // Converting the raw value into an ArrayOfInt is left to the envelope; a null
                // value keeps any earlier list in place.
                ArrayOfInt aoi = (ArrayOfInt) paramEnvelope.get(value, ArrayOfInt.class, false);
                this.ByPassZones = aoi;
            }

            return true;
        }
        // The name matches none of the four elements handled here.
        return false;
    }

    /**
     * Setting a value by index is ignored.
     */
    @Override
    public void setProperty(int pos, Object obj) {
        // not supported
    }
}
