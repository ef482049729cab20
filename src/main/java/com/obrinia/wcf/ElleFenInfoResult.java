/*
 * Extends a WebMethodResults response with one extra child, getElleFenResult, placed after the
 * base class's own properties. Each accessor compares the index with super.getPropertyCount(): an
 * equal index means the new property, and any other index goes to the base class. loadProperty
 * likewise claims only the getElleFenResult name and passes every other name upward.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ElleFenInfoResult extends WebMethodResults implements Serializable
{
    public GetElleFenResult getElleFenResult;

    public ElleFenInfoResult()
    {
        super();
    }

    public Object getProperty(int arg0)
    {
        int propertyCount=super.getPropertyCount();
        // With a base count of N, the base owns indexes 0 to N-1 and index N is getElleFenResult.
        // For example, N = 3 makes index 3 the added field.
        if (arg0==propertyCount)
        {
            return getElleFenResult != null ? getElleFenResult : SoapPrimitive.NullSkip;
        }
        return super.getProperty(arg0);
    }

    public int getPropertyCount()
    {
        return super.getPropertyCount()+ 1;
    }

    public void getPropertyInfo(int index, Hashtable arg1,
                                PropertyInfo info)
    {
        int propertyCount=super.getPropertyCount();
        if (index==propertyCount){
            info.type = GetElleFenResult.class;
            info.name = "getElleFenResult";
            info.namespace= "https://services.example/TC2/";
        }
        super.getPropertyInfo(index,arg1,info);
    }

    public void setProperty(int arg0, Object arg1)
    {
    }

    @Override
    public void loadFromSoap(Object soap, ExtendedSoapSerializationEnvelope __envelope)
    {
        if (soap == null)
            return;

        // rejects anything that is not a ksoap container with a ClassCastException
        AttributeContainer soapObject = (AttributeContainer) soap;

        // Reading the children is left to WebMethodResults.loadFromSoap.
        super.loadFromSoap(soap,__envelope);
    }

    @Override
    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
    {
        Object obj = propertyInfo.value;
        if (propertyInfo.name.equals("getElleFenResult"))
        {
            if (obj != null)
            {
                // The envelope converts the raw value into a GetElleFenResult; the cast throws
                // ClassCastException if it returns any other type.
                this.getElleFenResult = (GetElleFenResult) __envelope.get(obj, GetElleFenResult.class, false);
            }
            return true;
        }
        return super.loadProperty(propertyInfo, soapObject, __envelope);
    }

}
