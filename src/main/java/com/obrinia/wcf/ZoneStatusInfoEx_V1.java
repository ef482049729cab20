/*
 * Maps a zone-status record that mixes both SOAP forms: PartitionID and AlarmTriggerTime travel as
 * child elements, while ZoneID, ZoneStatus, IsBypassableZone and ZoneTypeId travel as attributes.
 * It does not extend ZoneStatusInfo, so its attribute indices 0 to 3 are its own. For sending, the
 * property methods and the attribute methods must each keep their indices aligned. loadFromSoap
 * first routes each child element through loadProperty by name and then reads the four attributes
 * by name. The timestamp is converted to and from text through the envelope's date-time converter.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class ZoneStatusInfoEx_V1 extends AttributeContainer implements KvmSerializable, Serializable

{
    /**
     * The only field without a default; it stays null unless the response carries an
     * AlarmTriggerTime element.
     */
    public DateTime AlarmTriggerTime;
    public Integer PartitionID;
    public Integer  IsBypassableZone;
    public Integer   ZoneStatus;

    public Integer ZoneID ;


    public Integer ZoneTypeId ;



    private transient Object __source;

    public Object getOriginalXmlSource()
    {
        return __source;
    }

    public ZoneStatusInfoEx_V1()
    {
        // The integers start at 0 so that absent elements or attributes read as 0.
        PartitionID=0;
        ZoneID=0;
        ZoneStatus=0;
        IsBypassableZone=0;
        ZoneTypeId=0;

    }

    @Override
    public Object getProperty(int propertyId)
    {

        // Index 0 is PartitionID and 1 is AlarmTriggerTime, matching getPropertyInfo; any other
        // index yields null.
        if(propertyId==0)
        {   return PartitionID;}
        else if(propertyId==1)
        {

            // The timestamp is sent as text produced by the envelope's converter, which is why
            // getPropertyInfo types it as STRING_CLASS. A null time is passed as
            // SoapPrimitive.NullNilElement instead of null.
            Object returnvalue=AlarmTriggerTime!=null? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(AlarmTriggerTime): SoapPrimitive.NullNilElement;
            return returnvalue;
        }

        return null;
    }
    @Override
    public int getPropertyCount()
    {
        // Counts only the two child elements; the four attribute-borne values are reported by
        // getAttributeCount instead.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {

        if(index==0)
        {
            info.type=PropertyInfo.INTEGER_CLASS;
            info.name="PartitionID";
            info.namespace="https://services.caldeto.com/TC2/";

        }else
        if(index==1)
        {
            info.type=PropertyInfo.STRING_CLASS;
            info.name="AlarmTriggerTime";
            info.namespace="https://services.caldeto.com/TC2/";

        }

    }
    public boolean loadProperty(PropertyInfo propertyInfo,SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Returns true for the two known element names whatever their value; any other name
        // returns false and is ignored.
        boolean saveProperty=true;
        Object current=propertyInfo.value;
        if(propertyInfo.name.equals("PartitionID"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  primitive= (SoapPrimitive)current;

                    if(primitive.toString()!=null){

                        PartitionID = MiscUtils.parseInteger(primitive);}

                }
                else
                if(current instanceof Integer)
                {
                    PartitionID =(Integer)current;
                }


            }
        }
        else  if(propertyInfo.name.equals("AlarmTriggerTime"))
        {
            if(current !=null){
                // Text from the response is parsed by the envelope's converter, the same object
                // getProperty uses for formatting. A value already held as a DateTime is taken as
                // is, and any other type leaves the field unchanged.
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive primitive= (SoapPrimitive)current;
                    if(primitive.toString()!=null){
                        AlarmTriggerTime = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(primitive.toString());}
                }
                else
                if(current instanceof DateTime)
                {
                    AlarmTriggerTime =(DateTime)current;
                }


            }
        }

        else
            saveProperty=false;
        return saveProperty;
    }

    @Override
    public int getAttributeCount() {
        // Indices 0 to 3 map to ZoneID, ZoneStatus, IsBypassableZone and ZoneTypeId in
        // getAttributeInfo.
        return 4;
    }

    @Override
    public void getAttributeInfo(int _index, org.ksoap2.serialization.AttributeInfo _att_info) {

        // A null field sets only the name and namespace; an index of 4 or more leaves the info
        // untouched.
        if (_index == 0) {
            _att_info.name = "ZoneID";
            _att_info.namespace = "";
            if (ZoneID != null) {
                _att_info.value = ZoneID;

            }
        }


        if (_index == 1) {
            _att_info.name = "ZoneStatus";
            _att_info.namespace = "";
            if (ZoneStatus != null) {
                _att_info.value = ZoneStatus;

            }
        }


        if (_index == 2) {
            _att_info.name = "IsBypassableZone";
            _att_info.namespace = "";
            if (IsBypassableZone != null) {
                _att_info.value = IsBypassableZone;

            }
        }


        if (_index == 3) {
            _att_info.name = "ZoneTypeId";
            _att_info.namespace = "";
            if (ZoneTypeId != null) {
                _att_info.value = ZoneTypeId;

            }
        }


    }


    @Override
    public void getAttribute(int _index, org.ksoap2.serialization.AttributeInfo _att) {

    }


    @Override
    public void setProperty(int arg0, Object arg1)
    {

    }
    @Override
    public void setAttribute(org.ksoap2.serialization.AttributeInfo _att_info) {


    }

    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        if(soapObject==null)
            return;
        AttributeContainer me = (AttributeContainer )soapObject;
        // Kept before parsing, so it is available even if an attribute below fails to parse.
        __source = me;
        if(me instanceof SoapObject)
        {
            SoapObject soapElement = (SoapObject)me;
            for(int i=0;i<soapElement.properties.size();i++)
            {
                loadProperty(soapElement.getPropertyInfo(i), soapElement, envelope);
            }
        }


        // Integer.parseInt throws NumberFormatException for non-numeric attribute text; that stops
        // the load and leaves the later attributes at their earlier values.
        if (me.hasAttribute("ZoneID")) {
            Object source = me.getAttribute("ZoneID");
            if (source != null) {
                this.ZoneID = Integer.parseInt(source.toString());
            }
        }


        if (me.hasAttribute("ZoneStatus")) {
            Object source = me.getAttribute("ZoneStatus");
            if (source != null) {
                this.ZoneStatus = Integer.parseInt(source.toString());
            }
        }


        if (me.hasAttribute("IsBypassableZone")) {
            Object source = me.getAttribute("IsBypassableZone");
            if (source != null) {
                this.IsBypassableZone = Integer.parseInt(source.toString());
            }
        }


        if (me.hasAttribute("ZoneTypeId")) {
            Object source = me.getAttribute("ZoneTypeId");
            if (source != null) {
                this.ZoneTypeId = Integer.parseInt(source.toString());
            }
        }

    }

}
