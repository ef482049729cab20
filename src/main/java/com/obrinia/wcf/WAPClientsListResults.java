/*
 * Extends the base result record with one object property, appended after the base properties so
 * that its index is super.getPropertyCount(), which is 2 with the base shown. Loading reuses the
 * base loop: loadProperty here catches WAPClients and passes every other name up to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class WAPClientsListResults extends WebMethodResults implements Serializable  {

    public ArrayOfCameraSignalStrength WAPClients;

    @Override
    public Object getProperty(int propertyIndex) {
        // Comparing with super's count rather than a literal keeps this index correct if the base
        // gains properties.
        if (propertyIndex == super.getPropertyCount()) {
            return this.WAPClients != null ? this.WAPClients : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {

    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Super is still called afterwards, but for this index none of its branches match, so the
        // info set here is kept.
        if (propertyIndex == super.getPropertyCount()) {
            info.name = "WAPClients";
            info.type = PropertyInfo.OBJECT_CLASS;
            info.namespace = "https://services.example/ns/";      
        }   
        super.getPropertyInfo(propertyIndex, properties, info);
    }

    @Override
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) return;
        AttributeContainer so = (AttributeContainer) soapObject;
        // The base loop calls loadProperty through dynamic dispatch, so it reaches this class's
        // override.
        super.loadFromSoap(soapObject, envelope);     
    }

    @Override
    public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propInfo.value;
        if (propInfo.name.equals("WAPClients")) {
            {
                if (obj!=null)
                {
                    // The envelope's get call converts the nested node to the target class. A null
                    // value leaves WAPClients as it was.
                    this.WAPClients = (ArrayOfCameraSignalStrength)envelope.get(obj, ArrayOfCameraSignalStrength.class, false);
                    
                }
                return true;
            }
        }
        return super.loadProperty(propInfo, soapObject, envelope);
    }


}
