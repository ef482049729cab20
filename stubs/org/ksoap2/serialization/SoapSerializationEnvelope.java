/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: holds the request body
 * and reads the elements of a SOAP response from an XmlPullParser into SoapObject / SoapPrimitive
 * trees (an element with child elements becomes a SoapObject whose properties are its children,
 * a text element a SoapPrimitive; attributes are kept; xsi:nil gives null).
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * Reads the element the parser stands on (a start tag) and leaves the parser on its end tag.
     */
    public Object read(XmlPullParser parser, Object owner, int index, String namespace, String name,
            PropertyInfo expected) throws IOException, XmlPullParserException {
        String nil = parser.getAttributeValue(xsi, "nil");
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, "null");
        }
        if ("true".equals(nil) || "1".equals(nil)) {
            while (parser.getEventType() != XmlPullParser.END_TAG) {
                parser.next();
            }
            return null;
        }
        return readUnknown(parser, namespace, name);
    }

    /**
     * Reads an element of no known type: text only gives a SoapPrimitive, child elements a
     * SoapObject. Leaves the parser on the element's end tag.
     */
    public Object readUnknown(XmlPullParser parser, String typeNamespace, String typeName)
            throws IOException, XmlPullParserException {
        String elementNamespace = parser.getNamespace();
        String elementName = parser.getName();
        SoapObject object = null;
        AttributeContainer attributes = new AttributeContainer();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.addAttribute(parser.getAttributeNamespace(i), parser.getAttributeName(i),
                    parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int index = 0;
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(typeNamespace != null ? typeNamespace : elementNamespace,
                            typeName != null ? typeName : elementName);
                }
                PropertyInfo child = new PropertyInfo();
                child.namespace = parser.getNamespace();
                child.name = parser.getName();
                child.value = read(parser, object, index++, child.namespace, child.name, null);
                child.type = child.value == null ? PropertyInfo.OBJECT_CLASS : child.value.getClass();
                object.addProperty(child);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            }
            event = parser.next();
        }
        AttributeContainer result = object != null ? object
                : new SoapPrimitive(typeNamespace, typeName, text.toString());
        for (int i = 0; i < attributes.getAttributeCount(); i++) {
            AttributeInfo attribute = new AttributeInfo();
            attributes.getAttributeInfo(i, attribute);
            result.addAttribute(attribute);
        }
        return result;
    }
}
