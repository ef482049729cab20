/*
 * Carries an XML fragment as a ValueWriter. DiffgramReferenceSerializer.readUnknown sets one as a
 * SoapObject's innerText, holding the schema and diffgram text, and write copies that text into
 * the serializer's output.
 */
package com.obrinia.exksoap2.serialization;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;

import org.ksoap2.serialization.ValueWriter;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes the stored XML fragment unescaped, straight into the serializer's underlying writer.
 */
public final class RawXmlWriter implements ValueWriter {
    public String content;

    @Override
    public final void write(XmlSerializer xmlSerializer) {
        try {
            // Flushing first closes any pending start tag and pushes out buffered output, so the
            // fragment lands after that output rather than before it.
            xmlSerializer.flush();
            // getDeclaredField looks only at the serializer's own class, so the concrete class
            // must itself declare a field named writer.
            Field writerField = xmlSerializer.getClass().getDeclaredField("writer");
            writerField.setAccessible(true);
            ((Writer) writerField.get(xmlSerializer)).write(this.content.toString());
        } catch (NoSuchFieldException e) {
            // If the field is missing or inaccessible, the stack trace is printed and the content
            // is not written; no exception reaches the caller.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IOException e) {
            throw RawXmlWriter.<RuntimeException>rethrow(e);
        }
    }

    @Override
    public final String toString() {
        // Null until content is assigned.
        return this.content;
    }

    // Propagates the writer's IOException unchecked, since the interface method declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
