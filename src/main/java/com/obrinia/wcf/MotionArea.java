/*
 * Holds one motion area, made of a start point, width, height, sensitivity and shape text, and
 * converts it between ksoap2 SOAP objects and Java fields. getPropertyInfo and getProperty share
 * one index order over six properties, five typed as integers and shape as a string. Incoming data
 * flows from loadFromSoap through loadProperty, which picks the field by element name. Integers
 * arriving as SoapPrimitive text are converted by MiscUtils.parseInteger.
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

public class MotionArea extends AttributeContainer implements KvmSerializable, Serializable {
    public Integer height;
    public Integer sensitivity;
    public String shape;
    public Integer start_x;
    public Integer start_y;
    public Integer width;
    private transient Object __source;

    /**
     * The five integer fields start at 0, so a new area reports zeros for them. shape starts null,
     * which getProperty turns into NullSkip.
     */
    public MotionArea() {
        this.height = 0;
        this.sensitivity = 0;
        this.start_x = 0;
        this.start_y = 0;
        this.width = 0;
    }

    public Object getOriginalXmlSource() {
        return this.__source;
    }

    @Override
    public Object getProperty(int i) {
        // Indexes 0 to 5 run height, sensitivity, shape, start_x, start_y, width, and must stay in
        // step with getPropertyInfo. Integer fields are returned as they are, and only shape gets
        // the NullSkip substitution. For example, index 2 with shape null returns NullSkip.
        if (i == 0) {
            return this.height;
        }
        if (i == 1) {
            return this.sensitivity;
        }
        if (i == 2) {
            return this.shape != null ? this.shape : SoapPrimitive.NullSkip;
        }
        if (i == 3) {
            return this.start_x;
        }
        if (i == 4) {
            return this.start_y;
        }
        // Any index outside 0 to 5, including a negative one, ends here with null; for example,
        // index 6 returns null.
        if (i != 5) {
            return null;
        }
        return this.width;
    }

    @Override
    public int getPropertyCount() {
        return 6;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "height";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 1) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "sensitivity";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "shape";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 3) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "start_x";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 4) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "start_y";
            propertyInfo.namespace = "https://services.example/ns/";
        } else if (i == 5) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "width";
            propertyInfo.namespace = "https://services.example/ns/";
        }
    }

    /**
     * A null argument is ignored. Otherwise the node is kept as __source and, when it is a
     * SoapObject, each child goes to loadProperty in order, so a later duplicate element wins. An
     * argument that is not an AttributeContainer throws ClassCastException.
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
        if (propertyInfo.name.equals("height")) {
            // Each integer field accepts either a SoapPrimitive, whose text is parsed, or an
            // already decoded Integer. A null value or any other type leaves the field unchanged,
            // and true is still returned because the name was recognised.
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.height = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if ((obj instanceof Integer)) {
                    this.height = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("sensitivity")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.sensitivity = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if ((obj instanceof Integer)) {
                    this.sensitivity = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("shape")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.shape = soapPrimitive.toString();
                    }
                } else if ((obj instanceof String)) {
                    this.shape = (String) obj;
                } else {
                    this.shape = "";
                }
            }
            return true;
        } else if (propertyInfo.name.equals("start_x")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.start_x = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if ((obj instanceof Integer)) {
                    this.start_x = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("start_y")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.start_y = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if ((obj instanceof Integer)) {
                    this.start_y = (Integer) obj;
                }
            }
            return true;
        } else if (propertyInfo.name.equals("width")) {
            if (obj != null) {
                if ((obj instanceof SoapPrimitive)) {
                    SoapPrimitive soapPrimitive = (SoapPrimitive) obj;
                    if (soapPrimitive.toString() != null) {
                        this.width = MiscUtils.parseInteger(soapPrimitive);
                    }
                } else if ((obj instanceof Integer)) {
                    this.width = (Integer) obj;
                }
            }
            return true;
        } else {
            // An unrecognised element name returns false and changes no field.
            return false;
        }
    }

    public void setProperty(int i, Object obj) {
    }
}
