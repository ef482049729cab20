/*
 * Extends MtomSerializer so that two kinds of element are kept as raw XML, and so that objects can
 * be written as references. read turns a diffgram element in the diffgram namespace, or a schema
 * element in the XML Schema namespace, into one string that rebuilds the subtree with its
 * namespace declarations. Every other element goes to super.read. readUnknown then takes a
 * SoapObject holding both such strings and swaps it for a new SoapObject whose innerText is a
 * RawXmlWriter. On output, writeReferenceObject writes a nil or null marker, or a Ref attribute in
 * MsNs taken from reverseReferencesTable, while getReference resolves an incoming Ref through
 * referencesTable, which Add fills.
 */
package com.obrinia.exksoap2.serialization;

import com.obrinia.exksoap2.mtom.MtomSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import unnamed.MiscUtils;
import unnamed.SdkHelpers;
import util.StringUtils;

public class DiffgramReferenceSerializer extends MtomSerializer {

    /**
     * Maps an object to its id, which writeReferenceObject writes as the Ref attribute; lookups
     * rely on the key's equals and hashCode.
     */
    HashMap<Object, String> reverseReferencesTable;
    /**
     * Maps an id to its object; Add fills it and getReference reads it.
     */
    HashMap<String, Object> referencesTable;
    /**
     * Namespace of the Ref attribute, used both when getReference matches it and when
     * writeReferenceObject writes it.
     */
    private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";

    /**
     * soapVersion goes to MtomSerializer; writeReferenceObject later reads the inherited version
     * field.
     */
    public DiffgramReferenceSerializer(int soapVersion) {
        super(soapVersion);
        this.reverseReferencesTable = new HashMap<Object, String>();
        this.referencesTable = new HashMap<String, Object>();
    }

    /**
     * The first value stored under an id wins: a later Add with the same id is ignored rather than
     * replacing it.
     */
    public void Add(String id, Object value) {
        if (!this.referencesTable.containsKey(id)) {
            this.referencesTable.put(id, value);
        }
    }

    /**
     * Returns the object registered under the first attribute whose name is "Ref" and whose namespace is
     * MsNs. Returns null for null or non-AttributeContainer input, when no such attribute exists, or when the id
     * was never added.
     */
    public Object getReference(Object value) {
        if (value == null || !(value instanceof AttributeContainer)) {
            return null;
        }
        AttributeContainer container = (AttributeContainer) value;
        int i = 0;
        Object refValue = null;
        // Attributes are scanned in order and the loop stops at the first match, so if there are
        // several Ref attributes in MsNs only the first counts.
        while (i < container.getAttributeCount()) {
            AttributeInfo attributeInfo = new AttributeInfo();
            container.getAttributeInfo(i, attributeInfo);
            if (attributeInfo.name.equals("Ref") && attributeInfo.namespace.equals(this.MsNs)) {
                refValue = attributeInfo.value;
                break;
            }
            i++;
        }
        if (refValue != null) {
            // The attribute value is cast to String before the lookup, so the matching attribute
            // must carry a String value.
            return this.referencesTable.get((String) refValue);
        }
        return null;
    }

