/*
 * Describes one device by an integer id, a name and a nested WiFiThermostatConfigInfo, and maps
 * these to and from SOAP through ksoap2. The three outbound methods share the index order 0 to 2.
 * loadFromSoap keeps the source and sends each child to loadProperty, which sets the field with
 * the matching name. The nested configuration is built by the envelope, not parsed here.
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

public class TCCWiFiDeviceInfo extends AttributeContainer implements KvmSerializable, Serializable {
    public Integer TCCDeviceID = 0;
    public String DeviceName;
    /**
     * Null until loaded or assigned; getProperty then sends NullSkip in its place.
     */
    public WiFiThermostatConfigInfo ThermostatConfiguration;
    private transient Object originalSource;

    public Object getOriginalXmlSource() {
        return originalSource;

    }


    @Override
    public Object getProperty(int paramInt) {
        Object ret = null;
        if (paramInt == 0) {
            ret = TCCDeviceID;
        } else if (paramInt == 1) {
            ret = DeviceName != null ? DeviceName : SoapPrimitive.NullSkip;
        } else if (paramInt == 2) {
            // The nested object is returned as it is, so the serializer writes it by means of its
            // own property methods.
            ret = ThermostatConfiguration != null ? ThermostatConfiguration
                    : SoapPrimitive.NullSkip;
        }
        return ret;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public int getPropertyCount() {

        // Must match indices 0 to 2 in getProperty and getPropertyInfo.
        return 3;
    }

    @Override
    public void getPropertyInfo(int paramInt, Hashtable properties, PropertyInfo info) {
        if (paramInt == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TCCDeviceID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DeviceName";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 2) {
            // Gives the concrete class, not a PropertyInfo constant, because this element is a
            // complex type.
            info.type = WiFiThermostatConfigInfo.class;
            info.name = "ThermostatConfiguration";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * Same flow as the other types: null returns at once, a non-AttributeContainer throws
     * ClassCastException, and only a SoapObject's children are read, in order.
     */
    public void loadFromSoap(Object in, ExtendedSoapSerializationEnvelope __envelope) {
        if (in == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) in;
        originalSource = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject soapInfo = (SoapObject) soapObject;
            int size = soapInfo.properties.size();
            for (int i0 = 0; i0 < size; i0++) {
                loadProperty(soapInfo.getPropertyInfo(i0), soapInfo, __envelope);
            }
        }
    }

    public boolean loadProperty(PropertyInfo soapProperty, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object j = soapProperty.value;
        boolean processed = false;
        if (soapProperty.name.equals("TCCDeviceID")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        TCCDeviceID = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    TCCDeviceID = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("DeviceName")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        DeviceName = primitive.toString();
                    }
                } else if (j instanceof String) {
                    DeviceName = (String) j;
                } else {
                    // Any non-String, non-primitive value becomes an empty name.
                    DeviceName = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("ThermostatConfiguration")) {
            if (j != null) {
                // The envelope turns the raw value into a WiFiThermostatConfigInfo, and the result
                // is cast. A null value leaves the previous configuration in place.
                ThermostatConfiguration = ((WiFiThermostatConfigInfo) __envelope.get(j, WiFiThermostatConfigInfo.class, false));
            }
            processed = true;
        }
        return processed;
    }

}
