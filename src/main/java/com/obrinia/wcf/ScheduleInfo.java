/*
 * Maps one day's schedule between a ksoap2 SOAP object and three public fields: a Long identifier,
 * an Integer day and a nested list of time periods. getPropertyCount, getProperty and
 * getPropertyInfo expose these fields to the serializer by index, 0 to 2, in the same order.
 * loadFromSoap walks the children of an incoming SoapObject and passes each one to loadProperty,
 * which matches it by element name. The nested list is converted by the envelope rather than
 * parsed here.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class ScheduleInfo
    extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Kept for getOriginalXmlSource. It is transient, so a Java-serialized copy holds null here.
     */
    private transient Object __source;

    public Long ScheduleID;
    public Integer ScheduleDay;
    public ArrayOfTimePeriodInfo TimePeriods;

    {
        // TimePeriods gets no default and stays null until a TimePeriods element with a value is
        // loaded.
        this.ScheduleID = (Long)0L;
        this.ScheduleDay = (Integer)0;
    }

    public Object getOriginalXmlSource()
    {
        return this.__source;
    }

    @Override
    public Object getProperty(int index) {
        if (index == 0)
        {
            return ScheduleID;
        }
        if (index == 1)
        {
            return ScheduleDay;
        }
        if (index == 2)
        {
            // A null list is returned as NullSkip, so the serializer leaves the element out.
            return TimePeriods == null ? SoapPrimitive.NullSkip : TimePeriods;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info)
    {
        if (index == 0)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "ScheduleID";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 1)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "ScheduleDay";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 2)
        {
            // The property is described as a vector type, while the value getProperty returns is
            // the ArrayOfTimePeriodInfo object itself.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "TimePeriods";
			info.namespace = "https://services.vendor.example/TC2/";
        }
    }

        public void loadFromSoap(Object soapSource, ExtendedSoapSerializationEnvelope envelope)
        {
        	if (soapSource == null)
            {
                return;
            }

            AttributeContainer soap = (AttributeContainer)soapSource;
            this.__source = soapSource;

            if (soap instanceof SoapObject) {
                SoapObject ds = (SoapObject)soap;
                // Children are matched by name in loadProperty, so their order does not matter. If
                // a name repeats, the later element overwrites the earlier one.
                int size = ds.properties.size();

                for (int i0 = 0; i0 < size; i0++)
                {
                    PropertyInfo info = ds.getPropertyInfo(i0);
                    loadProperty(info, ds, envelope);
                }
            }else
            {
                return;
            }
        }

        public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
        {
            Object obj = info.value;

                if (info.name.equals("ScheduleID"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;

                                if (primitive.toString() != null){
                                    // Long.valueOf throws NumberFormatException on non-numeric
                                    // text, for example an empty element, and the exception
                                    // propagates out of loadFromSoap.
                                    this.ScheduleID = Long.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Long)
                        {
                            this.ScheduleID =(Long) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("ScheduleDay"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    this.ScheduleDay = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.ScheduleDay =(Integer) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("TimePeriods"))
                {
                    if (obj != null)
                    {
                        // The envelope builds the ArrayOfTimePeriodInfo from the raw child value.
                        // A null value keeps the previous list.
                        this.TimePeriods = (ArrayOfTimePeriodInfo) envelope.get(obj, ArrayOfTimePeriodInfo.class, false);
                    }
                    return true;
                }
                // Unmatched names return false, and loadFromSoap does not act on that result.
                return false;
        }

    @Override
    public void setProperty(int arg0, Object arg1) {
        }
}
