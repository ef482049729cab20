/*
 * Holds one dealer message record that is exchanged with a SOAP service through ksoap2. Numeric
 * fields default to zero and text fields to null. Writing uses index-based access:
 * getPropertyCount, getProperty and getPropertyInfo share one fixed order of ten slots, so a
 * slot's value and its name, type and namespace must stay at the same index. Reading goes the
 * other way: loadFromSoap walks the received element's children and hands each one to
 * loadProperty, which matches by element name rather than by position.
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

public class DealerMessageInfo extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Keeps the received element as it came for getOriginalXmlSource. It is transient, so it is
     * null after Java deserialization as well as before any load.
     */
    private transient Object __source;
    /**
     * Numeric fields start at zero, so a reply that omits an element or sends it with no value
     * still leaves a number rather than null.
     */
    public Integer DisplayTypeID = 0;
    public Long AccountID = 0L;
    public Long LocationID = 0L;
    public Integer Priority = 0;
    public Integer MessageID = 0;
    public Integer MessageType = 0;
    /**
     * Text fields stay null until they are loaded; getProperty then substitutes
     * SoapPrimitive.NullSkip for them.
     */
    public String Title;
    public String MessageData;
    public String ReceivedTime;
    public Integer ReadState = 0;

    public Object getOriginalXmlSource() {
        return __source;
    }

    /**
     * Indexes 0 to 9 follow the same order as getPropertyInfo, and any other index returns null.
     * Numeric fields are returned boxed, as stored.
     */
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return DisplayTypeID;
        }
        if (propertyIndex == 1) {
            return AccountID;
        }
        if (propertyIndex == 2) {
            return LocationID;
        }
        if (propertyIndex == 3) {
            return Priority;
        }
        if (propertyIndex == 4) {
            return MessageID;
        }
        if (propertyIndex == 5) {
            return MessageType;
        }
        if (propertyIndex == 6) {
            // A null string is replaced by the NullSkip marker instead of null, so the serializer
            // can leave the element out.
            return Title != null ? Title : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 7) {
            return MessageData != null ? MessageData : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 8) {
            return ReceivedTime != null ? ReceivedTime : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 9) {
            return ReadState;
        }

        return null;
    }

    /**
     * Must equal the number of slots handled by getProperty and getPropertyInfo; adding a field
     * means changing all three.
     */
    public int getPropertyCount() {
        return 10;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    /**
     * Fills info in place for slots 0 to 9, giving each one its element name, ksoap2 type class
     * and the service namespace. An index outside that range leaves info unchanged. The two IDs
     * use LONG_CLASS and the other numbers use INTEGER_CLASS, matching the boxed field types.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "DisplayTypeID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 1) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "AccountID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 2) {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "LocationID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Priority";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 4) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MessageID";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 5) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MessageType";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Title";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MessageData";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 8) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ReceivedTime";
            info.namespace = "https://service.example/soap/";
        }
        else if (propertyIndex == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ReadState";
            info.namespace = "https://service.example/soap/";
        }

    }

    /**
     * A null argument returns at once and keeps all current values. The cast means an argument
     * that is not an AttributeContainer throws ClassCastException before __source is set. Only a
     * SoapObject has its children read. Because each child goes to loadProperty by name, child
     * order does not matter, a name repeated in the reply overwrites the earlier value, and
     * unknown names are ignored since the boolean result is dropped.
     */
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        if (soapObject == null) { return; }
        AttributeContainer soap = (AttributeContainer)soapObject;
        __source = soapObject;
        if (soapObject instanceof SoapObject) {
            SoapObject owner = (SoapObject)soapObject;
            for (int i = 0, size = owner.properties.size(); i < size; i++) {
                loadProperty(owner.getPropertyInfo(i), owner, __envelope);
            }
        }
    }

    /**
     * Returns true when info.name is one of the ten known element names, whether or not a value
     * was assigned, and false otherwise. A null value leaves the field as it was. Integer fields
     * parse a SoapPrimitive's text with MiscUtils.parseInteger or take an Integer directly; any
     * other value type is ignored.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject owner, ExtendedSoapSerializationEnvelope __envelope) {
        Object temp = info.getValue();
        if (info.name.equals("DisplayTypeID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.DisplayTypeID = MiscUtils.parseInteger(j);;
                    }
                }
                else if (temp instanceof Integer) {
                    this.DisplayTypeID = ((Integer)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("AccountID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        // Long.valueOf on the primitive's text turns "1042" into 1042L, while
                        // non-numeric text such as "abc" throws NumberFormatException out of
                        // loadFromSoap.
                        this.AccountID = Long.valueOf(j.toString());
                    }
                }
                else if (temp instanceof Long) {
                    // Only a value that is already a boxed Long is copied; an Integer or another
                    // number type is skipped and the field keeps its value.
                    this.AccountID = ((Long)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("LocationID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.LocationID = Long.valueOf(j.toString());
                    }
                }
                else if (temp instanceof Long) {
                    this.LocationID = ((Long)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("Priority")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.Priority = MiscUtils.parseInteger(j);;
                    }
                }
                else if (temp instanceof Integer) {
                    this.Priority = ((Integer)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("MessageID")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.MessageID = MiscUtils.parseInteger(j);;
                    }
                }
                else if (temp instanceof Integer) {
                    this.MessageID = ((Integer)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("MessageType")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.MessageType = MiscUtils.parseInteger(j);;
                    }
                }
                else if (temp instanceof Integer) {
                    this.MessageType = ((Integer)temp);
                }
            }
            return true;
        }
        else if (info.name.equals("Title")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.Title = j.toString();
                    }
                }
                else if (temp instanceof String) {
                    this.Title = ((String)temp);
                }
                else {
                    // Any other non-null value, such as a nested SoapObject, sets the field to the
                    // empty string rather than keeping the old value.
                    this.Title = "";
                }
            }
            return true;
        }
        else if (info.name.equals("MessageData")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.MessageData = j.toString();
                    }
                }
                else if (temp instanceof String) {
                    this.MessageData = ((String)temp);
                }
                else {
                    this.MessageData = "";
                }
            }
            return true;
        }
        else if (info.name.equals("ReceivedTime")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        // The primitive's text is stored exactly as sent, so ReceivedTime stays an
                        // unparsed string.
                        this.ReceivedTime = j.toString();
                    }
                }
                else if (temp instanceof String) {
                    this.ReceivedTime = ((String)temp);
                }
                else {
                    this.ReceivedTime = "";
                }
            }
            return true;
        }
        else if (info.name.equals("ReadState")) {
            if (temp != null) {
                if (temp instanceof SoapPrimitive) {
                    SoapPrimitive j =(SoapPrimitive) temp;
                    if ( j.toString() != null) {
                        this.ReadState = MiscUtils.parseInteger(j);;
                    }
                }
                else if (temp instanceof Integer) {
                    this.ReadState = ((Integer)temp);
                }
            }
            return true;
        }

        // Unknown names fall through to false, so the caller can tell that the element was not
        // consumed.
        return false;
    }


}
