/*
 * Maps one SOAP complex element holding a media link, its image size, a video type code and a
 * camera type label. Writing uses the fixed index order 0 to 4, shared by getProperty and
 * getPropertyInfo. Reading keeps the raw source node, then passes each child element to
 * loadProperty, which matches it by name. String fields are omitted on write when null; integer
 * fields start at 0 and are always written.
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

public class VideoURL extends AttributeContainer implements KvmSerializable, Serializable {

    public String URL;
    public Integer imageWidth = 0;
    public Integer imageHeight = 0;
    public Integer videoType = 0;
    public String cameratype;

    /**
     * Transient, so the parsed node is not carried through Java serialization.
     */
    private transient Object __source;

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {

        // Null strings become NullSkip so that element is left out of the request.
        if (i == 0)
            return (this.URL != null) ? this.URL : SoapPrimitive.NullSkip;
        if (i == 1)
            return this.imageWidth;
        if (i == 2)
            return this.imageHeight;
        if (i == 3)
            return this.videoType;
        if (i == 4)
            return (this.cameratype != null) ? this.cameratype : SoapPrimitive.NullSkip;
        // Indices outside 0..4 give null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the five indices handled in both getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo property) {

        // The names here are case-sensitive and must match the element names loadProperty compares
        // against, e.g. "imageWidth".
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
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "cameratype";
            property.namespace = "https://soap.example/ns/";
        }
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope se) {

        // A null source changes nothing.
        if (source == null) {
            return;
        }

        // A source that is not an AttributeContainer throws ClassCastException.
        AttributeContainer soapObject = (AttributeContainer) source;
        // Stored before the type check, so a primitive source is still recorded.
        this.__source = soapObject;

        // Only a complex node has children; a primitive source loads no fields.
        if (soapObject instanceof SoapObject) {

            SoapObject soapComplexObj = (SoapObject) soapObject;

            // Elements are applied in document order; a repeated name overwrites the earlier
            // value, and unmatched names are ignored.
            for (int i = 0, len = soapComplexObj.properties.size(); i < len; i++) {

                PropertyInfo property = soapComplexObj.getPropertyInfo(i);

                loadProperty(property, soapComplexObj, se);
            }
        }
    }

    /**
     * Returns true for the five known names, even when the value was null and nothing changed.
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
                    // A value of another type, such as a nested node, sets URL to the empty
                    // string.
                    this.URL = "";
                }
            }

            return true;
        } else if (property.name.equals("imageWidth")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        // Text values are converted by MiscUtils.parseInteger; already-typed
                        // Integer values are taken as they are.
                        this.imageWidth = MiscUtils.parseInteger(primitive);
                    }
                } else if (obj instanceof Integer) {
                    // Any other value type leaves the previous width, 0 by default.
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
        } else if (property.name.equals("cameratype")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.cameratype = primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.cameratype = (String) obj;
                } else {
                    // As with URL, an unexpected value type becomes the empty string instead of
                    // keeping the old value.
                    this.cameratype = "";
                }
            }

            return true;
        }

        // False signals a name that belongs to none of the five fields.
        return false;
    }
}
