/*
 * Extends the common result type with a nested WeatherData element and a BaseURL string, placed at
 * the two indices after the base class's properties. On read, WeatherData goes to the envelope for
 * conversion and BaseURL is converted in place. All other element names are left to the base
 * class.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ForecastWeatherURLResult extends WebMethodResults implements Serializable
{
    public ForecastWeatherInfo WeatherData;
    public String BaseURL;
    
    @Override
    public Object getProperty(final int propertyIndex) {
        // The base count is read once. With a base count of N, index N is WeatherData, index N + 1
        // is BaseURL and lower indices go to the base, so getPropertyCount reports N + 2.
        final int super_PC = super.getPropertyCount();
        if (propertyIndex == super_PC) {
            final Object returnObject = this.WeatherData;
            // Null fields become NullSkip so the writer can leave the element out, both here and
            // for BaseURL.
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else if (propertyIndex == super_PC + 1) {
            final Object returnObject = this.BaseURL;
            if (returnObject == null) {
                return SoapPrimitive.NullSkip;
            }
            return returnObject;
        }
        else {
            return super.getProperty(propertyIndex);
        }
    }
    
    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 2;
    }
    
    @Override
    public void getPropertyInfo(final int propertyIndex, final Hashtable properties, final PropertyInfo info) {
        // Uses the same index layout as getProperty, and the base call below runs for every index.
        final int super_PC = super.getPropertyCount();
        if (propertyIndex == super_PC) {
            info.type = ForecastWeatherInfo.class;
            info.name = "WeatherData";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        else if (propertyIndex == super_PC + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BaseURL";
            info.namespace = "https://services.vendor.example/TC2/";
        }
        super.getPropertyInfo(propertyIndex, properties, info);
    }
    
    @Override
    public void loadFromSoap(final Object source, final ExtendedSoapSerializationEnvelope envelope) {
        if (source == null) {
            return;
        }
        final AttributeContainer soapObject = (AttributeContainer)source;
        // After the null check, all loading is left to the base class.
        super.loadFromSoap(source, envelope);
    }
    
    @Override
    public boolean loadProperty(final PropertyInfo propertyInfo, final SoapObject parentObject, final ExtendedSoapSerializationEnvelope envelope) {
        final Object objProp = propertyInfo.value;
        if (propertyInfo.name.equals("WeatherData")) {
            if (objProp != null) {
                // The envelope converts the nested value, and a result of any other type makes the
                // cast throw ClassCastException. A null value leaves WeatherData unchanged.
                this.WeatherData = (ForecastWeatherInfo)envelope.get(objProp, ForecastWeatherInfo.class, false);
            }
            return true;
        }
        if (propertyInfo.name.equals("BaseURL")) {
            if (objProp != null) {
                // BaseURL takes a primitive's string form, takes a String as is, and becomes the
                // empty string for any other non-null type.
                if (objProp instanceof SoapPrimitive) {
                    final SoapPrimitive envelopeSoapPrimitive = (SoapPrimitive)objProp;
                    if (envelopeSoapPrimitive.toString() != null) {
                        this.BaseURL = envelopeSoapPrimitive.toString();
                    }
                }
                else if (objProp instanceof String) {
                    this.BaseURL = (String)objProp;
                }
                else {
                    this.BaseURL = "";
                }
            }
            return true;
        }
        // Names matched above return true and stop here. Any other name goes to the base class.
        return super.loadProperty(propertyInfo, parentObject, envelope);
    }
    
    @Override
    public void setProperty(final int index, final Object value) {
    }
}
