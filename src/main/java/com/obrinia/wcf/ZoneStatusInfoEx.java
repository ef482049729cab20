/*
 * Extends the attribute-only zone-status record with two more attributes, CanBeBypassed and
 * ZoneFlags, and inherits the whole child-element side unchanged. Attribute indices are split so
 * the parent's three keep their positions: indices below the parent's count go to the parent, and
 * the next two are handled here. loadFromSoap lets the parent read its elements and attributes
 * first, then reads the two new attributes from the same object.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class ZoneStatusInfoEx extends ZoneStatusInfo implements Serializable {
    public String ZoneFlags;
    public Integer CanBeBypassed;


    public ZoneStatusInfoEx()
    {
        // ZoneFlags alone starts null, since the parent constructor already zeroes the inherited
        // integers.
        CanBeBypassed=0;
    }

    @Override
    public Object getProperty(int propertyId)
    {
        super.getPropertyCount();
        return super.getProperty(propertyId);
    }
    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        super.getPropertyCount();
        super.getPropertyInfo(index,arg1,info);

    }
    @Override
    public boolean loadProperty(PropertyInfo propertyInfo,SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean saveProperty=super.loadProperty(propertyInfo,obj,envelope);
        return saveProperty;
    }

    @Override
    public int getAttributeCount() {
        // With the parent's count of 3, this gives 5.
        return super.getAttributeCount() + 2;
    }

    @Override
    public void getAttributeInfo(int _index, org.ksoap2.serialization.AttributeInfo _att_info) {
        // Worked example with a parent count of 3: index 3 is CanBeBypassed, 4 is ZoneFlags, and 0
        // to 2 go to ZoneStatusInfo; an index of 5 or more sets nothing.
        int _local_count = super.getAttributeCount();
        if (_index == _local_count) {
            _att_info.name = "CanBeBypassed";
            _att_info.namespace = "";
            if (CanBeBypassed != null) {
                _att_info.value = CanBeBypassed;

            }
        }

        if (_index == _local_count + 1) {
            _att_info.name = "ZoneFlags";
            _att_info.namespace = "";
            if (ZoneFlags != null) {
                _att_info.value = ZoneFlags;

            }
        }

        if (_index < _local_count)
            super.getAttributeInfo(_index, _att_info);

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

    @Override
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        if(soapObject==null)
            return;
        AttributeContainer me = (AttributeContainer )soapObject;
        // The parent sets the source and reads ZoneID, ZoneStatus and ZoneTypeId before the
        // attributes below, so a parse failure there stops before CanBeBypassed is read.
        super.loadFromSoap(soapObject,envelope);


        if (me.hasAttribute("CanBeBypassed")) {
            Object source = me.getAttribute("CanBeBypassed");
            if (source != null) {
                this.CanBeBypassed= Integer.parseInt(source.toString());
            }
        }


        if (me.hasAttribute("ZoneFlags")) {
            Object source = me.getAttribute("ZoneFlags");
            if (source != null) {
                // ZoneFlags is kept as raw text with no parsing, so any attribute value is
                // accepted.
                this.ZoneFlags = source.toString();
            }
        }

    }

}
