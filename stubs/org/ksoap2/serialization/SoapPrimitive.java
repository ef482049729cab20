/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a SOAP element with text content,
 * kept as the text (its toString). NullSkip and NullNilElement are the markers a property value
 * takes when a null field is to be left out of the message or written as a nil element.
 */
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
    protected String namespace;
    protected String name;
    protected Object value;

    public static final Object NullSkip = new Object();
    public static final Object NullNilElement = new Object();

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
