/*
 * Maps a scene trigger event between a ksoap2 SOAP object and six typed public fields: four Long
 * identifiers, an enabled flag and an Integer card type. For sending, the serializer reads the
 * fields by index through getPropertyCount, getProperty and getPropertyInfo, which must agree on
 * the same order, 0 to 5. For receiving, loadFromSoap walks each child property of a SoapObject
 * and hands it to loadProperty, which matches it by element name and converts the value to the
 * field's type. The raw source object is kept so callers can reach it afterwards through
 * getOriginalXmlSource.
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

public class ScenesTriggerEvent
    extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Raw object last passed to loadFromSoap. It is transient, so it is not written by Java
     * serialization and is null in a deserialized copy.
     */
    private transient Object __source;

    public Long EventTypeID;
    public Long EventItemID;
    public Long EventModifierID;
    public Long DeviceID;
    public Boolean IsEnabled;
    public Integer FlashEventCardType;

    {
        // These zero and false defaults remain for every field that an incoming message leaves out
        // or sends with a null value, because loadProperty assigns only when it finds a usable
        // value.
        this.EventTypeID = (Long)0L;
        this.EventItemID = (Long)0L;
        this.EventModifierID = (Long)0L;
        this.DeviceID = (Long)0L;
        this.IsEnabled = (Boolean)false;
        this.FlashEventCardType = (Integer)0;
    }

    /**
     * Returns null until loadFromSoap has run with a non-null source.
     */
    public Object getOriginalXmlSource()
    {
        return this.__source;
    }

    @Override
    public Object getProperty(int index) {
        // The index order here must match getPropertyInfo, because the serializer pairs the value
        // at index i with the name and type described for index i. Any index outside 0 to 5 yields
        // null.
        if (index == 0)
        {
            return EventTypeID;
        }
        if (index == 1)
        {
            return EventItemID;
        }
        if (index == 2)
        {
            return EventModifierID;
        }
        if (index == 3)
        {
            return DeviceID;
        }
        if (index == 4)
        {
            return IsEnabled;
        }
        if (index == 5)
        {
            return FlashEventCardType;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo. Raising it
        // without adding a branch to both leaves the extra index undescribed, with a null value.
        return 6;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable __table, PropertyInfo info)
    {
        // Fills the caller's PropertyInfo with the element name, namespace and type for one index.
        // An index outside 0 to 5 leaves info unchanged. The Long, Boolean and Integer types here
        // must match the boxed field types that getProperty returns.
        if (index == 0)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "EventTypeID";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 1)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "EventItemID";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 2)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "EventModifierID";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 3)
        {
            info.type = PropertyInfo.LONG_CLASS;
            info.name = "DeviceID";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 4)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsEnabled";
			info.namespace = "https://services.vendor.example/TC2/";
        }
        else
        if (index == 5)
        {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "FlashEventCardType";
			info.namespace = "https://services.vendor.example/TC2/";
        }
    }

        public void loadFromSoap(Object soapSource, ExtendedSoapSerializationEnvelope envelope)
        {
        	// A null source returns at once, leaving the fields and __source as they were.
        	if (soapSource == null)
            {
                return;
            }

            // The cast throws ClassCastException for anything that is not an AttributeContainer. A
            // container that is not a SoapObject is still stored as the source, but no fields are
            // loaded from it.
            AttributeContainer soap = (AttributeContainer)soapSource;
            this.__source = soapSource;

            if (soap instanceof SoapObject) {
                SoapObject ds = (SoapObject)soap;
                // Children are walked by position, but loadProperty matches them by name, so
                // element order in the message does not matter. A repeated element is applied each
                // time, so the last one wins.
                int size = ds.properties.size();

                for (int i0 = 0; i0 < size; i0++)
                {
                    PropertyInfo info = ds.getPropertyInfo(i0);
                    // The boolean result is not checked, so elements with unknown names are
                    // skipped.
                    loadProperty(info, ds, envelope);
                }
            }else
            {
                return;
            }
        }

        public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
        {
            // Each name block returns true once the name matches, whether or not a value was
            // assigned. Only an unmatched name returns false. A null value keeps the field's
            // earlier value.
            Object obj = info.value;

                if (info.name.equals("EventTypeID"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;

                                if (primitive.toString() != null){
                                    // The primitive's text is parsed, so the text 42 becomes 42L.
                                    // Non-numeric or out-of-range text makes Long.valueOf throw
                                    // NumberFormatException, which propagates out of loadFromSoap.
                                    this.EventTypeID = Long.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Long)
                        {
                            // A value that is already a Long is used directly. Any other type
                            // leaves the field unchanged.
                            this.EventTypeID =(Long) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("EventItemID"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    this.EventItemID = Long.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Long)
                        {
                            this.EventItemID =(Long) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("EventModifierID"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    this.EventModifierID = Long.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Long)
                        {
                            this.EventModifierID =(Long) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("DeviceID"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    this.DeviceID = Long.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Long)
                        {
                            this.DeviceID =(Long) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("IsEnabled"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    // Boolean.valueOf gives true only for the text "true" in any
                                    // letter case, so "True" becomes true while "1" or "yes"
                                    // become false.
                                    this.IsEnabled = Boolean.valueOf(primitive.toString());
                                }

                        }
                        else if(obj instanceof Boolean)
                        {
                            this.IsEnabled =(Boolean) obj;
                        }
                        }
                    return true;
                }

                if (info.name.equals("FlashEventCardType"))
                {
                    if (obj != null)
                    {
                        if (obj instanceof SoapPrimitive)
                        {
                            SoapPrimitive primitive =(SoapPrimitive) obj;
                                if (primitive.toString() != null){
                                    // MiscUtils.parseInteger receives the primitive itself rather
                                    // than its text.
                                    this.FlashEventCardType = MiscUtils.parseInteger(primitive);
                                }

                        }
                        else if(obj instanceof Integer)
                        {
                            this.FlashEventCardType =(Integer) obj;
                        }
                        }
                    return true;
                }
                // Names not matched above end up here, and loadFromSoap ignores the false result.
                return false;
        }

    @Override
    public void setProperty(int arg0, Object arg1) {
        }
}
