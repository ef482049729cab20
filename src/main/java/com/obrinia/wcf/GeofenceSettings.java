/*
 * Carries one geofence's settings (status code, latitude, longitude, radius and ID string) and
 * maps them both ways to SOAP properties at fixed indexes 0 to 4. When writing, getProperty and
 * getPropertyInfo must agree index by index on value, type and name. When reading, loadFromSoap
 * walks the reply's child properties in order and hands each to loadProperty, which matches by
 * name. The order in the reply therefore does not matter, and a repeated name ends with its last
 * value.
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

public class GeofenceSettings extends AttributeContainer implements KvmSerializable, Serializable {
    /**
     * Element this object was last loaded from. Being transient, it is not kept by Java
     * serialization, so it is null after deserializing or before any load.
     */
    private transient Object __source;
    public Integer GeofenceStatus;
    public Double Latitude;
    public Double Longitude;
    public Double Radius;
    public String GeofenceID;
    /**
     * Numeric fields start at zero, so on a fresh object getProperty returns a number, not null,
     * for indexes 0 to 3. GeofenceID stays null until loaded.
     */
    public GeofenceSettings() {
        this.GeofenceStatus = 0;
        this.Latitude = 0.0;
        this.Longitude = 0.0;
        this.Radius = 0.0;
    }
    public Object getOriginalXmlSource() {
        return __source;
    }
    @Override
    public Object getProperty(int i) {
        if(i == 0) return this.GeofenceStatus;
        if(i == 1) return this.Latitude;
        if(i == 2) return this.Longitude;
        if(i == 3) return this.Radius;
        // A null ID is returned as SoapPrimitive.NullSkip, so ksoap2 leaves the element out when
        // writing.
        if(i == 4) {
            if(this.GeofenceID == null)
                return SoapPrimitive.NullSkip;
            return this.GeofenceID;
        }
        return null;
    }
    @Override
    public int getPropertyCount() {
        return 5;
    }
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Follows the same index order as getProperty; an index outside 0 to 4 leaves propertyInfo
        // unchanged.
        if(i == 0) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "GeofenceStatus";
            propertyInfo.namespace = "https://services.example/TC2/";
        } else {
            if(i == 1) {
                propertyInfo.type = Double.class;
                propertyInfo.name = "Latitude";
                propertyInfo.namespace = "https://services.example/TC2/";
                return;
            }
            if(i == 2) {
                propertyInfo.type = Double.class;
                propertyInfo.name = "Longitude";
                propertyInfo.namespace = "https://services.example/TC2/";
                return;
            }
            if(i == 3) {
                propertyInfo.type = Double.class;
                propertyInfo.name = "Radius";
                propertyInfo.namespace = "https://services.example/TC2/";
                return;
            }
            if(i == 4) {
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "GeofenceID";
                propertyInfo.namespace = "https://services.example/TC2/";
                return;
            }
        }
    }
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope envelope) {
        if(source == null) return;
        AttributeContainer soapObject = (AttributeContainer)source;
        // The source is stored before the type check, so getOriginalXmlSource returns it even when
        // it is not a SoapObject and no field was read.
        __source = soapObject;
        if(soapObject instanceof SoapObject) {
            SoapObject soapObj = (SoapObject)soapObject;
            int cnt = soapObj.getPropertyCount();
            for(int i = 0; i < cnt; ++i) {
                PropertyInfo pi = soapObj.getPropertyInfo(i);
                // The boolean result is ignored, so children with unknown names are skipped and
                // leave the fields as they were.
                this.loadProperty(pi, soapObj, envelope);
            }
        }
    }
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // Each branch accepts either a SoapPrimitive, whose text is parsed, or an already typed
        // value. A null value keeps the current field, and each known name returns true whether or
        // not a field changed.
        Object obj = propertyInfo.getValue();
        if(propertyInfo.name.equals("GeofenceStatus")) {
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j.toString() != null) {
                        this.GeofenceStatus = MiscUtils.parseInteger(j);
                    }
                } else if(obj instanceof Integer) {
                    this.GeofenceStatus = ((Integer)obj).intValue();
                }
            }
            return true;
        }
        if(propertyInfo.name.equals("Latitude")) {
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j.toString() != null) {
                        // Double.valueOf turns text such as "12.5" into 12.5, while text that is
                        // not a number throws NumberFormatException out of the load.
                        this.Latitude = Double.valueOf(j.toString()).doubleValue();
                    }
                } else if(obj instanceof Double) {
                    this.Latitude = (Double)obj;
                }
            }
            return true;
        }
        if(propertyInfo.name.equals("Longitude")) {
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j.toString() != null) {
                        this.Longitude = Double.valueOf(j.toString()).doubleValue();
                    }
                } else if(obj instanceof Double) {
                    this.Longitude = (Double)obj;
                }
            }
            return true;
        }
        if(propertyInfo.name.equals("Radius")) {
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j.toString() != null) {
                        this.Radius = Double.valueOf(j.toString()).doubleValue();
                    }
                } else if(obj instanceof Double) {
                    this.Radius = (Double)obj;
                }
            }
            return true;
        }
        if(propertyInfo.name.equals("GeofenceID")) {
            if(obj != null) {
                if(obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)obj;
                    if(j.toString() != null) {
                        this.GeofenceID = j.toString();
                    }
                } else if(obj instanceof String) {
                    this.GeofenceID = (String)obj;
                }
                else {
                    // A value of any other type sets the ID to the empty string instead of leaving
                    // it null.
                    this.GeofenceID = "";
                }
            }
            return true;
        }
        // False marks a name that is not one of the five handled here.
        return false;
    }
    @Override
    public void setProperty(int arg1, Object arg2){
    }
}
