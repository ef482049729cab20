/*
 * Holds the outcome of a live-stream request as seven text fields and maps them to and from the
 * child elements of one SOAP object. getPropertyCount, getPropertyInfo and getProperty together
 * describe those elements by index for writing, so the index order in the two switch statements
 * must stay the same. loadFromSoap records the source object and hands each child to loadProperty,
 * which matches it by element name and stores its text.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LiveStreamResponse extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Container last passed to loadFromSoap, exposed by getOriginalXmlSource; transient, so it is
     * dropped when this object is Java-serialized.
     */
    private transient java.lang.Object __source;
    public String partnerCameraSerialNumber;
    public String status;
    public String reason;
    public String url;
    public String token;
    public String devid;
    public String additionalinfo;

    /**
     * Indices follow the element order, not the field order: partnerCameraSerialNumber is declared
     * first but is index 6, the last.
     */
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                // Each null field is returned as SoapPrimitive.NullSkip so that the element is
                // left out rather than written empty.
                return status != null ? status : SoapPrimitive.NullSkip;
            case 1:
                return reason != null ? reason : SoapPrimitive.NullSkip;
            case 2:
                return url != null ? url : SoapPrimitive.NullSkip;
            case 3:
                return token != null ? token : SoapPrimitive.NullSkip;
            case 4:
                return devid != null ? devid : SoapPrimitive.NullSkip;
            case 5:
                return additionalinfo != null ? additionalinfo : SoapPrimitive.NullSkip;
            case 6:
                return partnerCameraSerialNumber != null ? partnerCameraSerialNumber : SoapPrimitive.NullSkip;
            default:
                return null;
        }
    }

    /**
     * Must equal the number of cases handled in getProperty and getPropertyInfo, here 0 to 6.
     */
    public int getPropertyCount() {
        return 7;
    }

    @SuppressWarnings("unchecked")
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // Every entry is typed as String and shares the same namespace; an index outside 0 to 6
        // leaves info untouched.
        switch (index) {
            case 0:
                info.name = "status";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 1:
                info.name = "reason";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 2:
                info.name = "url";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 3:
                info.name = "token";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 4:
                info.name = "devid";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 5:
                info.name = "additionalinfo";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            // Index 6 here must stay in step with case 6 of getProperty.
            case 6:
                info.name = "partnerCameraSerialNumber";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            default:
                break;
        }
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer soap = (AttributeContainer) soapObject;
        // Recorded before the children are read, so getOriginalXmlSource returns it even if a
        // later conversion throws.
        this.__source = soap;
        // Only a SoapObject carries child properties; any other AttributeContainer loads no
        // fields.
        if (soap instanceof SoapObject) {
            SoapObject ks = (SoapObject) soap;
            int sz = ks.properties.size();
            for (int i = 0; i < sz; ++i)
                loadProperty(ks.getPropertyInfo(i), ks, envelope);
        }

    }

    /**
     * Each known name follows the same three-way rule: a SoapPrimitive gives its text, a plain
     * String is taken as is, and any other value type, such as a nested SoapObject, sets the field
     * to the empty string. A null value leaves the field as it was. For example, a status child
     * holding the primitive text "OK" sets status to "OK".
     */
    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        if (info.name.equals("status")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        status = j.toString();
                    }
                } else if (obj instanceof String) {
                    status = (String) obj;
                } else {
                    status = "";
                }
            }
            // Returns true once the name has matched, whether or not a value was stored.
            return true;
        } else if (info.name.equals("reason")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        reason = j.toString();
                    }
                } else if (obj instanceof String) {
                    reason = (String) obj;
                } else {
                    reason = "";
                }
            }
            return true;
        } else if (info.name.equals("url")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        url = j.toString();
                    }
                } else if (obj instanceof String) {
                    url = (String) obj;
                } else {
                    url = "";
                }
            }
            return true;
        } else if (info.name.equals("token")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        token = j.toString();
                    }
                } else if (obj instanceof String) {
                    token = (String) obj;
                } else {
                    token = "";
                }
            }
            return true;
        } else if (info.name.equals("devid")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        devid = j.toString();
                    }
                } else if (obj instanceof String) {
                    devid = (String) obj;
                } else {
                    devid = "";
                }
            }
            return true;
        } else if (info.name.equals("additionalinfo")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        additionalinfo = j.toString();
                    }
                } else if (obj instanceof String) {
                    additionalinfo = (String) obj;
                } else {
                    additionalinfo = "";
                }
            }
            return true;
        } else if (info.name.equals("partnerCameraSerialNumber")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        partnerCameraSerialNumber = j.toString();
                    }
                } else if (obj instanceof String) {
                    partnerCameraSerialNumber = (String) obj;
                } else {
                    partnerCameraSerialNumber = "";
                }
            }
            return true;
        } else {
            // Names that match no field return false and are skipped by loadFromSoap, which does
            // not check the result.
            return false;
        }
    }

    /**
     * Returns null until loadFromSoap has run with a non-null argument.
     */
    public Object getOriginalXmlSource() {
        return __source;
    }

}
