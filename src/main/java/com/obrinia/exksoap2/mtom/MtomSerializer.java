package com.obrinia.exksoap2.mtom;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Envelope for messages whose binary content may travel as MTOM: an element holding an
 * xop:Include refers to a MIME part by its cid; such an element is read as a SoapPrimitive whose
 * value is that reference, so the caller can look the part up. Everything else reads as usual.
 */
public class MtomSerializer extends SoapSerializationEnvelope {
    protected static final String XOP_NS = "http://www.w3.org/2004/08/xop/include";

    public MtomSerializer(int soapVersion) {
        super(soapVersion);
    }

    @Override
    public Object readUnknown(XmlPullParser parser, String typeNamespace, String typeName)
            throws IOException, XmlPullParserException {
        Object result = super.readUnknown(parser, typeNamespace, typeName);
        if (result instanceof org.ksoap2.serialization.SoapObject) {
            org.ksoap2.serialization.SoapObject object = (org.ksoap2.serialization.SoapObject) result;
            if (object.getPropertyCount() == 1) {
                PropertyInfo include = object.getPropertyInfo(0);
                if (include != null && XOP_NS.equals(include.namespace) && "Include".equals(include.name)
                        && include.value instanceof SoapPrimitive
                        && ((SoapPrimitive) include.value).hasAttribute("href")) {
                    return new SoapPrimitive(typeNamespace, typeName,
                            ((SoapPrimitive) include.value).getAttribute("href"));
                }
            }
        }
        return result;
    }
}
