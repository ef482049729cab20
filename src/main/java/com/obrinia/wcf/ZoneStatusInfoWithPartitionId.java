/*
 * Adds four child elements on top of the five attributes of ZoneStatusInfoEx: PartitionId,
 * Batterylevel, Signalstrength and a nested zoneAdditionalInfo object. Its property indices start
 * at the parent's property count, which is 0, so they occupy 0 to 3. Decoding needs no loop of its
 * own. The inherited ZoneStatusInfo.loadFromSoap calls loadProperty on this object, so Java
 * dispatch sends each child element to the override here, which handles its four names and passes
 * the rest up the chain.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class ZoneStatusInfoWithPartitionId extends ZoneStatusInfoEx implements Serializable {

    public Integer PartitionId;
    public Integer  Batterylevel;
    public Integer  Signalstrength;
    /**
     * Stays null unless the response carries the element; getProperty sends SoapPrimitive.NullSkip
     * in its place.
     */
    public ZoneAdditionalInfo zoneAdditionalInfo;
    public ZoneStatusInfoWithPartitionId()
    {
        // Zeroed so that missing elements read as 0; the parent constructors set CanBeBypassed,
        // ZoneID, ZoneStatus and ZoneTypeId.
        PartitionId=0;
        Batterylevel=0;
        Signalstrength=0;
    }

    @Override
    public Object getProperty(int propertyId)
    {

        // Worked example with a parent count of 0: index 0 is PartitionId, 1 Batterylevel, 2
        // Signalstrength and 3 zoneAdditionalInfo. Anything else goes to the parent, which returns
        // null.
        int _localcount = super.getPropertyCount();
        if (propertyId == _localcount   ) {
            return PartitionId;
        }

        if (propertyId == _localcount+1  ) {            return Batterylevel;
        }
        if (propertyId == _localcount+2  ) {
            return Signalstrength;
        }

        if (propertyId == _localcount+3  ) {
            return zoneAdditionalInfo != null ? zoneAdditionalInfo : SoapPrimitive.NullSkip;
        }


        return super.getProperty(propertyId);
    }
    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() +4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Uses the same offset as getProperty so that names and values line up per index.
        int _localcount = super.getPropertyCount();
        if (index == _localcount ) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "PartitionId";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else

        if (index == _localcount +1 ) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Batterylevel";
            info.namespace = "https://services.caldeto.com/TC2/";
        }else
        if (index == _localcount +2 ) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Signalstrength";
            info.namespace = "https://services.caldeto.com/TC2/";
        }else
        if (index == _localcount +3 ) {
            // The nested element is typed by its Java class rather than by a primitive type
            // marker.
            info.type = ZoneAdditionalInfo.class;
            info.name = "zoneAdditionalInfo";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        // Runs for every index, but the parent chain ends in ZoneStatusInfo.getPropertyInfo, which
        // sets nothing, so the values chosen above are left as they are.
        super.getPropertyInfo(index,arg1,info);

    }
    @Override
    public boolean loadProperty(PropertyInfo propertyInfo,SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        boolean saveProperty=true;
        Object current=propertyInfo.value;
        // Names are matched exactly, so PartitionId here is a different element from the
        // PartitionID read by ZoneMaskInfo and ZoneStatusInfoEx_V1.
        if(propertyInfo.name.equals("PartitionId"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;

                    if(str.toString()!=null){

                        PartitionId = MiscUtils.parseInteger(str);}

                }
                else
                if(current instanceof Integer)
                {
                    PartitionId =(Integer)current;
                }


            }
        }

        else

        if(propertyInfo.name.equals("Batterylevel"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;

                    if(str.toString()!=null){

                        Batterylevel = MiscUtils.parseInteger(str);}

                }
                else
                if(current instanceof Integer)
                {
                    Batterylevel =(Integer)current;
                }


            }
        }else

        if(propertyInfo.name.equals("Signalstrength"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;

                    if(str.toString()!=null){

                        Signalstrength = MiscUtils.parseInteger(str);}

                }
                else
                if(current instanceof Integer)
                {
                    Signalstrength =(Integer)current;
                }


            }
        }
        else if (propertyInfo.name.equals("zoneAdditionalInfo")) {
            if (current != null) {

                // The envelope builds the nested object from the raw element value; a null value
                // leaves the previous zoneAdditionalInfo in place.
                zoneAdditionalInfo = (ZoneAdditionalInfo)envelope.get(current,  ZoneAdditionalInfo.class,false);


            }
            // Returns true whether or not a value was present, marking the element as handled.
            return true;
        }

        else
            saveProperty=super.loadProperty(propertyInfo,obj,envelope);
        // Names not handled here fall through to ZoneStatusInfoEx.loadProperty and then to
        // ZoneStatusInfo.loadProperty, which returns false.
        return saveProperty;
    }




    @Override
    public void setProperty(int arg0, Object arg1)
    {

    }

    @Override
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        if(soapObject==null)
            return;
        AttributeContainer me = (AttributeContainer )soapObject;
        // The parent chain reads the elements through this class's loadProperty and then all five
        // attributes; the cast above throws ClassCastException for a non-AttributeContainer before
        // that happens.
        super.loadFromSoap(soapObject,envelope);

    }
}
