/*
 * Represents a single PIR event image record with seven KvmSerializable properties at fixed
 * indices 0 to 6: event id, image URL, image count, local and UTC image times, capture type id and
 * image request id. loadFromSoap walks a SoapObject's children in order and routes each to
 * loadProperty, which converts the element text into the field's Java type by name. getProperty
 * turns the two DateTime fields back into strings through the shared date-time converter, which is
 * why getPropertyInfo declares them as STRING_CLASS.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class VideoPIREvent extends AttributeContainer implements KvmSerializable, java.io.Serializable {

    /**
     * EventID, EventImageCount and CaptureTypeID start at zero, so numeric fields absent from the
     * response read as 0, while string and date fields stay null.
     */
    public Long EventID = 0L;
    public String ImageURL;
    public Integer EventImageCount;
    public DateTime ImageDateTime;
    public DateTime ImageDateTimeUTC;
    /**
     * The chained assignment gives both EventImageCount and CaptureTypeID the initial value 0.
     */
    public Integer CaptureTypeID = EventImageCount = 0;
    public String ImageRequestID;
    /**
     * Used to hold the original xml source
     */
    private transient Object __source;

    /**
     * Get the source object.
     */
    public Object getOriginalXmlSource() {
        // Null until loadFromSoap receives a non-null argument, and null again after Java
        // deserialization because the field is transient.
        return __source;
    }

    /**
     * Properties are read-only; the value is ignored.
     */
    @Override
    public void setProperty(int iIndex, Object oValue) {
    }

    /**
     * Getter for the property with the index iIndex.
     */
    @Override
    public Object getProperty(int iIndex) {
        // The numeric fields at indices 0, 2 and 5 are returned as objects without a NullSkip
        // check. Indices 3 and 4 return converted date text or NullSkip, and any index past 6
        // yields null.
        if(iIndex == 0)
            return EventID; else if(iIndex == 1)               return ImageURL==null? SoapPrimitive.NullSkip : ImageURL; else if(iIndex == 2)
            return EventImageCount; else if(iIndex == 3)               return ImageDateTime!=null?ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(ImageDateTime):SoapPrimitive.NullSkip; else if(iIndex == 4)               return ImageDateTimeUTC!=null?ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(ImageDateTimeUTC):SoapPrimitive.NullSkip; else if(iIndex == 5)
            return CaptureTypeID; else if(iIndex == 6)               return ImageRequestID==null? SoapPrimitive.NullSkip : ImageRequestID;

        return null;
    }

    /**
     * Loads all properties soapObject to this object.
     */
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if(paramObj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)paramObj;

        // Stored before the type check, so a container that is not a SoapObject is remembered but
        // loads no fields.
        __source = soapObject;
        if(soapObject instanceof SoapObject) {
            SoapObject soapElement = (SoapObject)soapObject;
            int len = soapElement.properties.size();
            // Later elements with the same name overwrite earlier ones, and unknown names are
            // ignored because the boolean result is discarded.
            for(int i = 0; i < len; i++) {
                PropertyInfo propertyInfo = soapElement.getPropertyInfo(i);
                loadProperty(propertyInfo, soapElement, envelope);
            }

        }
    }

    /**
     * Loads the propertyInfo soapPrimitive to this object.
     */
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object soapPrimitive = propertyInfo.value;
        if(propertyInfo.name.equals("EventID")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    // Long.valueOf throws NumberFormatException if the text is not a plain integer
                    // within long range, for example "12a". The exception escapes loadFromSoap.
                    EventID = j.toString() != null ? Long.valueOf(j.toString()) : EventID;
                } else {

                    // A value already typed as Long is kept as is, and any other type leaves
                    // EventID unchanged.
                    EventID = soapPrimitive instanceof Long ? (Long)soapPrimitive : EventID;
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("ImageURL")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    ImageURL = j.toString() != null ? j.toString() : ImageURL;
                } else {

                    // Unlike the numeric and date fields, a value that is neither a String nor a
                    // primitive resets the URL to the empty string.
                    ImageURL = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("EventImageCount")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    // A primitive goes through MiscUtils.parseInteger and a boxed Integer is taken
                    // directly. Other types keep the old count.
                    EventImageCount = j.toString() != null ? MiscUtils.parseInteger(j) : EventImageCount;
                } else {

                    EventImageCount = soapPrimitive instanceof Integer ? (Integer)soapPrimitive : EventImageCount;
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("ImageDateTime")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    // The text is parsed by the envelope's shared converter, the same one
                    // getProperty uses to write it back out.
                    ImageDateTime = j.toString() != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString()) : ImageDateTime;
                } else {

                    // An already-parsed DateTime is accepted as is, and other types keep the
                    // previous time.
                    ImageDateTime = soapPrimitive instanceof DateTime ? (DateTime)soapPrimitive : ImageDateTime;
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("ImageDateTimeUTC")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    ImageDateTimeUTC = j.toString() != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString()) : ImageDateTimeUTC;
                } else {

                    ImageDateTimeUTC = soapPrimitive instanceof DateTime ? (DateTime)soapPrimitive : ImageDateTimeUTC;
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("CaptureTypeID")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    // Parsed the same way as EventImageCount, through MiscUtils.parseInteger on
                    // the primitive.
                    CaptureTypeID = j.toString() != null ? MiscUtils.parseInteger(j) : CaptureTypeID;
                } else {

                    CaptureTypeID = soapPrimitive instanceof Integer ? (Integer)soapPrimitive : CaptureTypeID;
                }
            }

            return true;
        }

        if(propertyInfo.name.equals("ImageRequestID")){                    if(soapPrimitive != null) {

                if(soapPrimitive instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive)soapPrimitive;
                    ImageRequestID = j.toString() != null ? j.toString() : ImageRequestID;
                } else {

                    ImageRequestID = soapPrimitive instanceof String ? (String)soapPrimitive : "";
                }
            }

            return true;
        }

        // False tells a caller that the element name is not one of the seven known here.
        return false;
    }

    /**
     * Returns how many properties the KvmSerializable has.
     */
    @Override
    public int getPropertyCount() {
        return 7;
    }

    /**
     * Returns the property information for the property at the index.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        // The order here must match getProperty and the count of 7 in getPropertyCount.
        if(propertyIndex == 0) {
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "EventID";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ImageURL";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 2) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "EventImageCount";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ImageDateTime";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 4) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ImageDateTimeUTC";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 5) {
            propertyInfo.type = PropertyInfo.INTEGER_CLASS;
            propertyInfo.name = "CaptureTypeID";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        } else if(propertyIndex == 6) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ImageRequestID";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
    }
}
