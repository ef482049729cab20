/*
 * Extends NotificationInfoBase with one extra XML attribute, SceneID, and otherwise passes
 * property handling straight to the base class. On output the attribute is appended after the base
 * attributes. On input it is read from the element after the base load has run.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SceneTrigger extends NotificationInfoBase implements Serializable {
    /**
     * Starts at 0 and keeps that value when the incoming element has no SceneID attribute.
     */
    public Long SceneID = 0L;

    @Override
    public int getAttributeCount() {
        return super.getAttributeCount() + 1;
    }

    @Override
    public void setAttribute(AttributeInfo info) {}

    @Override
    public void getAttribute(int index, AttributeInfo info) {}

    @Override
    public void getAttributeInfo(int index, AttributeInfo info)
    {
        // SceneID takes the index just past the base attributes. With 3 base attributes it is
        // index 3, indexes 0 to 2 go to the base, and 4 or more leave info unchanged.
        int sz = super.getAttributeCount();
        if (index == sz)
        {
            info.name = "SceneID";
            info.namespace = "";
            // A null SceneID leaves info.value as given, so no value is supplied for the
            // attribute.
            if (this.SceneID != null)
                info.value = this.SceneID;
        }
        if (index < sz)
        {
            super.getAttributeInfo(index, info);
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {}

    @Override
    public Object getProperty(int index)
    {
        int sz = super.getPropertyCount();
        return super.getProperty(index);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        super.getPropertyCount();
        super.getPropertyInfo(index, arg1, info);
    }

    @Override
    public void loadFromSoap(Object instance, ExtendedSoapSerializationEnvelope envelope) {
        // The base load runs first, and then the attribute text is parsed with Long.valueOf. So
        // "12" sets SceneID to 12, and non-numeric text throws NumberFormatException.
        if (instance == null) return;
        AttributeContainer soap = (AttributeContainer) instance;
        super.loadFromSoap(instance,envelope);
        if (soap.hasAttribute("SceneID")){
        Object obj = soap.getAttribute("SceneID");
        if (obj != null)
            this.SceneID = Long.valueOf(obj.toString());
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo info, SoapObject ks, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean loaded = super.loadProperty(info,ks,envelope);
		if (loaded)
		    return true;
		return false;
    }

}
