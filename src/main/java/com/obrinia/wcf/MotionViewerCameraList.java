/*
 * Wraps a camera count and an array of camera entries for ksoap2 SOAP exchange. For output, two
 * indexed properties are reported: CameraCount as an integer and MotionViewersList as a vector.
 * For input, loadFromSoap walks the parsed node's children. loadProperty fills CameraCount by
 * parsing and hands the list to the envelope's get as ArrayOfMotionViewerCameraInfo. The two are
 * loaded independently, and nothing here compares CameraCount with the list's size.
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

public class MotionViewerCameraList extends AttributeContainer implements KvmSerializable, Serializable {
    public Integer CameraCount;
    public ArrayOfMotionViewerCameraInfo MotionViewersList;
    private transient Object __source;

    /**
     * The count starts at 0; the list starts null and is reported as NullSkip until it is loaded.
     */
    public MotionViewerCameraList() {
        this.CameraCount = 0;
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {
        // Index 0 is CameraCount and index 1 is MotionViewersList, matching getPropertyInfo; any
        // other index gives null.
        if (i == 0) {
            return this.CameraCount;
        }
        if (i != 1) {
            return null;
        }
        return this.MotionViewersList != null ? this.MotionViewersList : SoapPrimitive.NullSkip;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "CameraCount";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.VECTOR_CLASS;
            propertyInfo.name = "MotionViewersList";
            propertyInfo.namespace = "https://services.example/ns/";
        }
    }

    /**
     * A null argument is ignored. Otherwise the node is stored as the source and, for a
     * SoapObject, its children are loaded in order, so a repeated element overwrites the earlier
     * value.
     */
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope transportSE) {
        if (obj != null) {
            AttributeContainer soapObject = (AttributeContainer) obj;
            this.__source = soapObject;
            if ((soapObject instanceof SoapObject)) {
                SoapObject soapObj = (SoapObject) soapObject;
                int propertyCount = soapObj.properties.size();
                for (int i = 0; i < propertyCount; i++) {
                    PropertyInfo property = soapObj.getPropertyInfo(i);
                    loadProperty(property, soapObj, transportSE);
                }
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObj, ExtendedSoapSerializationEnvelope transportSE) {
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("CameraCount")) {
            if (obj != null) {
                // A SoapPrimitive is converted by MiscUtils.parseInteger and a decoded Integer is
                // taken as it is; null or any other type leaves the count unchanged.
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.CameraCount = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if ((obj instanceof Integer)) {
                    this.CameraCount = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("MotionViewersList")) {
            // A null value leaves the previous list in place, which is null for a new instance.
            if (obj != null) {
                this.MotionViewersList = (ArrayOfMotionViewerCameraInfo) transportSE.get(obj, ArrayOfMotionViewerCameraInfo.class, false);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }
}
