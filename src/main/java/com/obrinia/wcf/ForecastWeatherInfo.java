/*
 * Maps a weather forecast block made of a unit code, a time string and a list of forecast records,
 * each read from a child element of the SOAP reply. loadFromSoap keeps the source element and
 * hands each child to loadProperty, which matches it by name. The list itself is converted through
 * the envelope into ArrayOfForecastWeatherRecord. The writing side exposes the same three fields
 * at indices 0 to 2, in the order Unit, Time, ForecastWeatherList.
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

public class ForecastWeatherInfo extends AttributeContainer
        implements KvmSerializable, Serializable {
    private transient Object __source;
    public Integer Unit = 0;
    public String Time;
    public ArrayOfForecastWeatherRecord ForecastWeatherList;

    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope env) {
        if (src == null) return;
        AttributeContainer srcs = (AttributeContainer) src;
        this.__source = srcs;
        if (srcs instanceof SoapObject) {
            SoapObject ks = (SoapObject) srcs;
            for (int j = 0, length = ks.properties.size(); j < length; j++) {
                PropertyInfo info = ks.getPropertyInfo(j);
                loadProperty(info, ks, env);
            }
        }

    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("Unit")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    // Text values are converted by MiscUtils.parseInteger rather than
                    // Integer.valueOf. A value that is already an Integer is taken directly in the
                    // next branch.
                    this.Unit = MiscUtils.parseInteger(j);
                }

            }
            else if (obj instanceof Integer) {
                // Casting the Object to int unboxes the Integer, and autoboxing then stores it
                // back into the field.
                this.Unit = (int) obj;
            }
            return true;
        }
        else if (info.name.equals("Time")) {
            if (obj == null) {
            }
            else if (obj instanceof SoapPrimitive) {
                SoapPrimitive j = (SoapPrimitive)obj;
                if (j.toString() != null) {
                    this.Time = j.toString();
                }

            }
            else if (obj instanceof String) {
                Time = (String) obj;
            }
            else {
                // Any other value type, such as a nested SoapObject, resets Time to an empty
                // string.
                Time = "";
            }
            return true;
        }
        else if (info.name.equals("ForecastWeatherList")) {
            if (obj == null) {
            }
            else {
                // The envelope converts the raw child into the typed array. A null value leaves
                // the previous list in place.
                ForecastWeatherList = (ArrayOfForecastWeatherRecord)__envelope.get(obj,ArrayOfForecastWeatherRecord.class,false);
            }
            return true;
        }
        return false;
    }

    public Object getOriginalXmlSource() {
        return __source;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public Object getProperty(int arg0) {
        if (arg0 == 0) {
            // Time and the list are replaced by the NullSkip marker when they are null. Unit is
            // returned as it stands.
            return Unit;
        }
        else if (arg0 == 1) {
            return Time == null ? SoapPrimitive.NullSkip : Time;
        }
        else if (arg0 == 2) {
            return ForecastWeatherList == null ? SoapPrimitive.NullSkip : ForecastWeatherList;
        }
        return null;
    }

    public int getPropertyCount() {
        return 3;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        if (arg0 == 0) {
            // The types declared here (INTEGER, STRING and VECTOR) must stay aligned with the
            // values getProperty returns at the same index.
            arg2.type = PropertyInfo.INTEGER_CLASS;
            arg2.name = "Unit";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == 1) {
            arg2.type = PropertyInfo.STRING_CLASS;
            arg2.name = "Time";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (arg0 == 2) {
            arg2.type = PropertyInfo.VECTOR_CLASS;
            arg2.name = "ForecastWeatherList";
            arg2.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    public ForecastWeatherInfo() {
    }
}
