/*
 * Tests that the envelope turns SOAP content into typed values. A parsed XML element becomes a
 * ZoneStatusList with its zone entries, and text primitives become the Long, enum, DateTime or
 * null that the caller asks for. Each test builds its input by hand, so no server is involved.
 */
package com.obrinia.wcf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;

public class ExtendedSoapSerializationEnvelopeTest {

    @Test
    public void readsADataTypeFromSoapXml() throws Exception {
        // Two ZoneStatusInfo entries carry their fields as attributes, and the asserts below
        // expect them in document order.
        String xml = "<ZoneStatusList xmlns='https://services.example/TC2/'><Zones>"
                + "<ZoneStatusInfo ZoneID='3' ZoneStatus='1'/><ZoneStatusInfo ZoneID='4' ZoneStatus='0'/>"
                + "</Zones></ZoneStatusList>";
        XmlPullParser parser = new KXmlParser();
        // Namespace processing lets getNamespace() below report the document's xmlns URI.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        // nextTag moves the parser onto the root start tag, so the namespace and name passed to
        // read are those of ZoneStatusList.
        parser.nextTag();
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope();
        Object soap = envelope.read(parser, null, 0, parser.getNamespace(), parser.getName(), null);

        ZoneStatusList list = (ZoneStatusList) envelope.get(soap, ZoneStatusList.class, false);

        assertEquals(2, list.Zones.size());
        // The fields are Integer, so the expected values are boxed and compared as equal objects.
        assertEquals(Integer.valueOf(3), list.Zones.get(0).ZoneID);
        assertEquals(Integer.valueOf(1), list.Zones.get(0).ZoneStatus);
        assertEquals(Integer.valueOf(4), list.Zones.get(1).ZoneID);
    }

    @Test
    public void readsTextValuesAsTheTypeAsked() {
        ExtendedSoapSerializationEnvelope envelope = new ExtendedSoapSerializationEnvelope();

        assertEquals(12L, envelope.get(new SoapPrimitive(null, "n", "12"), Long.class, false));
        assertEquals(Enums.AwayEndDateFormat.DurationInDays,
                envelope.get(new SoapPrimitive(null, "f", "DurationInDays"), Enums.AwayEndDateFormat.class, false));
        // The comparison goes by instant in milliseconds, so the zone that the parsed DateTime
        // carries does not affect the result.
        DateTime date = (DateTime) envelope.get(new SoapPrimitive(null, "d", "2020-01-02T03:04:05Z"), DateTime.class, false);
        assertEquals(new DateTime(2020, 1, 2, 3, 4, 5, DateTimeZone.UTC).getMillis(), date.getMillis());
        // The nil marker comes back as null even though Integer is asked for.
        assertNull(envelope.get(SoapPrimitive.NullNilElement, Integer.class, false));
    }
}
