/*
 * Data object for one sub-action tied to a device, with two long identifiers (SubActionID,
 * DeviceID) and two integer codes (Type, Action). The three ksoap2 index methods share the order
 * SubActionID, DeviceID, Type, Action at indices 0 to 3. The constructor sets all four to 0, so
 * each index has a value to serialize. loadFromSoap remembers the parsed source and passes each
 * child element to loadProperty, which matches by name. Longs are parsed with Long.valueOf and
 * integers with MiscUtils.parseInteger.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class CameraSubAction extends AttributeContainer implements KvmSerializable, java.io.Serializable {

    public CameraSubAction() {
        super();
        // With zero defaults, a response missing one of these elements leaves 0 in that field.
        this.SubActionID = 0l;
        this.DeviceID = 0l;
        this.Type = 0;
        this.Action = 0;
    }

    public int getPropertyCount() {
        return 4;
    }

    public Object getProperty(int propertyIndex) {

        if (propertyIndex == 0) {
            // There is no NullSkip here; all four fields are boxed numbers started at 0, so they
            // are written even when never loaded.
            return this.SubActionID;
        } else if (propertyIndex == 1) {
            return this.DeviceID;
        } else if (propertyIndex == 2) {
            return this.Type;
        } else if (propertyIndex == 3) {
            return this.Action;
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
        // Stored for getOriginalXmlSource before it is known whether the source is a SoapObject.
        __source = soapObject;
        if (source instanceof SoapObject) {
            SoapObject kvm = (SoapObject) source;
            int i = 0;
            int size = kvm.properties.size();
            // Each child is passed in document order. The result of loadProperty is ignored, so
            // unknown names are skipped and a later duplicate wins.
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
        if (pi.name.equals("SubActionID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // Long.valueOf throws NumberFormatException on text that is not a decimal
                        // long, and the exception ends the whole load.
                        this.SubActionID = Long.valueOf(j.toString());
                    }
                } else if (obj instanceof Long) {
                    // A value already typed as Long is taken as is; any other type leaves the
                    // field unchanged.
                    this.SubActionID = (Long) obj;
                }
            }
            return true;
        } else if (pi.name.equals("DeviceID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.DeviceID = Long.valueOf(j.toString());
                    }
                } else if (obj instanceof Long) {
                    this.DeviceID = (Long) obj;
                }
            }
            return true;
        } else if (pi.name.equals("Type")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // The integer codes go through MiscUtils.parseInteger, which is given the
                        // primitive itself; a plain Integer value is taken without parsing.
                        this.Type = MiscUtils.parseInteger(j);
                    }
                } else if (obj instanceof Integer) {
                    this.Type = (Integer) obj;
                }
            }
            return true;
        } else if (pi.name.equals("Action")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.Action = MiscUtils.parseInteger(j);
                    }
                } else if (obj instanceof Integer) {
                    this.Action = (Integer) obj;
                }
            }
            return true;
        }
        // False marks a name this type does not own.
        return false;

    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        if (propertyIndex == 0) {
            // The types here match the boxed fields returned by getProperty: LONG_CLASS for the
            // two ids and INTEGER_CLASS for Type and Action.
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "SubActionID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Type";
            info.namespace = "https://services.caldeto.com/TC2/";
        } else if (propertyIndex == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Action";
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

    public Long SubActionID;


    public Long DeviceID;

    public Integer Type;


    public Integer Action;


}
