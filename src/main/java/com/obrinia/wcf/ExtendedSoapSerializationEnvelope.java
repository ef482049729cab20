package com.obrinia.wcf;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Turns the values of a parsed SOAP message (SoapObject for a nested element, SoapPrimitive for a
 * text one) into the data types of this package: a data type is created and filled through its
 * loadFromSoap(Object, ExtendedSoapSerializationEnvelope); a text value becomes the primitive, enum
 * or date type asked for. Dates go through one shared DateTimeConverter.
 */
public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {

    private static DateTimeConverter dateTimeConverter = new StandardDateTimeConverter();

    public static DateTimeConverter getDateTimeConverter() {
        return dateTimeConverter;
    }

    public static void setDateTimeConverter(DateTimeConverter converter) {
        dateTimeConverter = converter;
    }

    public ExtendedSoapSerializationEnvelope() {
        this(SoapEnvelope.VER11);
    }

    public ExtendedSoapSerializationEnvelope(int soapVersion) {
        super(soapVersion);
    }

    /**
     * Returns soap as an object of class cl: null for null or a nil marker, soap itself when it is
     * already one, else the value read from its text or its child elements. typeFromClass is kept
     * for the callers' signature; the class asked for always decides the type.
     */
    public Object get(Object soap, Class cl, boolean typeFromClass) {
        if (soap == null || soap == SoapPrimitive.NullSkip || soap == SoapPrimitive.NullNilElement) {
            return null;
        }
        if (cl.isInstance(soap)) {
            return soap;
        }
        try {
            if (soap instanceof SoapObject || !isText(cl)) {
                Object result = cl.getConstructor().newInstance();
                Method load = cl.getMethod("loadFromSoap", Object.class, ExtendedSoapSerializationEnvelope.class);
                load.invoke(result, soap, this);
                return result;
            }
            return fromText(soap.toString(), cl);
        } catch (RuntimeException e) {
            throw e;
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + cl.getName() + " from SOAP", e);
        }
    }

    private static boolean isText(Class cl) {
        return cl == String.class || Number.class.isAssignableFrom(cl) || cl == Boolean.class
                || cl == Character.class || cl.isEnum() || cl == byte[].class || cl == DateTime.class
                || cl == LocalDate.class || cl == LocalTime.class || cl == Period.class
                || cl == java.util.UUID.class;
    }

    @SuppressWarnings("unchecked")
    private Object fromText(String text, Class cl) throws Exception {
        if (text == null) {
            return null;
        }
        if (cl == String.class || cl == Object.class) return text;
        if (cl == Integer.class) return Integer.valueOf(text.trim());
        if (cl == Long.class) return Long.valueOf(text.trim());
        if (cl == Short.class) return Short.valueOf(text.trim());
        if (cl == Byte.class) return Byte.valueOf(text.trim());
        if (cl == Double.class) return Double.valueOf(text.trim());
        if (cl == Float.class) return Float.valueOf(text.trim());
        if (cl == BigDecimal.class) return new BigDecimal(text.trim());
        if (cl == Boolean.class) return Boolean.valueOf(text.trim().equals("1") || text.trim().equalsIgnoreCase("true"));
        if (cl == Character.class) return text.isEmpty() ? null : text.charAt(0);
        if (cl == byte[].class) return Helper.getBinary(text, false);
        if (cl == java.util.UUID.class) return java.util.UUID.fromString(text.trim());
        if (cl == DateTime.class) return dateTimeConverter.convertDateTime(text);
        if (cl == LocalDate.class) return dateTimeConverter.convertDate(text);
        if (cl == LocalTime.class) return dateTimeConverter.convertTime(text);
        if (cl == Period.class) return dateTimeConverter.convertDuration(text);
        if (cl.isEnum()) {
            try {
                return cl.getMethod("fromString", String.class).invoke(null, text);
            } catch (NoSuchMethodException e) {
                return Enum.valueOf(cl, text);
            }
        }
        throw new IllegalArgumentException("no text form for " + cl.getName());
    }
}
