/*
 * Maps a connection and sync status record for one location between Java fields and a SOAP object
 * for the ksoap2 serializer, with all eight values carried as child elements. getPropertyCount,
 * getPropertyInfo and getProperty share one fixed index order from 0 to 7, LocationID through
 * SingnalStrength, and the three must stay in step when a field is added or moved. loadFromSoap
 * walks the incoming SoapObject's children and hands each one to loadProperty, which matches it by
 * element name and converts the value. The incoming object is kept in __source for
 * getOriginalXmlSource.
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

public class PanelConnectionStatusInfo
    extends AttributeContainer
    implements KvmSerializable, Serializable
{

    /**
     * The fields below appear in the same order as property indexes 0 to 7 in getProperty and
     * getPropertyInfo.
     */
    public Long LocationID;
    public String LocationName;
    public String PhotoURL;
    public Integer ConnectionStatus;
    public Integer SyncStatus;
    public String SyncStatusMessage;
    public Integer ConnectionType;
    /**
     * Unlike the other numbers, this one gets no default in the constructor. It stays null when
     * the response omits it and is then sent as a nil element.
     */
    public Integer SingnalStrength;
    private transient Object __source;

    /**
     * The numeric fields other than SingnalStrength start at 0 and the strings start null, so a
     * missing element leaves those values in place.
     */
    public PanelConnectionStatusInfo() {
        LocationID = 0L;
        ConnectionStatus = 0;
        SyncStatus = 0;
        ConnectionType = 0;
    }

    public void setProperty(int index, Object value) {
    }

    /**
     * Null strings map to SoapPrimitive.NullSkip so the element is left out, while a null
     * SingnalStrength maps to SoapPrimitive.NullNilElement so an element marked nil is written
     * instead. The other numbers are returned as they are, and indexes outside 0 to 7 return null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0 : {
                return this.LocationID;
            }
            case 1 : {
                Object __obj = this.LocationName;
                if (__obj == null) {
                    __obj = SoapPrimitive.NullSkip;
                }
                return __obj;
            }
            case 2 : {
                Object __obj = this.PhotoURL;
                if (__obj == null) {
                    __obj = SoapPrimitive.NullSkip;
                }
                return __obj;
            }
            case 3 : {
                return this.ConnectionStatus;
            }
            case 4 : {
                return this.SyncStatus;
            }
            case 5 : {
                Object __obj = this.SyncStatusMessage;
                if (__obj == null) {
                    __obj = SoapPrimitive.NullSkip;
                }
                return __obj;
            }
            case 6 : {
                return this.ConnectionType;
            }
            case 7 : {
                Object __obj = this.SingnalStrength;
                if (__obj == null) {
                    __obj = SoapPrimitive.NullNilElement;
                }
                return __obj;
            }
        }
        return null;
    }

    public int getPropertyCount() {
        return (8);
    }

    /**
     * Type, name and namespace are filled for indexes 0 to 7 in the same order as getProperty; any
     * other index leaves info untouched.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0 : {
                info.type = PropertyInfo.LONG_CLASS;
                info.name = "LocationID";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 1 : {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LocationName";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 2 : {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PhotoURL";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 3 : {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ConnectionStatus";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 4 : {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SyncStatus";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 5 : {
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SyncStatusMessage";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 6 : {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ConnectionType";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
            case 7 : {
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "SingnalStrength";
                info.namespace= "https://services.caldeto.com/TC2/";
                break;
            }
        }
    }

    /**
     * A null input is ignored, and anything not an AttributeContainer fails the cast. Only a
     * SoapObject has its children read, and attributes are not consulted.
     */
    public void loadFromSoap(Object o, ExtendedSoapSerializationEnvelope __envelope) {
        if (o == null)
            return;
        AttributeContainer __soapObject = ((AttributeContainer) o);
        __source = o;
        if (__soapObject instanceof SoapObject) {
            SoapObject __ks = ((SoapObject) __soapObject);
            int size = __ks.properties.size();
            // Children are read in document order, so a name that appears twice is applied twice
            // and the later value wins.
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo prop = __ks.getPropertyInfo(i0);
                loadProperty(prop, __ks, __envelope);
            }
        }
    }

    /**
     * Returns true for any of the eight known names, even when the value is null and the field
     * keeps its old value, and false for any other name. A SoapPrimitive is converted from its
     * text; an already typed value is taken only if it has the field's Java type.
     */
    public boolean loadProperty(PropertyInfo pi, SoapObject soap, ExtendedSoapSerializationEnvelope __envelope) {
        Object x = pi.value;
        if (pi.name.equals("LocationID")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        // Long.valueOf throws NumberFormatException on non-numeric text such as
                        // "abc", which stops the load at this child.
                        this.LocationID = Long.valueOf((j.toString()));
                    }
                } else {
                    if (x instanceof Long) {
                        this.LocationID = ((Long) x);
                    }
                }
            }
            return true;
        }
        if (pi.name.equals("LocationName")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        LocationName = j.toString();
                    }
                } else {
                    if (x instanceof String) {
                        LocationName = ((String)x);
                    } else {
                        LocationName = "";
                    }
                }
            }
            return true;
        }
        if (pi.name.equals("PhotoURL")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        PhotoURL = j.toString();
                    }
                } else {
                    if (x instanceof String) {
                        PhotoURL = ((String)x);
                    } else {
                        PhotoURL = "";
                    }
                }
            }
            return true;
        }
        if (pi.name.equals("ConnectionStatus")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        // MiscUtils.parseInteger receives the SoapPrimitive itself, not its text.
                        this.ConnectionStatus = MiscUtils.parseInteger(j);
                    }
                } else {
                    if (x instanceof Integer) {
                        this.ConnectionStatus = ((Integer) x);
                    }
                }
            }
            return true;
        }
        if (pi.name.equals("SyncStatus")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        this.SyncStatus = MiscUtils.parseInteger(j);
                    }
                } else {
                    if (x instanceof Integer) {
                        this.SyncStatus = ((Integer) x);
                    }
                }
            }
            return true;
        }
        if (pi.name.equals("SyncStatusMessage")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        SyncStatusMessage = j.toString();
                    }
                } else {
                    if (x instanceof String) {
                        SyncStatusMessage = ((String)x);
                    } else {
                        SyncStatusMessage = "";
                    }
                }
            }
            return true;
        }
        if (pi.name.equals("ConnectionType")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        this.ConnectionType = MiscUtils.parseInteger(j);
                    }
                } else {
                    if (x instanceof Integer) {
                        this.ConnectionType = ((Integer) x);
                    }
                }
            }
            return true;
        }
        // This string must equal the name set for index 7 in getPropertyInfo, or values written by
        // this class would not load back.
        if (pi.name.equals("SingnalStrength")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        this.SingnalStrength = MiscUtils.parseInteger(j);
                    }
                } else {
                    if (x instanceof Integer) {
                        this.SingnalStrength = ((Integer) x);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null until loadFromSoap has run with a non-null object.
     */
    public Object getOriginalXmlSource() {
        return this.__source;
    }

}
