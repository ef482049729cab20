/*
 * Maps one geofence element of a SOAP response onto seven public fields: text, a Long id, an
 * Integer direction and two Float coordinates. loadFromSoap walks the children of a SoapObject and
 * passes each one to loadProperty, which matches it by element name and converts the value. For
 * writing, getPropertyCount, getPropertyInfo and getProperty share one fixed index order, from
 * GeoFenceName at 0 to Longitude at 6, and all three must change together.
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

public class GPSDeviceGeoFenceData extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Holds whatever loadFromSoap received. It is transient, so a Java-deserialized copy returns
     * null from getOriginalXmlSource.
     */
    private transient Object originalSource;
    public String GeoFenceName;
    public Long GeoFenceId;
    public Integer Direction;
    public String Timestamp;
    public String Address;
    public Float Latitude;
    public Float Longitude;
    
    /**
     * The numeric fields start at 0 so an absent element leaves a zero value rather than null. The
     * three string fields stay null.
     */
    public GPSDeviceGeoFenceData() {
        this.GeoFenceId = 0L;
        this.Direction = 0;
        this.Latitude = 0.0f;
        this.Longitude = 0.0f;
    }
    
    public Object getOriginalXmlSource() {
        return this.originalSource;
    }
    
    @Override
    public Object getProperty(final int propertyIndex) {
        // Index order must match getPropertyInfo and the count of 7, and indices outside 0 to 6
        // return null. Null strings become NullSkip so the writer can leave the element out.
        // Numeric fields are returned directly.
        if (propertyIndex == 0) {
            final Object returnObject = this.GeoFenceName;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else if (propertyIndex == 1) {
            return this.GeoFenceId;
        }
        else if (propertyIndex == 2) {
            return this.Direction;
        }
        else if (propertyIndex == 3) {
            final Object returnObject = this.Timestamp;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else if (propertyIndex == 4) {
            final Object returnObject = this.Address;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else {
            if (propertyIndex == 5) {
                return this.Latitude;
            }
            if (propertyIndex == 6) {
                return this.Longitude;
            }
            return null;
        }
    }
    
    @Override
    public int getPropertyCount() {
        // Must equal the number of indices handled in getProperty and getPropertyInfo.
        return 7;
    }
    
    @Override
    public void getPropertyInfo(final int propertyIndex, final Hashtable properties, final PropertyInfo info) {
        // An index outside 0 to 6 leaves info untouched. The coordinates use Float.class as their
        // type, not a PropertyInfo constant.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "GeoFenceName";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "GeoFenceId";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Direction";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Timestamp";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Address";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 5) {
            info.type = Float.class;
            info.name = "Latitude";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 6) {
            info.type = Float.class;
            info.name = "Longitude";
            info.namespace = "https://services.vendor.example/TC2/";
        }
    }
    
    /**
     * A null source changes nothing. Fields are never reset, so reloading a used instance keeps
     * earlier values for elements the new source lacks.
     */
    public void loadFromSoap(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
        if (source == null) {
            return;
        }
        // The cast requires an AttributeContainer. The source is stored before the SoapObject
        // check, so a non-SoapObject container is kept even though nothing is loaded from it.
        final AttributeContainer soapObject = (AttributeContainer)source;
        this.originalSource = soapObject;
        if (!(soapObject instanceof SoapObject)) {
            return;
        }
        final SoapObject parentObject = (SoapObject)soapObject;
        // Children are offered in document order, and the boolean result is ignored, so unknown
        // names are skipped and a repeated name overwrites the earlier value.
        for (int i = 0, propertyCount = parentObject.properties.size(); i < propertyCount; ++i) {
            final PropertyInfo propertyInfo = parentObject.getPropertyInfo(i);
            this.loadProperty(propertyInfo, parentObject, envelope);
        }
    }
    
    /**
     * Returns true for any of the seven names, even when a null value changed nothing, and false
     * otherwise.
     */
    public boolean loadProperty(final PropertyInfo propertyInfo, final SoapObject parentObject, final ExtendedSoapSerializationEnvelope envelope) {
        final Object objProp = propertyInfo.value;
        if (propertyInfo.name.equals("GeoFenceName")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.GeoFenceName = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.GeoFenceName = (String)objProp;
                }
                else {
                    // Text fields turn any other non-null type into the empty string. The numeric
                    // fields below instead leave themselves unchanged for an unexpected type.
                    this.GeoFenceName = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("GeoFenceId")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        // For example, the text "4521" gives 4521L. Non-numeric text makes
                        // Long.valueOf throw NumberFormatException, which leaves loadFromSoap and
                        // stops the loop, so later children are not loaded.
                        this.GeoFenceId = Long.valueOf(envelopeSoapPrimitive.toString());
                    }
                }
                else if (objProp instanceof Long) {
                    this.GeoFenceId = (Long)objProp;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Direction")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        // Direction is parsed with MiscUtils.parseInteger, an Integer is taken
                        // directly, and null or any other type leaves it unchanged.
                        this.Direction = MiscUtils.parseInteger(envelopeSoapPrimitive);
                    }
                }
                else if (objProp instanceof Integer) {
                    this.Direction = (Integer)objProp;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Timestamp")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.Timestamp = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.Timestamp = (String)objProp;
                }
                else {
                    this.Timestamp = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Address")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.Address = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.Address = (String)objProp;
                }
                else {
                    this.Address = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Latitude")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        // For example, the text "51.5" gives 51.5f. As with GeoFenceId, unparsable
                        // text throws NumberFormatException and ends the load. Longitude below
                        // follows the same rule.
                        this.Latitude = Float.valueOf(envelopeSoapPrimitive.toString());
                    }
                }
                else if (objProp instanceof Float) {
                    this.Latitude = (Float)objProp;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Longitude")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.Longitude = Float.valueOf(envelopeSoapPrimitive.toString());
                    }
                }
                else if (objProp instanceof Float) {
                    this.Longitude = (Float)objProp;
                }
            }
            return true;
        }
        // Reached only when the name matched none of the seven fields.
        return false;
    }
    
    @Override
    public void setProperty(final int index, final Object value) {
    }
}
