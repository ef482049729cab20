/*
 * Carries a location summary as six child elements: the numeric id, the name, an occupancy flag,
 * result text, a nested PanelMetadataAndStatusInfo and a rental flag. The three property methods
 * describe those elements by index 0 to 5 for writing. loadFromSoap reads each child of a
 * SoapObject back through loadProperty, which parses the text form by element name.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class LocationBasicInfo extends AttributeContainer implements KvmSerializable, Serializable {

    private transient java.lang.Object __source;
    /**
     * The id and both flags start at 0 and false and keep those values when the matching element
     * is absent.
     */
    public Long LocationID = (long) 0;
    public String LocationName;
    public Boolean ISOccupied = false;
    public String ResultData;
    public PanelMetadataAndStatusInfo PanelMetadataAndStatus;
    public Boolean IsRental = false;


    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                // The id and the two flags are returned directly; only the string fields and the
                // nested object fall back to SoapPrimitive.NullSkip when null.
                return LocationID;
            case 1:
                return LocationName != null ? LocationName : SoapPrimitive.NullSkip;
            case 2:
                return ISOccupied;
            case 3:
                return ResultData != null ? ResultData : SoapPrimitive.NullSkip;
            case 4:
                return PanelMetadataAndStatus != null ? PanelMetadataAndStatus : SoapPrimitive.NullSkip;
            case 5:
                return IsRental;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match cases 0 to 5 in getProperty and getPropertyInfo.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.name = "LocationID";
                info.type = Long.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 1:
                info.name = "LocationName";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 2:
                info.name = "ISOccupied";
                info.type = Boolean.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 3:
                info.name = "ResultData";
                info.type = String.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 4:
                info.name = "PanelMetadataAndStatus";
                // The nested element is declared with its own class rather than String, unlike the
                // text fields.
                info.type = PanelMetadataAndStatusInfo.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            case 5:
                info.name = "IsRental";
                info.type = Boolean.class;
                info.namespace = "https://services.caldeto.com/TC2/";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        AttributeContainer soap = (AttributeContainer) soapObject;
        // Recorded for getOriginalXmlSource before any child is read.
        this.__source = soap;
        if (soap instanceof SoapObject) {
            SoapObject ks = (SoapObject) soap;
            int sz = ks.properties.size();
            for (int i = 0; i < sz; ++i)
                loadProperty(ks.getPropertyInfo(i), ks, envelope);
        }

    }

    public boolean loadProperty(PropertyInfo info, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        java.lang.Object obj = info.value;
        // Text is parsed with Long.valueOf, so "1234" gives 1234 and non-numeric text throws
        // NumberFormatException. A value that is neither a SoapPrimitive nor a Long leaves the id
        // unchanged, unlike the string fields, which fall back to the empty string.
        if (info.name.equals("LocationID")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        LocationID = Long.valueOf(j.toString());
                    }

                } else if (obj instanceof Long) {
                    LocationID = (Long) obj;


                }
            }
            return true;
        } else if (info.name.equals("LocationName")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        LocationName = j.toString();
                    }
                } else if (obj instanceof String) {
                    LocationName = (String) obj;
                } else {
                    LocationName = "";
                }
            }
            return true;
        } else if (info.name.equals("ISOccupied")) {
            if (obj != null) {
                // Boolean.valueOf returns true only for the text "true" in any letter case, so "1"
                // or "yes" gives false.
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        ISOccupied = Boolean.valueOf(j.toString());
                    }
                } else if (obj instanceof Boolean) {
                    ISOccupied = (Boolean) obj;


                }
            }
            return true;
        } else if (info.name.equals("ResultData")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        ResultData = j.toString();
                    }
                } else if (obj instanceof String) {
                    ResultData = (String) obj;
                } else {
                    ResultData = "";
                }
            }
            return true;
        } else if (info.name.equals("PanelMetadataAndStatus")) {
            if (obj != null) {
                // The nested element is converted through envelope.get with
                // PanelMetadataAndStatusInfo as the target class; a null value keeps the earlier
                // object.
                PanelMetadataAndStatus = (PanelMetadataAndStatusInfo) envelope.get(obj, PanelMetadataAndStatusInfo.class, false);
            }

            return true;
        } else if (info.name.equals("IsRental")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        IsRental = Boolean.valueOf(j.toString());
                    }
                } else if (obj instanceof Boolean) {
                    IsRental = (Boolean) obj;


                }
            }
            return true;
        } else {
            // Unmatched names return false and leave every field as it was.
            return false;
        }
    }

    public Object getOriginalXmlSource() {
        return __source;
    }

}
