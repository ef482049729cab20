/*
 * Maps an interface schema record between a ksoap2 SOAP object tree and plain Java fields.
 * Fourteen fields are exposed by position, indexes 0 to 13. getProperty, getPropertyInfo and
 * getPropertyCount must agree on that order, because subclasses number their own properties from
 * this class's count onward. Reading goes the other way: loadFromSoap walks the children of an
 * incoming SoapObject and hands each one to loadProperty, which matches it by element name rather
 * than position. Because loadProperty is looked up dynamically, a subclass override sees every
 * child first.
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

public class InterfaceSchemaInfo extends AttributeContainer implements KvmSerializable, Serializable
{
    /**
     * Property index 0. It stays at the constructor's 0 when the response carries no value for it.
     */
    public Integer InterfaceSchemaID;

    public String SchemaName;

    public String BaseURL;

    public String ProductName;

    public String CompanyName;

    public String CompanyPhoneNumber;

    public String WebsiteURL;

    public String LogoURL;

    public String HelpURL;

    public String CustomHeaderMessage;

    public String CustomFooterMessage;

    public String MiscellaneousAttributes;

    public String MailSenderName;

    /**
     * Property index 13. It stays at the constructor's false unless the response supplies a value.
     */
    public Boolean SkinningEnabled;

    /**
     * Holds the container most recently passed to loadFromSoap. It is transient, so Java
     * serialization skips it and a deserialized copy holds null here.
     */
    private transient Object __source;

    /**
     * Only the Integer and Boolean fields get defaults, so getProperty returns 0 and false for
     * indexes 0 and 13 before loading. The string fields start null, and getProperty reports them
     * as NullSkip.
     */
    public InterfaceSchemaInfo()
    {
        InterfaceSchemaID = 0;
        SkinningEnabled   = false;
    }

    /**
     * Returns null until loadFromSoap has been called with a non-null argument.
     */
    public Object getOriginalXmlSource()
    {
        return this.__source;
    }

    /**
     * Each branch must use the same index as the matching branch in getPropertyInfo. Otherwise
     * values would be written under the wrong element name and type.
     */
    public Object getProperty(int propertyIndex)
    {
        if (propertyIndex==0)
        {
            return InterfaceSchemaID;
        }
        else if (propertyIndex==1)
        {
            // For a null string, this returns the ksoap2 NullSkip sentinel instead of null, so the
            // element can be left out rather than written with a null value.
            return SchemaName != null ? SchemaName : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==2)
        {
            return BaseURL != null ? BaseURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==3)
        {
            return ProductName != null ? ProductName : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==4)
        {
            return CompanyName != null ? CompanyName : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==5)
        {
            return CompanyPhoneNumber != null ? CompanyPhoneNumber : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==6)
        {
            return WebsiteURL != null ? WebsiteURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==7)
        {
            return LogoURL != null ? LogoURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==8)
        {
            return HelpURL != null ? HelpURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==9)
        {
            return CustomHeaderMessage != null ? CustomHeaderMessage : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==10)
        {
            return CustomFooterMessage != null ? CustomFooterMessage : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==11)
        {
            return MiscellaneousAttributes != null ? MiscellaneousAttributes : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==12)
        {
            return MailSenderName != null ? MailSenderName : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==13)
        {
            return SkinningEnabled;
        }
        // Indexes outside 0 to 13 fall through to null. Subclasses test their own indexes before
        // delegating here, so they never reach this for their fields.
        return null;
    }

    /**
     * Counts indexes 0 to 13. Subclasses compute their first index from this value, so adding a
     * property here shifts every subclass index by one.
     */
    public int getPropertyCount()
    {
        return 14;
    }

    public void setProperty(int arg0, Object arg1)
    {
    }

    /**
     * Fills type, name and namespace for one index, following the same numbering as getProperty.
     * For an index it does not know, info is left untouched. Subclasses depend on that when they
     * fill info for their own indexes and then call this method.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        if (propertyIndex == 0)
        {
            // The type constants tell the serializer how to encode each value. They must match the
            // field's Java type: Integer here, String for indexes 1 to 12 and Boolean for 13.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "InterfaceSchemaID";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SchemaName";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BaseURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ProductName";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CompanyName";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CompanyPhoneNumber";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 6)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "WebsiteURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 7)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LogoURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 8)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "HelpURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 9)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomHeaderMessage";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 10)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomFooterMessage";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 11)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MiscellaneousAttributes";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 12)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MailSenderName";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == 13)
        {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "SkinningEnabled";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
    }

    /**
     * A null base is ignored and leaves every field as it was. Loading does not clear fields
     * first, so anything missing from the response keeps its previous or default value.
     */
    public void loadFromSoap(Object base, ExtendedSoapSerializationEnvelope envelope)
    {
        if (base==null)
        	return;

        // The cast throws ClassCastException for anything that is not an AttributeContainer. The
        // container is stored as the source even when it turns out not to be a SoapObject.
        AttributeContainer container = (AttributeContainer)base;
        __source = container;

        // Only a SoapObject has child properties. Any other AttributeContainer is recorded as the
        // source, but no field is loaded from it.
        if (base instanceof SoapObject)
        {
            SoapObject soapObject = (SoapObject)base;
            int propertyCount = soapObject.getPropertyCount();

            // One pass over the children in document order. If a name appears twice, the later
            // value overwrites the earlier one.
            for (int propertyIndex=0; propertyIndex < propertyCount; propertyIndex++)
            {
                PropertyInfo mInfo   	= soapObject.getPropertyInfo(propertyIndex);
                // The boolean result is ignored, so elements whose names no class recognises are
                // silently skipped. Dispatch lands on the most-derived loadProperty, which falls
                // back to this class for base names.
                loadProperty(mInfo, soapObject, envelope);
            }
        }
    }

    /**
     * Matches the child by exact, case-sensitive element name. It returns true whenever the name
     * belongs to this class, even if the value was null and nothing changed. It returns false only
     * for unknown names.
     */
    public boolean loadProperty(PropertyInfo mInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        Object mValue = mInfo.value;

        if (mInfo.name.equals("InterfaceSchemaID"))
        {
            // A null value leaves the field as it was, for example the constructor's 0.
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	// A SoapPrimitive whose text is null leaves the field unchanged rather than
                	// setting it to null.
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.InterfaceSchemaID =  MiscUtils.parseInteger((SoapPrimitive)mValue);
                	}
                }
                else if (mValue instanceof Integer)
                {
                	// Accepts a value that is already an Integer, as stored without conversion.
                	// Any other non-null type leaves the field unchanged.
                	this.InterfaceSchemaID =  (Integer)mValue;
                }
            }
            return true;
        }
        else if (mInfo.name.equals("SchemaName"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.SchemaName =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.SchemaName =  (java.lang.String)mValue;
                }
                else
                {
                	// Any other non-null value, such as a nested SoapObject, sets the string to
                	// empty rather than null. The same three-way rule applies to every string
                	// field below.
                	this.SchemaName =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("BaseURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.BaseURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.BaseURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.BaseURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("ProductName"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.ProductName =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.ProductName =  (java.lang.String)mValue;
                }
                else
                {
                	this.ProductName =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("CompanyName"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.CompanyName =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.CompanyName =  (java.lang.String)mValue;
                }
                else
                {
                	this.CompanyName =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("CompanyPhoneNumber"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.CompanyPhoneNumber =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.CompanyPhoneNumber =  (java.lang.String)mValue;
                }
                else
                {
                	this.CompanyPhoneNumber =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("WebsiteURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.WebsiteURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.WebsiteURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.WebsiteURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("LogoURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.LogoURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.LogoURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.LogoURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("HelpURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.HelpURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.HelpURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.HelpURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("CustomHeaderMessage"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.CustomHeaderMessage =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.CustomHeaderMessage =  (java.lang.String)mValue;
                }
                else
                {
                	this.CustomHeaderMessage =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("CustomFooterMessage"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.CustomFooterMessage =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.CustomFooterMessage =  (java.lang.String)mValue;
                }
                else
                {
                	this.CustomFooterMessage =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("MiscellaneousAttributes"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.MiscellaneousAttributes =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.MiscellaneousAttributes =  (java.lang.String)mValue;
                }
                else
                {
                	this.MiscellaneousAttributes =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("MailSenderName"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.MailSenderName =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.MailSenderName =  (java.lang.String)mValue;
                }
                else
                {
                	this.MailSenderName =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("SkinningEnabled"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		// Boolean.valueOf gives true only for the text "true" in any letter case.
                		// For example, "True" gives true, but "1" or "yes" gives false.
                		this.SkinningEnabled =  Boolean.valueOf(((SoapPrimitive)mValue).toString());
                	}
                }
                else if (mValue instanceof Boolean)
                {
                	// A value that is already a Boolean is taken as-is. Other non-null types leave
                	// the field unchanged.
                	this.SkinningEnabled =  (Boolean)mValue;
                }
            }
            return true;
        }
        // An unknown name returns false without touching any field.
        return false;
    }

}
