/*
 * Maps one forecast-day element of a SOAP response onto seven public fields and exposes the same
 * fields to the ksoap2 writer by index. loadFromSoap walks the child properties of a SoapObject
 * and passes each one to loadProperty. loadProperty matches each child by element name and
 * converts its value to the field's type. For writing, getPropertyCount, getPropertyInfo and
 * getProperty share one fixed index order, from Day at 0 to LowTemperature at 6, so all three must
 * be changed together.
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

public class ForecastWeatherRecord extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Holds whatever loadFromSoap received. It is transient, so Java serialization does not write
     * it, and a deserialized copy returns null from getOriginalXmlSource.
     */
    private transient Object originalSource;
    public Integer Day;
    public String DayCode;
    public String Date;
    public String WeatherText;
    public Integer WeatherIcon;
    public Integer HighTemperature;
    public Integer LowTemperature;
    
    /**
     * The four integer fields start at 0 rather than null, so an element that is absent or has a
     * null value leaves 0. The three string fields stay null.
     */
    public ForecastWeatherRecord() {
        this.Day = 0;
        this.WeatherIcon = 0;
        this.HighTemperature = 0;
        this.LowTemperature = 0;
    }
    
    public Object getOriginalXmlSource() {
        return this.originalSource;
    }
    
    @Override
    public Object getProperty(final int propertyIndex) {
        // The index order here must match getPropertyInfo and the count of 7. Indices outside 0 to
        // 6 fall through to null.
        if (propertyIndex == 0) {
            return this.Day;
        }
        if (propertyIndex == 1) {
            final Object returnObject = this.DayCode;
            // A null string is returned as the NullSkip marker rather than null, so the writer can
            // leave the element out. The integer branches below return their value with no such
            // substitution.
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else if (propertyIndex == 2) {
            final Object returnObject = this.Date;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else if (propertyIndex == 3) {
            final Object returnObject = this.WeatherText;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else {
            if (propertyIndex == 4) {
                return this.WeatherIcon;
            }
            if (propertyIndex == 5) {
                return this.HighTemperature;
            }
            if (propertyIndex == 6) {
                return this.LowTemperature;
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
        // Fills in the name, type and namespace the writer needs for each index. An index outside
        // 0 to 6 leaves info untouched.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Day";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DayCode";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Date";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "WeatherText";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "WeatherIcon";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "HighTemperature";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == 6) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "LowTemperature";
            info.namespace = "https://services.vendor.example/TC2/";
        }
    }
    
    /**
     * A null source returns with every field unchanged. Fields are never reset here, so loading
     * into a used instance keeps earlier values for any element the new source lacks.
     */
    public void loadFromSoap(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
        if (source == null) {
            return;
        }
        // The cast requires an AttributeContainer, and any other type throws ClassCastException.
        final AttributeContainer soapObject = (AttributeContainer)source;
        // Stored before the SoapObject check, so a container that is not a SoapObject is still
        // kept as the source even though no field is loaded from it.
        this.originalSource = soapObject;
        if (!(soapObject instanceof SoapObject)) {
            return;
        }
        final SoapObject parentObject = (SoapObject)soapObject;
        // Each child is offered to loadProperty in document order. Its boolean result is ignored,
        // so elements with unrecognised names are skipped, and a repeated name overwrites the
        // earlier value.
        for (int i = 0, propertyCount = parentObject.properties.size(); i < propertyCount; ++i) {
            final PropertyInfo propertyInfo = parentObject.getPropertyInfo(i);
            this.loadProperty(propertyInfo, parentObject, envelope);
        }
    }
    
    /**
     * Returns true when the element name is one of the seven fields, even if its value was null
     * and nothing changed, and false for any other name. Names are compared case-sensitively with
     * equals.
     */
    public boolean loadProperty(final PropertyInfo propertyInfo, final SoapObject parentObject, final ExtendedSoapSerializationEnvelope envelope) {
        final Object objProp = propertyInfo.value;
        if (propertyInfo.name.equals("Day")) {
            // A null value leaves the field as it was, which is 0 for this field unless an earlier
            // load set it.
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.Day = MiscUtils.parseInteger(envelopeSoapPrimitive);
                    }
                }
                else if (objProp instanceof Integer) {
                    // A value already deserialized as an Integer is taken as is. A value of any
                    // other type leaves the field unchanged.
                    this.Day = (Integer)objProp;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("DayCode")) {
            if (objProp != null) {
                // Text fields take a primitive's string form, take a String as is, and turn any
                // other non-null type into the empty string. The integer fields differ: they
                // ignore unexpected types.
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.DayCode = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.DayCode = (String)objProp;
                }
                else {
                    this.DayCode = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("Date")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.Date = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.Date = (String)objProp;
                }
                else {
                    this.Date = "";
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("WeatherText")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.WeatherText = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.WeatherText = (String)objProp;
                }
                else {
                    this.WeatherText = "";
                }
            }
            return true;
        }
        // The remaining integer fields follow the same pattern as Day. A primitive is parsed with
        // MiscUtils.parseInteger, an Integer is used directly, and null or any other type leaves
        // the field unchanged.
        if (propertyInfo.name.equals("WeatherIcon")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.WeatherIcon = MiscUtils.parseInteger(envelopeSoapPrimitive);
                    }
                }
                else if (objProp instanceof Integer) {
                    this.WeatherIcon = (Integer)objProp;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("HighTemperature")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.HighTemperature = MiscUtils.parseInteger(envelopeSoapPrimitive);
                    }
                }
                else if (objProp instanceof Integer) {
                    this.HighTemperature = (Integer)objProp;
                }
            }
            return true;
        }
        if (propertyInfo.name.equals("LowTemperature")) {
            if (objProp != null) {
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.LowTemperature = MiscUtils.parseInteger(envelopeSoapPrimitive);
                    }
                }
                else if (objProp instanceof Integer) {
                    this.LowTemperature = (Integer)objProp;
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
