/*
 * Pairs a device ID with its list of partition authority entries for SOAP exchange through ksoap2.
 * Slot 0 is the ID and slot 1 the list, in the same order in getProperty and getPropertyInfo.
 * loadFromSoap rebuilds both from a received element, handing the nested list to the envelope for
 * conversion.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeviceDetailsList extends AttributeContainer implements KvmSerializable, Serializable {

    private transient Object __source;
    public Long DeviceID = 0L;
    public ArrayOfPartitionAuthority PartitionAuthorityList;

    public Object getOriginalXmlSource() {
        return __source;
    }

    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return DeviceID;
        }
        if (propertyIndex == 1) {
            // A missing list is sent as the NullSkip marker rather than null; any index besides 0
            // and 1 returns null.
            return PartitionAuthorityList != null ? PartitionAuthorityList : SoapPrimitive.NullSkip;
        }

        return null;
    }

    public int getPropertyCount() {
        return 2;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 1) {
            // The list is declared with VECTOR_CLASS, the ksoap2 type class for a vector of
            // repeated elements.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "PartitionAuthorityList";
            info.namespace = "https://service.example/soap/";
        }

    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        __source = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject owner = (SoapObject)soapObject;
            // Each child goes through loadProperty by name, so repeated names overwrite earlier
            // values and unknown names are skipped.
            for (int i = 0, size = owner.properties.size(); i < size; i++) {
                loadProperty(owner.getPropertyInfo(i), owner, __envelope);
            }
        }
    }

    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        Object temp = info.getValue();
        if (info.name.equals("DeviceID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        // Non-numeric text makes Long.valueOf throw NumberFormatException, while
                        // "8" becomes 8L.
                        this.DeviceID = Long.valueOf(j.toString());
                    }
                }
                else if (temp instanceof Long) {
                    this.DeviceID = ((Long)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("PartitionAuthorityList")) {
            if (temp != null) {
                // The raw child value is converted by the envelope into an
                // ArrayOfPartitionAuthority; a null value keeps the current list.
                PartitionAuthorityList =(ArrayOfPartitionAuthority) __envelope.get(temp, ArrayOfPartitionAuthority.class, false);
            }
            return true;
        }

        // Neither known name matched, so the element is reported as not consumed.
        return false;
    }


}
