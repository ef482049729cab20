/*
 * Adds a zone list of ArrayOfZoneInfoEx type and the PromptForImportSecuritySettings flag after
 * the properties of PanelBaseInfoEx, occupying the two indexes just past the superclass's count.
 * The property methods compute those slots from super.getPropertyCount() and delegate all lower
 * indexes. loadProperty takes the two element names and leaves every other name to
 * PanelBaseInfoEx.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PanelMetadataAndStatusInfoEx_V1
    extends PanelBaseInfoEx
    implements Serializable
{

    public ArrayOfZoneInfoEx Zones;
    public Boolean PromptForImportSecuritySettings;

    public PanelMetadataAndStatusInfoEx_V1() {
        PromptForImportSecuritySettings = false;
    }

    public void setProperty(int arg0, Object arg1) {
        switch (arg0) {
            default:
                break;
        }
    }

    public Object getProperty(int arg0) {
        // With a superclass count of 4, index 4 returns Zones, or NullSkip when it is null so no
        // element is written, index 5 returns the flag, getPropertyCount gives 6, and indexes 0 to
        // 3 go to super.
        int half1Count = super.getPropertyCount();
        if (arg0 == half1Count) {
            Object __obj = this.Zones;
            if (__obj == null) {
                __obj = SoapPrimitive.NullSkip;
            }
            return __obj;
        }
        half1Count = (half1Count+1);
        if (arg0 == half1Count) {
            return PromptForImportSecuritySettings;
        }
        return super.getProperty(arg0);
    }

    public int getPropertyCount() {
        return (super.getPropertyCount()+2);
    }

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        int half1Count = super.getPropertyCount();
        if (index == half1Count) {
            info.type = PropertyInfo.OBJECT_CLASS;
            info.name = "Zones";
            info.namespace= "https://services.caldeto.com/TC2/";
        } else {
            half1Count = (half1Count+1);
            if (index == half1Count) {
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "PromptForImportSecuritySettings";
                info.namespace= "https://services.caldeto.com/TC2/";
            }
        }
        // This runs for every index, so the values set above for the two extra slots remain only
        // if the superclass leaves info alone past its own count.
        super.getPropertyInfo(index, arg1, info);
    }

    public void loadFromSoap(Object o, ExtendedSoapSerializationEnvelope __envelope) {
        if (o == null)
            return;
        AttributeContainer __soapObject = ((AttributeContainer) o);
        super.loadFromSoap(o, __envelope);
    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soap, ExtendedSoapSerializationEnvelope __envelope) {
        Object x = pi.value;
        if (pi.name.equals("Zones")) {
            // The envelope converts the raw value into ArrayOfZoneInfoEx; a null value leaves
            // Zones as it was but still counts as handled.
            if (x!= null) {
                this.Zones = ((ArrayOfZoneInfoEx) __envelope.get(x, ArrayOfZoneInfoEx.class, false));
            }
            return true;
        }
        // Boolean.valueOf treats only "true" in any letter case as true. A value that is neither a
        // SoapPrimitive nor a Boolean leaves the flag unchanged.
        if (pi.name.equals("PromptForImportSecuritySettings")) {
            if (x!= null) {
                if (x instanceof SoapPrimitive) {
                    SoapPrimitive j = ((SoapPrimitive) x);
                    if (j.toString()!= null) {
                        this.PromptForImportSecuritySettings = Boolean.valueOf((j.toString()));
                    }
                } else {
                    if (x instanceof Boolean) {
                        this.PromptForImportSecuritySettings = ((Boolean) x);
                    }
                }
            }
            return true;
        }
        return super.loadProperty(pi, soap, __envelope);
    }

}
