/*
 * Describes one location by an integer id, a name and a Devices collection of type
 * ArrayOfTCCWiFiDeviceInfo, and maps these to and from SOAP through ksoap2. Outbound indices 0 to
 * 2 are shared by getProperty and getPropertyInfo, and getPropertyCount returns 3. loadFromSoap
 * stores the source and passes each child element to loadProperty. loadProperty parses the id and
 * name itself and hands the Devices value to the envelope to build.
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

public class TCCWiFiLocationInfo extends AttributeContainer implements KvmSerializable, Serializable {
    public Integer TCCLocationID = 0;
    public String LocationName;
    /**
     * Null until loaded; getProperty then returns NullSkip instead of the collection.
     */
    public ArrayOfTCCWiFiDeviceInfo Devices;
    private transient Object originalSource;

    public Object getOriginalXmlSource() {
        return originalSource;

    }


    @Override
    public Object getProperty(int paramInt) {
        Object ret = null;
        if (paramInt == 0) {
            ret = TCCLocationID;
        } else if (paramInt == 1) {
            ret = LocationName != null ? LocationName : SoapPrimitive.NullSkip;
        } else if (paramInt == 2) {
            ret = Devices != null ? Devices : SoapPrimitive.NullSkip;
        }
        return ret;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    @Override
    public int getPropertyCount() {

        return 3;
    }

    @Override
    public void getPropertyInfo(int paramInt, Hashtable properties, PropertyInfo info) {
        if (paramInt == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "TCCLocationID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LocationName";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (paramInt == 2) {
            // The collection is declared to the serializer as PropertyInfo.VECTOR_CLASS, not as
            // its own class, unlike the nested configuration in the device type.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Devices";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * Null input changes nothing; otherwise the source is recorded, and for a SoapObject every
     * child property is offered to loadProperty in order.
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
        if (soapProperty.name.equals("TCCLocationID")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        TCCLocationID = MiscUtils.parseInteger(primitive);
                    }
                } else if (j instanceof Integer) {
                    TCCLocationID = (Integer) j;
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("LocationName")) {
            if (j != null) {
                if (j instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) j;
                    if (primitive.toString() != null) {
                        LocationName = primitive.toString();
                    }
                } else if (j instanceof String) {
                    LocationName = (String) j;
                } else {
                    // Any other value type that is not null gives an empty location name.
                    LocationName = "";
                }
            }
            processed = true;
        } else if (soapProperty.name.equals("Devices")) {
            if (j != null) {
                // The envelope converts the raw Devices value and the result is cast to
                // ArrayOfTCCWiFiDeviceInfo; a null value keeps the earlier collection.
                Devices = ((ArrayOfTCCWiFiDeviceInfo) __envelope.get(j, ArrayOfTCCWiFiDeviceInfo.class, false));
            }
            processed = true;
        }
        return processed;
    }

}
