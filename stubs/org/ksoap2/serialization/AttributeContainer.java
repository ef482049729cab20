/*
 * Stand-in for ksoap2's org.ksoap2.serialization.AttributeContainer: the XML attributes of a SOAP
 * element, kept in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.Vector;

public class AttributeContainer {
    protected Vector<AttributeInfo> attributes = new Vector<>();

    public int getAttributeCount() {
        return attributes.size();
    }

    /** Copies the name, namespace, value and type of the attribute at index into info. */
    public void getAttributeInfo(int index, AttributeInfo info) {
        AttributeInfo attribute = attributes.elementAt(index);
        info.name = attribute.name;
        info.namespace = attribute.namespace;
        info.flags = attribute.flags;
        info.type = attribute.type;
        info.value = attribute.value;
    }

    /** The same as getAttributeInfo: copies the attribute at index into info. */
    public void getAttribute(int index, AttributeInfo info) {
        getAttributeInfo(index, info);
    }

    /** Replaces the attribute with info's name and namespace, or adds it when there is none. */
    public void setAttribute(AttributeInfo info) {
        AttributeInfo attribute = find(info.namespace, info.name);
        if (attribute != null) {
            attributes.set(attributes.indexOf(attribute), info);
        } else {
            attributes.addElement(info);
        }
    }

    /** The value of the attribute with this name; throws when there is none. */
    public Object getAttribute(String name) {
        AttributeInfo attribute = find(null, name);
        if (attribute == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return attribute.value;
    }

    public boolean hasAttribute(String name) {
        return find(null, name) != null;
    }

    public void addAttribute(String namespace, String name, Object value) {
        AttributeInfo attribute = new AttributeInfo();
        attribute.name = name;
        attribute.namespace = namespace;
        attribute.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        attribute.value = value;
        attributes.addElement(attribute);
    }

    public void addAttribute(AttributeInfo attribute) {
        attributes.addElement(attribute);
    }

    /** A null namespace matches any namespace. */
    private AttributeInfo find(String namespace, String name) {
        for (AttributeInfo attribute : attributes) {
            if (name.equals(attribute.name)
                    && (namespace == null || namespace.equals(attribute.namespace))) {
                return attribute;
            }
        }
        return null;
    }
}
