/*
 * Decodes and describes a zone-status record whose three integer values travel as XML attributes
 * on the element rather than as child elements. The property methods report zero child elements
 * and loadProperty rejects every name. That leaves getAttributeCount and getAttributeInfo to
 * describe the outgoing element, while loadFromSoap reads the incoming attributes by name.
 * ZoneStatusInfoEx builds on it by overriding these methods and calling back into them.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class ZoneStatusInfo extends AttributeContainer implements KvmSerializable, Serializable
{
    public Integer ZoneStatus;
    public Integer ZoneID;
    public Integer ZoneTypeId;
    private transient Object __source;
    /**
     * All three values start at 0, so an attribute absent from the response leaves 0 rather than
     * null.
     */
    public ZoneStatusInfo()
    {
        ZoneID=0;
        ZoneStatus=0;
        ZoneTypeId=0;
    }
    public Object getOriginalXmlSource()
    {
        return __source;
    }

    @Override
    public Object getProperty(int propertyId)
    {

        return null;
    }
    @Override
    public int getPropertyCount()
    {
        // Zero properties means every subclass's own property indices start at 0, since they are
        // offset from this count.
        return 0;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {

    }
    public boolean loadProperty(PropertyInfo propertyInfo,SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Returning false marks every child element as unhandled here. loadFromSoap still calls
        // loadProperty, and when a subclass overrides it, that override runs instead; this is how
        // subclasses read their own elements.
        return false;
    }

    @Override
    public int getAttributeCount() {
        // Indices 0 to 2 map to ZoneID, ZoneStatus and ZoneTypeId in getAttributeInfo;
        // ZoneStatusInfoEx appends its attributes from this count upward.
        return 3;
    }

    @Override
    public void getAttributeInfo(int _index, org.ksoap2.serialization.AttributeInfo _att_info) {

        // A null field sets only the name and namespace, leaving value as the caller passed it.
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
        // Saved before any parsing, so the source is kept even if a later Integer.parseInt throws.
        __source = me;
        if(me instanceof SoapObject)
        {
            SoapObject complexGroup = (SoapObject)me;
            for(int i=0;i<complexGroup.properties.size();i++)
            {
                loadProperty(complexGroup.getPropertyInfo(i), complexGroup, envelope);
            }
        }


        // Attributes are looked up by name, so their order on the element does not matter.
        // Integer.parseInt throws NumberFormatException on non-numeric text, which stops the load
        // with the later attributes unread.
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


        if (me.hasAttribute("ZoneTypeId")) {
            Object source = me.getAttribute("ZoneTypeId");
            if (source != null) {
                this.ZoneTypeId = Integer.parseInt(source.toString());
            }
        }

    }
}
