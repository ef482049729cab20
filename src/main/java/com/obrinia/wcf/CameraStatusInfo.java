/*
 * Container for four status lists returned together, each held in its own list type and exposed at
 * a fixed index from 0 to 3. getProperty and getPropertyInfo keep the same order: rsiStatusInfo,
 * lyricCameraStatusInfo, wifidoorbellinfo, motionViewerStatusInfo. Each is marked as a vector for
 * ksoap2. loadFromSoap walks the parsed children, and loadProperty matches each one by element
 * name. It then hands the nested value to the envelope's get for conversion into the matching list
 * type.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CameraStatusInfo extends AttributeContainer implements KvmSerializable, java.io.Serializable {

    public CameraStatusInfo() {
        // Nothing is defaulted, so every list stays null until its element is loaded, and
        // getProperty reports NullSkip for it until then.
        super();
    }

    public int getPropertyCount() {
        return 4;
    }

    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            // Null lists return NullSkip, so the element is omitted on write instead of being sent
            // empty.
            return this.rsiStatusInfo == null ? SoapPrimitive.NullSkip : this.rsiStatusInfo;
        } else if (propertyIndex == 1) {
            return this.lyricCameraStatusInfo == null ? SoapPrimitive.NullSkip : this.lyricCameraStatusInfo;
        } else if (propertyIndex == 2) {
            return this.wifidoorbellinfo == null ? SoapPrimitive.NullSkip : this.wifidoorbellinfo;
        } else if (propertyIndex == 3) {
            return this.motionViewerStatusInfo == null ? SoapPrimitive.NullSkip : this.motionViewerStatusInfo;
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
        // The raw parsed source is kept for getOriginalXmlSource before the SoapObject check.
        __source = soapObject;
        if (source instanceof SoapObject) {
            SoapObject kvm = (SoapObject) source;
            int i = 0;
            int size = kvm.properties.size();
            // Children are read in order. A duplicate overwrites the earlier value, and unknown
            // names are ignored because loadProperty's return value is dropped.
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
        if (pi.name.equals("rsiStatusInfo")) {
            if (obj != null) {
                // Conversion is left to the envelope's get with the target class, and the result
                // is cast to ArrayOfRSIDeviceStatus.
                this.rsiStatusInfo = (ArrayOfRSIDeviceStatus) context.get(obj, ArrayOfRSIDeviceStatus.class, false);
            }
            return true;
        } else if (pi.name.equals("lyricCameraStatusInfo")) {
            if (obj != null) {
                this.lyricCameraStatusInfo = (ArrayOfLyricCameraStatusInfo) context.get(obj, ArrayOfLyricCameraStatusInfo.class, false);
            }
            return true;
        } else if (pi.name.equals("wifidoorbellinfo")) {
            if (obj != null) {
                // The element name wifidoorbellinfo fills the ArrayOfElleFenInfo field. The match
                // is on the name string, which must agree with the name set in getPropertyInfo.
                this.wifidoorbellinfo = (ArrayOfElleFenInfo) context.get(obj, ArrayOfElleFenInfo.class, false);
            }
            return true;
        } else if (pi.name.equals("motionViewerStatusInfo")) {
            if (obj != null) {
                this.motionViewerStatusInfo = (ArrayOfMotionViewerCameraStatusInfo) context.get(obj, ArrayOfMotionViewerCameraStatusInfo.class, false);
            }
            return true;
        }
        // Returns false for any name outside the four lists.
        return false;

    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            // VECTOR_CLASS marks each of the four indices as a list for ksoap2 rather than as a
            // single nested object.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "rsiStatusInfo";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "lyricCameraStatusInfo";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 2) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "wifidoorbellinfo";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 3) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "motionViewerStatusInfo";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

    }

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * The field is transient, so Java serialization drops it and getOriginalXmlSource then returns
     * null.
     */
    private transient Object __source;


    public ArrayOfRSIDeviceStatus rsiStatusInfo;


    public ArrayOfLyricCameraStatusInfo lyricCameraStatusInfo;


    public ArrayOfElleFenInfo wifidoorbellinfo;

    public ArrayOfMotionViewerCameraStatusInfo motionViewerStatusInfo;


}
