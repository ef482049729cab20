/*
 * Stand-in for ksoap2's org.ksoap2.serialization.ValueWriter: a value that writes its own XML
 * into the serializer of the SOAP message (as the inner content of an element).
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public interface ValueWriter {
    void write(XmlSerializer writer) throws IOException;
}
