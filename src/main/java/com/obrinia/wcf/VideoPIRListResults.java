/*
 * Extends the shared web-method result with a session id and a list of device records. The
 * parent's properties come first and this type's two properties are appended after them, so every
 * index is offset by the parent's count. Loading starts in the parent; any element this type
 * recognises is handled in loadProperty, and any other element is passed back up.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VideoPIRListResults extends WebMethodResults implements Serializable {

    public String SessionID;
    public ArrayOfVideoPIRInfo VideoPIRList;

    @Override
    public Object getProperty(int i) {

        // Own properties start right after the parent's; e.g. with a parent count of 3, SessionID
        // is index 3 and VideoPIRList is index 4.
        int ii = super.getPropertyCount();

        if (i == ii)
            return (this.SessionID != null) ? this.SessionID : SoapPrimitive.NullSkip;
        ii++;
        if (i == ii)
            return (this.VideoPIRList != null) ? this.VideoPIRList : SoapPrimitive.NullSkip;
        else {
            // Lower indices belong to the parent.
            return super.getProperty(i);
        }
    }

    @Override
    public int getPropertyCount() {
        // Two more than the parent, matching the two indices handled above.
        return super.getPropertyCount() + 2;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo property) {

        int ii = super.getPropertyCount();

        if (i == ii) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "SessionID";
            property.namespace = "https://soap.example/ns/";
        } else {
            ii++;
            if (i == ii) {
                // Declared as a vector so the list is written as a repeated sequence, not a
                // scalar.
                property.type = PropertyInfo.VECTOR_CLASS;
                property.name = "VideoPIRList";
                property.namespace = "https://soap.example/ns/";
            }
        }
        // Runs for every index, including the two handled above, after this method's own
        // assignments.
        super.getPropertyInfo(i, hashtable, property);
    }

    @Override
    public void setProperty(int i, Object obj) {

    }

    @Override
    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope se) {

        // A null source leaves all fields as they are.
        if (source == null) {
            return;
        }

        AttributeContainer soapObject = (AttributeContainer) source;

        super.loadFromSoap(source, se);
    }

    @Override
    public boolean loadProperty(PropertyInfo property, SoapObject parent, ExtendedSoapSerializationEnvelope se) {

        Object obj = property.value;

        if (property.name.equals("SessionID")) {

            if (obj != null) {

                if (obj instanceof SoapPrimitive) {

                    SoapPrimitive primitive = (SoapPrimitive) obj;

                    if (primitive.toString() != null) {
                        this.SessionID = primitive.toString();
                    }
                } else if (obj instanceof String) {
                    this.SessionID = (String) obj;
                } else {
                    // A value of any other type becomes the empty string.
                    this.SessionID = "";
                }
            }

            return true;
        } else if (property.name.equals("VideoPIRList")) {

            if (obj != null) {

                // The envelope builds the typed list from the child node; a null value keeps the
                // previous list.
                this.VideoPIRList = (ArrayOfVideoPIRInfo) se.get(obj, ArrayOfVideoPIRInfo.class, false);
            }

            return true;
        }

        // Names not handled here go to the parent, so shared result fields still load.
        return super.loadProperty(property, parent, se);
    }
}