    // A diffgram or inline schema element is captured as its raw XML text instead of being deserialized.
    @Override
    public Object read(XmlPullParser xmlPullParser, Object owner, int index, String typeNamespace, String typeName, PropertyInfo propertyInfo) throws IOException, XmlPullParserException {
        String name = xmlPullParser.getName();
        String namespace = xmlPullParser.getNamespace();
        // Only these two qualified names are captured; a diffgram element in another namespace,
        // for example, falls through to super.read at the end.
        if ((namespace.equals("urn:schemas-microsoft-com:xml-diffgram-v1") && name.equals("diffgram")) || (namespace.equals("http://www.w3.org/2001/XMLSchema") && name.equals("schema"))) {
            StringBuilder stringBuilder = new StringBuilder();
            // Starts as START_TAG because the parser already sits on the captured element's start
            // tag, so that tag is handled before next is first called.
            int eventType = XmlPullParser.START_TAG;
            // Maps each namespace URI to the depth where an xmlns for it was last written. Entries
            // declared on an element are removed when it closes.
            Hashtable namespaceDepths = new Hashtable();
            // Nesting level of the element being handled: the captured element is depth 1, and the
            // loop ends when its end tag brings this back to 0.
            int depth = 0;
            while (true) {
                if (eventType == XmlPullParser.START_TAG) {
                    depth++;
                    // Namespaces already declared on this element, so an attribute in the
                    // element's own namespace does not get a second xmlns.
                    ArrayList declaredNamespaces = new ArrayList();
                    String prefix = xmlPullParser.getPrefix();
                    StringBuilder attributesBuilder = new StringBuilder();
                    String elementNamespace = xmlPullParser.getNamespace();
                    if (elementNamespace != null && !elementNamespace.equals("")) {
                        // An xmlns is written unless an enclosing open element has already
                        // recorded this namespace. Example: a root in namespace N at depth 1
                        // writes xmlns and stores N at 1; a child in N at depth 2 finds 1, which
                        // is below 2, and writes nothing.
                        if (!namespaceDepths.containsKey(elementNamespace) || ((Integer) namespaceDepths.get(elementNamespace)).intValue() >= depth) {
                            // An unprefixed element gets a default namespace declaration, and a
                            // prefixed one declares its own prefix.
                            attributesBuilder.append(MiscUtils.concatFive(prefix == null || prefix.equals("") ? "xmlns" : "xmlns:", prefix == null ? "" : prefix, "=\"", elementNamespace, "\" "));
                            namespaceDepths.put(elementNamespace, Integer.valueOf(depth));
                            declaredNamespaces.add(elementNamespace);
                        }
                    }
                    for (int attrIndex = 0; attrIndex < xmlPullParser.getAttributeCount(); attrIndex++) {
                        String attributeNamespace = xmlPullParser.getAttributeNamespace(attrIndex);
                        String attributePrefix = xmlPullParser.getAttributePrefix(attrIndex);
                        if (attributeNamespace != null) {
                            if (!attributeNamespace.equals("")) {
                                // Attribute namespaces are always declared with the attribute's
                                // prefix, under the same depth rule as elements.
                                if (((!namespaceDepths.containsKey(attributeNamespace) || ((Integer) namespaceDepths.get(attributeNamespace)).intValue() >= depth) && !declaredNamespaces.contains(attributeNamespace))) {
                                    attributesBuilder.append(MiscUtils.concatFive("xmlns:", attributePrefix, "=\"", attributeNamespace, "\" "));
                                    namespaceDepths.put(attributeNamespace, Integer.valueOf(depth));
                                    declaredNamespaces.add(attributeNamespace);
                                }
                            }
                        }
                        // The attribute keeps its prefix if it has one, and its value is escaped
                        // because it is written inside double quotes.
                        if (attributePrefix == null || attributePrefix.equals("")) {
                            attributesBuilder.append(xmlPullParser.getAttributeName(attrIndex) + "=\"" + escapeXml(xmlPullParser.getAttributeValue(attrIndex)) + "\" ");
                        } else {
                            attributesBuilder.append(StringUtils.appendTwoStrings(attributePrefix, ":").append(xmlPullParser.getAttributeName(attrIndex)).append("=\"").append(escapeXml(xmlPullParser.getAttributeValue(attrIndex))).append("\" ").toString());
                        }
                    }
                    if (prefix == null || prefix.equals("")) {
                        // A space always follows the name, so an element with no attributes comes
                        // out as <name >, which is still well-formed XML.
                        stringBuilder.append("<" + xmlPullParser.getName() + " " + attributesBuilder.toString() + ">");
                    } else {
                        stringBuilder.append(SdkHelpers.builderOfThree("<", prefix, ":").append(xmlPullParser.getName()).append(" ").append(attributesBuilder.toString()).append(">").toString());
                    }
                } else if (eventType != XmlPullParser.END_TAG) {
                    // Any event other than a start or end tag, such as text, is appended in
                    // escaped form.
                    stringBuilder.append(escapeXml(xmlPullParser.getText()));
                } else {
                    // Drops every namespace recorded at the closing element's depth, so a
                    // following sibling declares its namespaces again instead of relying on a
                    // scope that has ended.
                    namespaceDepths.values().removeAll(Collections.singleton(Integer.valueOf(depth)));
                    depth--;
                    // After the decrement, depth is at least 0 here, so each end tag is written,
                    // including the captured element's own.
                    if (depth >= 0) {
                        String endPrefix = xmlPullParser.getPrefix();
                        if (endPrefix != null && !endPrefix.equals("")) {
                            stringBuilder.append(SdkHelpers.builderOfThree("</", endPrefix, ":").append(xmlPullParser.getName()).append(">").toString());
                        } else {
                            stringBuilder.append("</" + xmlPullParser.getName() + ">");
                        }
                    }
                }
                // Example: <diffgram><x/></diffgram> gives depths 1, 2, 1, 0; the loop stops on
                // the final end tag without moving the parser past it.
                if (depth <= 0) {
                    break;
                }
                eventType = xmlPullParser.next();
            }
            // The result is a String, not a deserialized object; readUnknown relies on this when
            // it casts the schema and diffgram properties to String.
            return stringBuilder.toString();
        }
        return super.read(xmlPullParser, owner, index, typeNamespace, typeName, propertyInfo);
    }

