/*
 * Extends the common web method result with one extra property, the camera settings, which comes
 * after the base class's properties for both writing and reading.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("rawtypes")
public class PartnerCameraSettingResults extends WebMethodResults implements Serializable {

    public PartnerCameraSetting PartnerCameraSettings;

    @Override
    public Object getProperty(int i) {
        // The extra slot sits at the base count; e.g. with 3 base properties, indexes 0 to 2 go to
        // the superclass and 3 to PartnerCameraSettings.
        int count = super.getPropertyCount();
        if (i == count) {
            return PartnerCameraSettings != null ? PartnerCameraSettings : SoapPrimitive.NullSkip;
        }
        return super.getProperty(i);
    }

    @Override
    public int getPropertyCount() {
        // One more than the base count, so the serializer reaches the extra slot.
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        int count = super.getPropertyCount();
        if (i == count) {
            propertyInfo.type = PartnerCameraSetting.class;
            propertyInfo.name = "PartnerCameraSettings";
            propertyInfo.namespace = "https://services.provider.example/TC2/";
        }
        super.getPropertyInfo(i, hashtable, propertyInfo);
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void loadFromSoap(Object received, ExtendedSoapSerializationEnvelope env) {
        if (received != null) {
            AttributeContainer container = (AttributeContainer) received;
            // A non-AttributeContainer argument throws on the cast before the base load runs; null
            // is ignored.
            super.loadFromSoap(received, env);
        }
    }

    @Override
    public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope env) {
        Object value = info.value;
        // This name is checked first, then other names are left to the superclass, whose result is
        // returned.
        if (info.name.equals("PartnerCameraSettings")) {
            if (value != null) {
                this.PartnerCameraSettings = (PartnerCameraSetting) env.get(value, PartnerCameraSetting.class, false);
            }
            return true;
        } else if (super.loadProperty(info, soapObject, env)) {
            return true;
        } else {
            return false;
        }
    }
}
