/*
 * Extends the WebMethodResults response with one string element, JobID, placed at the first index
 * after the base class's properties. Output goes through the index-based property methods, and
 * input goes through loadProperty. loadProperty claims JobID by name and hands every other element
 * to the base class, so base fields load unchanged.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AutomationSyncResults extends WebMethodResults implements Serializable {

    public String JobID;

    @Override
    public Object getProperty(int propertyId) {

        // The new index equals the base count: with 2 base properties, JobID is index 2. A null
        // JobID becomes the NullSkip marker so the element is left out.
        if (propertyId==super.getPropertyCount())
            return JobID != null? JobID : SoapPrimitive.NullSkip;
        return super.getProperty(propertyId);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int propertyId, Hashtable contenttypes, PropertyInfo propertyInfo) {

            if (propertyId==super.getPropertyCount())
            {
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "JobID";
                propertyInfo.namespace="https://services.vendor.example/TC2/";
            }

        // Called for every index, including JobID's, so the base must not overwrite fields for an
        // index it does not own.
        super.getPropertyInfo(propertyId, contenttypes, propertyInfo);
    }

    @Override
    public void setProperty(int propertyId, Object value) {

    }

    @Override
    public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (obj == null)
            return;
        AttributeContainer soapObject = (AttributeContainer)obj;
        // All loading goes through the base class. A null response returns above without touching
        // any field.
        super.loadFromSoap(obj, envelope);   }

    @Override
    public boolean loadProperty (PropertyInfo info, SoapObject soapObject,ExtendedSoapSerializationEnvelope envelope)
    {
        Object obj = info.value;
            // A null value keeps the current JobID. A value that is neither a SoapPrimitive nor a
            // String sets it to an empty string.
            if (info.name.equals("JobID"))
            {
                if (obj!= null) {

                    if (obj instanceof SoapPrimitive) {
                        SoapPrimitive j =  (SoapPrimitive)obj;
                        if (j.toString() != null)
                            JobID =  j.toString();
                    }
                    else if (obj instanceof String) {
                        JobID = (String)obj;
                    }
                    else
                        JobID = "";

                }
                // true stops the base class from also seeing this element.
                return true;
            }        return super.loadProperty(info, soapObject, envelope);
    }
}
