/*
 * Result type that adds no fields of its own. Every load and every property lookup is passed
 * straight to WebMethodResults, so the element names and indices are exactly those of the base
 * type.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ExecuteASceneResults extends WebMethodResults
        implements Serializable {

    public void loadFromSoap(Object src, ExtendedSoapSerializationEnvelope env) {
        if (src == null) return;
        AttributeContainer srcs = (AttributeContainer) src;
        super.loadFromSoap(src, env);
    }

    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        // Every element name goes to the base, and the base's answer is returned unchanged.
        return super.loadProperty(info, ks, __envelope);
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public Object getProperty(int arg0) {
        int oc = super.getPropertyCount();
        return super.getProperty(arg0);
    }

    public int getPropertyCount() {
        // There are zero own fields, so the count equals the base count and no index is handled
        // here.
        return 0 /* fields */ + super.getPropertyCount() /* fields of base type .*/;
    }

    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
        int oc = super.getPropertyCount();
        super.getPropertyInfo(arg0, arg1, arg2);
    }

    public ExecuteASceneResults() {
        super();
    }
}
