/*
 * Stand-in for ksoap2's org.ksoap2.serialization.AttributeInfo: one XML attribute (name,
 * namespace, value) of a SOAP element.
 */
package org.ksoap2.serialization;

public class AttributeInfo extends PropertyInfo {
    public AttributeInfo() {
    }
}
