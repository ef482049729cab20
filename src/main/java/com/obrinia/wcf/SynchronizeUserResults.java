/*
 * Models a SOAP result that adds one element, SynchronizationStatus, after whatever properties
 * WebMethodResults exposes. The ksoap2 property methods put it at the index equal to the base
 * count, so the base class's indexes stay unchanged. loadProperty claims the SynchronizationStatus
 * element by name and hands every other name to the base class.
 */
package com.obrinia.wcf;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SynchronizeUserResults extends WebMethodResults
                                    implements java.io.Serializable
 {
    public ArrayOfSyncStatus SynchronizationStatus;


    public SynchronizeUserResults() {
    }



    @Override
    public Object getProperty(int index) {
        // With a base count of N, indexes 0 to N-1 go to the base class and index N is this field.
        // A null field yields the library's NullSkip marker rather than a bare null.
        if (index == super.getPropertyCount() ) {
            Object value = SynchronizationStatus;

            return (value == null)?SoapPrimitive.NullSkip:value;

        }

        return super.getProperty(index);
    }
    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void setProperty(int index, Object value) {

    }
    @Override
    public void getPropertyInfo(int index,
                                java.util.Hashtable arg1,
                                PropertyInfo info) {
        if (index == super.getPropertyCount()) {
            info.type = PropertyInfo.OBJECT_CLASS;
            info.name = "SynchronizationStatus";
            info.namespace = "https://soap.example/ns/";

        }

        super.getPropertyInfo(index, arg1, info);
    }
    @Override
    public void loadFromSoap(Object soapObject,
                             ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null) {
            return;
        }
        AttributeContainer soap = (AttributeContainer) soapObject;

        super.loadFromSoap(soapObject, envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo,
                                SoapObject soapObject,
                                ExtendedSoapSerializationEnvelope envelope) {
        Object value = propertyInfo.value;
        if (propertyInfo.name.equals("SynchronizationStatus")) {

            if (value != null) {
                // The raw element value is converted through the envelope into an
                // ArrayOfSyncStatus. When the value is null the field keeps what it held, yet true
                // is still returned because the name was recognised.
                this.SynchronizationStatus = (ArrayOfSyncStatus)envelope.get(value, ArrayOfSyncStatus.class,false);
            }


            return true;
        }


        return super.loadProperty(propertyInfo, soapObject, envelope);
    }



}
