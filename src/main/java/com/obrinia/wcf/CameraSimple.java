/*
 * Plain SOAP data object holding a camera's numeric CameraDeviceID and its CameraName, usable
 * through ksoap2's KvmSerializable indexing and by loading from a parsed response.
 * getPropertyCount, getProperty and getPropertyInfo share a fixed order: index 0 is the id and
 * index 1 is the name. loadFromSoap keeps the raw parsed object for getOriginalXmlSource and then
 * feeds each child element to loadProperty. loadProperty matches by element name, so the order of
 * elements in the response does not matter.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraSimple extends AttributeContainer implements KvmSerializable, java.io.Serializable {

    public CameraSimple() {
        super();
        // Starting at 0 means index 0 serializes a number even if no CameraDeviceID element is
        // ever loaded.
        this.CameraDeviceID = 0l;
    }

    public int getPropertyCount() {
        return 2;
    }

    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            return this.CameraDeviceID;
        } else if (propertyIndex == 1) {
            // An unset name returns NullSkip, so the element is omitted on write.
            return this.CameraName == null ? SoapPrimitive.NullSkip : this.CameraName;
        }
        return null;

    }

    public void setProperty(int propertyIndex, Object value) {

    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope context) {
        if (source == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) source;
        // This is stored before the type check, so getOriginalXmlSource returns any
        // AttributeContainer passed in, even one whose properties are not walked.
        __source = soapObject;
        if (source instanceof SoapObject) {
            SoapObject kvm = (SoapObject) source;
            int i = 0;
            // Children are walked in document order, and the return value of loadProperty is
            // ignored. Unknown names are therefore skipped, and a repeated name leaves the last
            // value.
            int size = kvm.properties.size();
            while (i < size) {
                PropertyInfo pi = kvm.getPropertyInfo(i);
                loadProperty(pi, kvm, context);
                i++;
            }
            return;
        }

    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope context) {
        Object obj = pi.value;
        if (pi.name.equals("CameraDeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // Long.valueOf parses the text; text that is not a decimal long throws
                        // NumberFormatException out of the load.
                        this.CameraDeviceID = Long.valueOf(j.toString());
                    }
                } else if (obj instanceof Long) {
                    // A value already typed as Long is taken as is; any other type leaves the
                    // field unchanged.
                    this.CameraDeviceID = (Long) obj;
                }
            }
            return true;
        } else if (pi.name.equals("CameraName")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.CameraName = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.CameraName = (String) obj;
                } else {
                    // Any other non-null value type, such as a nested SoapObject, becomes an empty
                    // name instead of failing.
                    this.CameraName = "";
                }
            }
            return true;
        }
        // False tells the caller the name is not one of this type's two properties.
        return false;

    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "CameraDeviceID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CameraName";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

    }

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * The field is transient, so Java serialization drops it and getOriginalXmlSource returns null
     * after a round trip.
     */
    private transient Object __source;


    public Long CameraDeviceID;


    public String CameraName;


}
