/*
 * Maps one SOAP complex element holding a media link, its image size, a video type code and a
 * validity flag. Writing walks indices 0 to 4, where getProperty gives the value and
 * getPropertyInfo gives the name and type for the same index. Reading stores the raw node, then
 * passes each child element to loadProperty, which matches it by name. Only URL can be omitted on
 * write; the other four fields have non-null defaults.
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

public class VideoURLEx extends AttributeContainer implements KvmSerializable, Serializable {

    public String URL;
    public Integer imageWidth = 0;
    public Integer imageHeight = 0;
    public Integer videoType = 0;
    /**
     * Starts false, so a reply without this element reads as not valid.
     */
    public Boolean isValid = false;

    /**
     * Raw node from the last load; transient, so it is lost across Java serialization.
     */
    private transient Object __source;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {

        // A null URL is written as NullSkip and so omitted.
        if (i == 0)
            return (this.URL != null) ? this.URL : SoapPrimitive.NullSkip;
        if (i == 1)
            return this.imageWidth;
        if (i == 2)
            return this.imageHeight;
        if (i == 3)
            return this.videoType;
        // Sent as written; unlike URL there is no NullSkip case.
        if (i == 4)
            return this.isValid;
        // Indices beyond 4 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Five indices, shared with getPropertyInfo; both must change together.
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo property) {

        if (i == 0) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "URL";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 1) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "imageWidth";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 2) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "imageHeight";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 3) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "videoType";
            property.namespace = "https://soap.example/ns/";
        } else if (i == 4) {
            // Declared boolean so the serializer writes it as a boolean element.
            property.type = PropertyInfo.BOOLEAN_CLASS;
            property.name = "isValid";
            property.namespace = "https://soap.example/ns/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope se) {

        // A null source leaves every field unchanged.
        if (source == null) {
            return;
        }

        AttributeContainer soapObject = (AttributeContainer) source;
        // Recorded before the type check, so getOriginalXmlSource reflects even a primitive
        // source.
        this.__source = soapObject;

        // A primitive source has no children and loads nothing.
        if (soapObject instanceof SoapObject) {

            SoapObject soapComplexObj = (SoapObject) soapObject;

            // Document order; a later duplicate overwrites an earlier one, and names not matched
            // are skipped.
            for (int i = 0, len = soapComplexObj.properties.size(); i < len; i++) {

                PropertyInfo property = soapComplexObj.getPropertyInfo(i);

                loadProperty(property, soapComplexObj, se);
            }
        }
    }

    /**
     * Returns true for the five names handled here, whether or not a value was assigned.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject parent, ExtendedSoapSerializationEnvelope se) {

        Object obj = property.value;

        if (property.name.equals("URL")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.URL = primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.URL = (String) obj;
                } else {
                    // A value of another type sets URL to the empty string.
                    this.URL = "";
                }
            }

            return true;
        } else if (property.name.equals("imageWidth")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        // Text values go through MiscUtils.parseInteger; Integer values are kept
                        // directly.
                        this.imageWidth = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.imageWidth = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("imageHeight")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.imageHeight = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.imageHeight = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("videoType")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.videoType = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    this.videoType = (Integer) obj;
                }
            }

            return true;
        } else if (property.name.equals("isValid")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        // Case-insensitive "true" gives true; any other text, e.g. "1", gives
                        // false.
                        this.isValid = Boolean.valueOf(primitive.toString());
                    }
                } else if (obj instanceof Boolean) {
                    // An already-typed Boolean is taken as it is; other types keep the previous
                    // flag.
                    this.isValid = (Boolean) obj;
                }
            }

            return true;
        }

        // False tells the caller that the name is not a field of this type.
        return false;
    }
}
