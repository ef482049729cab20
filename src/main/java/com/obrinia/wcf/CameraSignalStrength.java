/*
 * Holds the wireless link details for one camera: two integers (SignalStrength and RSSI) and six
 * strings covering details, MAC, SSID, noise, access-point MAC and channel. loadFromSoap keeps the
 * source SoapObject and gives each of its child properties to loadProperty, which sets a field by
 * element name. getPropertyCount, getProperty and getPropertyInfo expose the eight fields at fixed
 * indices 0 to 7 in declaration order for ksoap2 serialization. getOriginalXmlSource returns the
 * object kept by the last non-null load.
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

public class CameraSignalStrength extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Transient, so Java serialization keeps the parsed fields but not the raw SOAP object.
     */
    private transient Object __source;

    // Elements
    public Integer SignalStrength = 0;
    public String Details;
    public String MAC;
    public Integer RSSI = 0;
    public String SSID;
    /**
     * Noise and Channel are kept as strings, not parsed into numbers.
     */
    public String Noise;
    public String WAPMAC;
    public String Channel;

    public boolean loadProperty(
        PropertyInfo property,
        SoapObject soapObject,
        ExtendedSoapSerializationEnvelope __envelope) {

        // Each known name returns true even with a null value, leaving its field as it was; an
        // unknown name returns false.
        Object propertyValue = property.value;

        if (property.name.equals("SignalStrength")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // Text is turned into a number by MiscUtils.parseInteger; a value that is
                    // neither a SoapPrimitive nor an Integer leaves the number unchanged.
                    this.SignalStrength = (propertyValue.toString() != null) ? MiscUtils.parseInteger((SoapPrimitive)propertyValue) : this.SignalStrength;

                } else if (propertyValue instanceof Integer) {

                    this.SignalStrength = (Integer)propertyValue;
                }
            }
            return true;
        }

        if (property.name.equals("Details")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.Details = (propertyValue.toString() != null) ? propertyValue.toString() : this.Details;

                } else if (propertyValue instanceof String) {

                    this.Details = (String)propertyValue;
                }else{

                    // A value that is neither a SoapPrimitive nor a String clears Details to an
                    // empty string; the other string fields below follow the same rule.
                    this.Details = "";
                }
            }
            return true;
        }

        if (property.name.equals("MAC")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.MAC = (propertyValue.toString() != null) ? propertyValue.toString() : this.MAC;

                } else if (propertyValue instanceof String) {

                    this.MAC = (String)propertyValue;
                }else{

                    this.MAC = "";
                }
            }
            return true;
        }

        if (property.name.equals("RSSI")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    // RSSI is parsed the same way as SignalStrength.
                    this.RSSI = (propertyValue.toString() != null) ? MiscUtils.parseInteger((SoapPrimitive)propertyValue) : this.RSSI;

                } else if (propertyValue instanceof Integer) {

                    this.RSSI = (Integer)propertyValue;
                }
            }
            return true;
        }

        if (property.name.equals("SSID")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.SSID = (propertyValue.toString() != null) ? propertyValue.toString() : this.SSID;

                } else if (propertyValue instanceof String) {

                    this.SSID = (String)propertyValue;
                }else{

                    this.SSID = "";
                }
            }
            return true;
        }

        if (property.name.equals("Noise")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.Noise = (propertyValue.toString() != null) ? propertyValue.toString() : this.Noise;

                } else if (propertyValue instanceof String) {

                    this.Noise = (String)propertyValue;
                }else{

                    this.Noise = "";
                }
            }
            return true;
        }

        if (property.name.equals("WAPMAC")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.WAPMAC = (propertyValue.toString() != null) ? propertyValue.toString() : this.WAPMAC;

                } else if (propertyValue instanceof String) {

                    this.WAPMAC = (String)propertyValue;
                }else{

                    this.WAPMAC = "";
                }
            }
            return true;
        }

        if (property.name.equals("Channel")) {
            if (propertyValue != null) {

                if (propertyValue instanceof SoapPrimitive) {

                    this.Channel = (propertyValue.toString() != null) ? propertyValue.toString() : this.Channel;

                } else if (propertyValue instanceof String) {

                    this.Channel = (String)propertyValue;
                }else{

                    this.Channel = "";
                }
            }
            return true;
        }

        // loadFromSoap ignores this false, so unexpected elements are skipped.
        return false;
    }

    // Methods
    @Override
    public void setProperty(int index, Object value) {
    }

    @Override
    public Object getProperty(int index) {

        // Index order is the field declaration order. Index 0 is SignalStrength, 3 is RSSI and 7
        // is Channel.
        if (index == 0) {
            // Returned as it is, with no NullSkip check; the string fields below fall back to
            // NullSkip.
            return SignalStrength;
        }

        if (index == 1) {
            return (this.Details != null) ? this.Details : SoapPrimitive.NullSkip;
        }

        if (index == 2) {
            return (this.MAC != null) ? this.MAC : SoapPrimitive.NullSkip;
        }

        if (index == 3) {
            return RSSI;
        }

        if (index == 4) {
            return (this.SSID != null) ? this.SSID : SoapPrimitive.NullSkip;
        }

        if (index == 5) {
            return (this.Noise != null) ? this.Noise : SoapPrimitive.NullSkip;
        }

        if (index == 6) {
            return (this.WAPMAC != null) ? this.WAPMAC : SoapPrimitive.NullSkip;
        }

        if (index == 7) {
            return (this.Channel != null) ? this.Channel : SoapPrimitive.NullSkip;
        }

        // An index outside 0 to 7 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the eight indices in getProperty and getPropertyInfo.
        return 8;
    }

    public void loadFromSoap(Object __soap, 
        ExtendedSoapSerializationEnvelope __envelope) {
        if (__soap == null) {
            return;
        }

        // Throws ClassCastException for an argument that is not an AttributeContainer.
        AttributeContainer source = (AttributeContainer)__soap;

        // Keep the original source
        this.__source = source;

        // Load every property of the SOAP object
        if (source instanceof SoapObject) {
            SoapObject soapObject = (SoapObject)source;
            // The count comes from the SoapObject's getPropertyCount.
            int propertyCount = soapObject.getPropertyCount();

            // Children are read in document order; a repeated element name keeps the last value.
            for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
                PropertyInfo property = soapObject.getPropertyInfo(propertyIndex);

                loadProperty(property, soapObject, __envelope);
            }
        }
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

        // Index 0 and index 3 are described as integers and the rest as strings, matching the
        // field types; an index past 7 leaves info untouched.
        if (index == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SignalStrength";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Details";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MAC";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "RSSI";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SSID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Noise";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "WAPMAC";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        if (index == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Channel";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * Null until a non-null load, and after Java deserialization.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }
}