    private static String escapeXml(String text) {
        if (text == null) {
            return null;
        }
        // The ampersand is replaced first, so the ampersands of the entities added after it are
        // not escaped again. Apostrophes are left as they are, which is enough for text and for
        // double-quoted attribute values.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public Object readUnknown(XmlPullParser xmlPullParser, String typeNamespace, String typeName) throws IOException, XmlPullParserException {
        Object result = super.readUnknown(xmlPullParser, typeNamespace, typeName);
        if (result instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) result;
            // The swap needs both a schema and a diffgram property; a SoapObject with only one of
            // them is returned unchanged.
            if (!(soapObject.getPropertySafely("http://www.w3.org/2001/XMLSchema", "schema") == null || soapObject.getPropertySafely("urn:schemas-microsoft-com:xml-diffgram-v1", "diffgram") == null)) {
                String schema = (String) soapObject.getProperty("http://www.w3.org/2001/XMLSchema", "schema");
                String diffgram = (String) soapObject.getProperty("urn:schemas-microsoft-com:xml-diffgram-v1", "diffgram");
                if (!(schema == null || diffgram == null)) {
                    // The replacement is built from soapObject.namespace and soapObject.name. It carries only
                    // the schema text followed by the diffgram text. No other property of the
                    // original is copied.
                    SoapObject replacement = new SoapObject(soapObject.namespace, soapObject.name);
                    result = replacement;
                    // RawXmlWriter writes the stored text to the serializer's writer without
                    // escaping it.
                    RawXmlWriter writer = new RawXmlWriter();
                    writer.content = schema.concat(diffgram);
                    replacement.innerText = writer;
                }
            }
        }
        return result;
    }

    /**
     * Returns true when it wrote an attribute that stands for the value. False means nothing was
     * written and the caller still has to serialize the value.
     */
    public boolean writeReferenceObject(XmlSerializer xmlSerializer, Object value) throws IOException {
        if (value == null || value == SoapPrimitive.NullNilElement) {
            // The xsi attribute is named nil when version is 120 or more and null below that; for
            // example, 110 gives null. Its value is true.
            xmlSerializer.attribute(this.xsi, this.version >= 120 ? "nil" : "null", "true");
            return true;
        } else if (!this.reverseReferencesTable.containsKey(value)) {
            // A value that was never put in reverseReferencesTable is not written as a reference.
            return false;
        } else {
            xmlSerializer.attribute(this.MsNs, "Ref", this.reverseReferencesTable.get(value));
            return true;
        }
    }
}
