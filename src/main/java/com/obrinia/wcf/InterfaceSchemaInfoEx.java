/*
 * Extends the interface schema record with six more string properties. They are numbered after the
 * parent's fourteen, at indexes 14 to 19. Each positional method handles its own indexes first and
 * otherwise defers to the parent. loadProperty works the same way by name. The parent's
 * loadFromSoap drives the loop, and dynamic dispatch routes each child here first, so one pass
 * fills both levels.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InterfaceSchemaInfoEx extends InterfaceSchemaInfo implements Serializable
{
    public String LoginURL;

    public String SupportPhoneNumber;

    public String CompanyEmailAddress;

    public String AppleDownloadURL;

    public String AndroidDownloadURL;

    public String BlackBerryDownloadURL;

    public InterfaceSchemaInfoEx()
    {
    }

    /**
     * The parent count is 14, so index 14 is LoginURL, 16 is CompanyEmailAddress and 19 is
     * BlackBerryDownloadURL. Indexes 0 to 13 reach the parent's branches.
     */
    public Object getProperty(int propertyIndex)
    {
        // super.getPropertyCount() always resolves to the parent's version, giving 14. The
        // overridden 20 would put every index here out of range.
        int propertyCount = super.getPropertyCount();
        if (propertyIndex==propertyCount)
        {
            // Null strings become NullSkip, the same convention the parent uses for its string
            // fields.
            return LoginURL != null ? LoginURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==propertyCount+1)
        {
            return SupportPhoneNumber != null ? SupportPhoneNumber : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==propertyCount+2)
        {
            return CompanyEmailAddress != null ? CompanyEmailAddress : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==propertyCount+3)
        {
            return AppleDownloadURL != null ? AppleDownloadURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==propertyCount+4)
        {
            return AndroidDownloadURL != null ? AndroidDownloadURL : SoapPrimitive.NullSkip;
        }
        else if (propertyIndex==propertyCount+5)
        {
            return BlackBerryDownloadURL != null ? BlackBerryDownloadURL : SoapPrimitive.NullSkip;
        }
        return super.getProperty(propertyIndex);
    }

    public int getPropertyCount()
    {
        int propertyCount = super.getPropertyCount();
        // 14 inherited plus 6 declared here gives 20, so the serializer asks for indexes 0 to 19.
        return (propertyCount + 6);
    }

    public void setProperty(int arg0, Object arg1)
    {
    }

    /**
     * Uses the same offsets as getProperty. Index 14 + k must name the same field in both methods.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info)
    {
        int propertyCount = super.getPropertyCount();
        if (propertyIndex == propertyCount)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LoginURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == propertyCount+1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SupportPhoneNumber";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == propertyCount+2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CompanyEmailAddress";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == propertyCount+3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AppleDownloadURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == propertyCount+4)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AndroidDownloadURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        else if (propertyIndex == propertyCount+5)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "BlackBerryDownloadURL";
            info.namespace= "https://services.caldeto.com/TC2/";
        }
        // Always called, even after a match above. For 14 to 19 the parent matches no branch and
        // leaves info as set here. For 0 to 13 it fills info itself.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    public void loadFromSoap(Object base, ExtendedSoapSerializationEnvelope envelope)
    {
        if (base==null)
        	return;

        // rejects values that are not SOAP attribute containers
        AttributeContainer container = (AttributeContainer)base;
        // The parent stores the source and loops over the children. Each child comes back through
        // this class's loadProperty, so no separate loop is needed here.
        super.loadFromSoap(base, envelope);
    }

    /**
     * Checks the six names declared here first. Every other name goes to the parent, and the
     * result is true only if one of the two levels recognised it.
     */
    public boolean loadProperty(PropertyInfo mInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
    {
        Object mValue = mInfo.value;

        if (mInfo.name.equals("LoginURL"))
        {
            // A null value keeps the field's current value. A SoapPrimitive with null text is also
            // skipped, and any non-string type sets "". The same rule holds for each string below.
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.LoginURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.LoginURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.LoginURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("SupportPhoneNumber"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.SupportPhoneNumber =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.SupportPhoneNumber =  (java.lang.String)mValue;
                }
                else
                {
                	this.SupportPhoneNumber =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("CompanyEmailAddress"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.CompanyEmailAddress =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.CompanyEmailAddress =  (java.lang.String)mValue;
                }
                else
                {
                	this.CompanyEmailAddress =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("AppleDownloadURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.AppleDownloadURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.AppleDownloadURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.AppleDownloadURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("AndroidDownloadURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.AndroidDownloadURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.AndroidDownloadURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.AndroidDownloadURL =  "";
                }

            }
            return true;
        }
        else if (mInfo.name.equals("BlackBerryDownloadURL"))
        {
            if(mValue != null)
            {
                if (mValue instanceof SoapPrimitive)
                {
                	if (((SoapPrimitive)mValue).toString()!=null)
                	{
                		this.BlackBerryDownloadURL =  ((SoapPrimitive)mValue).toString();
                	}
                }
                else if (mValue instanceof java.lang.String)
                {
                	this.BlackBerryDownloadURL =  (java.lang.String)mValue;
                }
                else
                {
                	this.BlackBerryDownloadURL =  "";
                }

            }
            return true;
        }
        // Handles the fourteen inherited names. An unknown name ends as false from the parent.
        return super.loadProperty(mInfo, soapObject, envelope);
    }

}
