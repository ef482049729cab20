/*
 * Maps one zone-mask record between Java fields and a ksoap2 SOAP element. For sending,
 * getPropertyCount, getPropertyInfo and getProperty describe five child elements by index 0 to 4,
 * and all three must keep that order in step. For receiving, loadFromSoap walks the child elements
 * of the incoming SoapObject and hands each one to loadProperty, which matches it by name and
 * converts its value into the field. setProperty has an empty body, so values reach the fields
 * only through loadFromSoap.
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

public class ZoneMaskInfo extends AttributeContainer implements KvmSerializable, Serializable

{
    public String ZoneDescription;
    public Integer MaskStatus;
    /**
     * ZoneID, PartitionID and MaskDisabled start at 0, 0 and false, and the constructor sets
     * MaskStatus to 0. That leaves ZoneDescription as the only field that is null on a fresh
     * object, and it stays null unless the response carries it.
     */
    public Long ZoneID = 0L;
    /**
     * Holds the object last given to loadFromSoap; being transient, it is not written by Java
     * serialization and reads back as null after deserialization.
     */
    private transient Object __source;

    public Integer PartitionID=0;
    public Boolean MaskDisabled=false;

    public Object getOriginalXmlSource()
    {
        return __source;
    }

    public ZoneMaskInfo()
    {
        MaskStatus=0;
    }

    @Override
    public Object getProperty(int propertyId)
    {
        // Index order here is the wire order: 0 ZoneID, 1 ZoneDescription, 2 MaskStatus, 3
        // PartitionID, 4 MaskDisabled. A null ZoneDescription is returned as
        // SoapPrimitive.NullSkip rather than null, and any index outside 0 to 4 yields null.
        if(propertyId==0)
        {   return ZoneID;}
else if(propertyId==1)
        {   if(ZoneDescription!=null){ return ZoneDescription;}
        else {return SoapPrimitive.NullSkip;}}
        else if(propertyId==2)
        {   return MaskStatus;}
        else if(propertyId==3)
        {   return PartitionID;}
        else if(propertyId==4)
        {   return MaskDisabled;}
        return null;
    }
    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indices handled by getProperty and getPropertyInfo; an index
        // counted here without a branch in getPropertyInfo leaves that PropertyInfo unfilled.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {

        // Each branch gives the element name, its ksoap2 type class and the namespace for the same
        // index that getProperty uses; an unknown index leaves info untouched.
        if(index==0)
        {
            info.type=PropertyInfo.LONG_CLASS;
            info.name="ZoneID";
            info.namespace="https://services.caldeto.com/TC2/";

        }else

        if(index==1)
        {
            info.type=PropertyInfo.STRING_CLASS;
            info.name="ZoneDescription";
            info.namespace="https://services.caldeto.com/TC2/";

        }else
        if(index==2)
        {
            info.type=PropertyInfo.INTEGER_CLASS;
            info.name="MaskStatus";
            info.namespace="https://services.caldeto.com/TC2/";

        }
        else
        if(index==3)
        {
            info.type=PropertyInfo.INTEGER_CLASS;
            info.name="PartitionID";
            info.namespace="https://services.caldeto.com/TC2/";

        }
        else
        if(index==4)
        {
            info.type=PropertyInfo.BOOLEAN_CLASS;
            info.name="MaskDisabled";
            info.namespace="https://services.caldeto.com/TC2/";

        }

    }
    public boolean loadProperty(PropertyInfo propertyInfo,SoapObject obj, ExtendedSoapSerializationEnvelope envelope)
    {
        // Returns true when the element name is one of the five fields, even if its value was null
        // or of an unexpected type and nothing was assigned; only an unknown name returns false.
        boolean saveProperty=true;
        Object current=propertyInfo.value;
        if(propertyInfo.name.equals("ZoneID"))
        {
            if(current !=null){
                // A SoapPrimitive carries the element text, so the value is parsed; Long.valueOf
                // throws NumberFormatException on non-numeric text, and that exception leaves both
                // loadProperty and loadFromSoap.
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;
                    if(str.toString()!=null){
                        ZoneID = Long.valueOf(str.toString());}
                }
                else
                if(current instanceof Long)
                {
                    ZoneID =(Long)current;
                }


            }
        }
        else if(propertyInfo.name.equals("ZoneDescription"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;
                    if(str.toString()!=null){
                        ZoneDescription = str.toString();}

                }
                else
                if(current instanceof String)
                {
                    // Any other value type sets ZoneDescription to an empty string, whereas the
                    // other fields keep their previous value in that case.
                    ZoneDescription =(String)current;
                }
                else {ZoneDescription = "";}
            }
        }

        else if(propertyInfo.name.equals("MaskStatus"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;

                    if(str.toString()!=null){

                        MaskStatus = MiscUtils.parseInteger(str);}

                }
                else
                if(current instanceof Integer)
                {
                    MaskStatus =(Integer)current;
                }


            }
        }

        else if(propertyInfo.name.equals("PartitionID"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;

                    if(str.toString()!=null){

                        PartitionID = MiscUtils.parseInteger(str);}

                }
                else
                if(current instanceof Integer)
                {
                    PartitionID =(Integer)current;
                }


            }
        }
        else if(propertyInfo.name.equals("MaskDisabled"))
        {
            if(current !=null){
                if(current instanceof SoapPrimitive)
                {

                    SoapPrimitive  str= (SoapPrimitive)current;
                    if(str.toString()!=null){
                        // Boolean.valueOf yields true only for the text true in any letter case;
                        // any other text, such as 1, gives false.
                        MaskDisabled = Boolean.valueOf(str.toString());}
                }
                else
                if(current instanceof Boolean)
                {
                    MaskDisabled =(Boolean)current;
                }


            }
        }
        else
            saveProperty=false;
        return saveProperty;
    }



    @Override
    public void setProperty(int arg0, Object arg1)
    {

    }
    public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        if(soapObject==null)
            return;
        // The cast throws ClassCastException when the argument is not a ksoap2 AttributeContainer.
        // A container that is not a SoapObject is kept as the source, but no fields are read from
        // it.
        AttributeContainer me = (AttributeContainer )soapObject;
        __source = me;
        if(me instanceof SoapObject)
        {
            SoapObject soap = (SoapObject)me;
            for(int i=0;i<soap.properties.size();i++)
            {
                // Elements are read in document order, so if a name repeats, the last occurrence
                // wins.
                loadProperty(soap.getPropertyInfo(i), soap, envelope);
            }
        }
    }
}
