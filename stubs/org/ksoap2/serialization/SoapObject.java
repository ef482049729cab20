/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a SOAP element with child elements,
 * kept as an ordered list of properties (each a PropertyInfo holding a name, namespace and value:
 * a SoapPrimitive for a text child, a SoapObject for a nested one), plus its attributes.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;
import java.util.Vector;

public class SoapObject extends AttributeContainer implements KvmSerializable {
    public String namespace;
    public String name;
    public Vector properties = new Vector();
    public Object innerText;

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    @Override
    public Object getProperty(int index) {
        Object property = properties.elementAt(index);
        return property instanceof PropertyInfo ? ((PropertyInfo) property).getValue() : property;
    }

    /** The value of the first child with this namespace and name; throws when there is none. */
    public Object getProperty(String namespace, String name) {
        PropertyInfo info = find(namespace, name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.getValue();
    }

    /** The value of the first child with this namespace and name, or null when there is none. */
    public Object getPropertySafely(String namespace, String name) {
        PropertyInfo info = find(namespace, name);
        return info == null ? null : info.getValue();
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    /** The child at index, or null when it was not added as a PropertyInfo. */
    public PropertyInfo getPropertyInfo(int index) {
        Object property = properties.elementAt(index);
        return property instanceof PropertyInfo ? (PropertyInfo) property : null;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        PropertyInfo p = getPropertyInfo(index);
        if (p != null) {
            info.name = p.name;
            info.namespace = p.namespace;
            info.flags = p.flags;
            info.type = p.type;
            info.value = p.value;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        Object property = properties.elementAt(index);
        if (property instanceof PropertyInfo) {
            ((PropertyInfo) property).setValue(value);
        }
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.addElement(info);
        return this;
    }

    /** A null namespace matches any namespace. */
    private PropertyInfo find(String namespace, String name) {
        for (Object property : properties) {
            if (property instanceof PropertyInfo) {
                PropertyInfo info = (PropertyInfo) property;
                if (name.equals(info.name)
                        && (namespace == null || namespace.equals(info.namespace))) {
                    return info;
                }
            }
        }
        return null;
    }
}
