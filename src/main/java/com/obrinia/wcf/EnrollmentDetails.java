/*
 * Maps an enrollment record of four text fields to and from ksoap2 SOAP data. For sending,
 * getPropertyCount, getProperty and getPropertyInfo describe the fields by index 0 to 3 in one
 * fixed order, each with its element name and namespace. For receiving, loadFromSoap walks the
 * child elements of an incoming SoapObject and hands each one to loadProperty, which matches it by
 * element name. The indices used by getProperty and getPropertyInfo must stay in step, or a value
 * is written under the wrong name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class EnrollmentDetails extends AttributeContainer implements KvmSerializable, Serializable {

    public String RegistrationID;
    public String ProvisioningServerThumbprint;
    public String ProvisioningServiceUri;
    public String AdditionalInfo;

    /**
     * Holds the container last passed to loadFromSoap. It is transient, so Java serialization
     * drops it and a deserialized copy returns null from getOriginalXmlSource.
     */
    private transient Object source;

    public Object getOriginalXmlSource() {
        return source;
    }

    /**
     * Index 0 to 3 picks a field in the same order getPropertyInfo names them. A null field yields
     * the NullSkip marker rather than null, and any other index yields null.
     */
    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            return RegistrationID == null ? SoapPrimitive.NullSkip : RegistrationID;
        }

        if (propertyIndex == 1) {
            return ProvisioningServerThumbprint == null ? SoapPrimitive.NullSkip : ProvisioningServerThumbprint;
        }

        if (propertyIndex == 2) {
            return ProvisioningServiceUri == null ? SoapPrimitive.NullSkip : ProvisioningServiceUri;
        }

        if (propertyIndex == 3) {
            return AdditionalInfo == null ? SoapPrimitive.NullSkip : AdditionalInfo;
        }

        return null;
    }

    public int getPropertyCount() {
        // Must match the number of index branches in getProperty and getPropertyInfo.
        return 4;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "RegistrationID";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ProvisioningServerThumbprint";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ProvisioningServiceUri";
            info.namespace = "https://services.vendor.example/ns/";
        } else if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AdditionalInfo";
            info.namespace = "https://services.vendor.example/ns/";
        }
    }

    /**
     * A null argument leaves every field as it is. Only a SoapObject has child elements to read; a
     * plain AttributeContainer is kept as the source but fills no field.
     */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope __envelope) {

        if (paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        source = soapObject;

        if (soapObject instanceof SoapObject) {
            SoapObject complexGroup = (SoapObject) soapObject;
            int size = complexGroup.properties.size();
            // Each child is handed over by position. The result of loadProperty is ignored, so
            // elements with unknown names are passed over silently.
            for (int i = 0; i < size; i++) {
                Object obj = complexGroup.getPropertyInfo(i);
                loadProperty((PropertyInfo) obj, complexGroup, __envelope);
            }
        }
    }

    /**
     * Returns true when the element name is one of the four fields, even if its value is null and
     * nothing is assigned, and false for any other name. A SoapPrimitive value is stored as its
     * text and a String as it is. Any other non-null value, such as a nested SoapObject, is stored
     * as the empty string. A null value keeps the field's current value.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object j;
        j = property.value;
        if (property.name.equals("RegistrationID")) {
            if (j != null) {
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            RegistrationID = primitive.toString();
                    } else if (j instanceof String) {
                        RegistrationID = (String) j;
                    } else
                        RegistrationID = "";
                }
            return true;
        }

        if (property.name.equals("ProvisioningServerThumbprint")) {
            if (j != null) {
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            ProvisioningServerThumbprint = primitive.toString();
                    } else if (j instanceof String) {
                        ProvisioningServerThumbprint = (String) j;
                    } else
                        ProvisioningServerThumbprint = "";
                }
            return true;
        }

        if (property.name.equals("ProvisioningServiceUri")) {
            if (j != null) {
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            ProvisioningServiceUri = primitive.toString();
                    } else if (j instanceof String) {
                        ProvisioningServiceUri = (String) j;
                    } else
                        ProvisioningServiceUri = "";
                }
            return true;
        }

        if (property.name.equals("AdditionalInfo")) {
            if (j != null) {
                    if (j instanceof SoapPrimitive) {
                        SoapPrimitive primitive = (SoapPrimitive) j;
                        if (primitive.toString() != null)

                            AdditionalInfo = primitive.toString();
                    } else if (j instanceof String) {
                        AdditionalInfo = (String) j;
                    } else
                        AdditionalInfo = "";
                }
            return true;
        }
        return false;
    }

}
