/*
 * Maps one dealer record in a ksoap2 XML node to a long id and thirteen text fields, and exposes
 * the same fields back for writing. loadFromSoap stores the node and passes each child element to
 * loadProperty, which matches the element name and converts its value; names it does not know
 * return false and are skipped. getPropertyCount, getPropertyInfo and getProperty describe the
 * fourteen slots by fixed index 0 to 13, and all three must agree on which field sits at which
 * index.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DealerInfo extends AttributeContainer implements KvmSerializable, Serializable 
{
   /**
    * Node from the last loadFromSoap call; transient, so it is lost when the object goes through
    * Java serialization.
    */
   private transient Object __source; 

    /**
     * Starts at 0 and stays 0 if CEID is missing, null or of a type not handled below.
     */
    public Long CEID = 0l;
    /**
     * Every String field starts null; it becomes empty text only when the incoming value is
     * non-null but neither a SoapPrimitive nor a String.
     */
    public String CompanyName;
    public String DealerPhoneNumber1;
    public String DealerPhoneNumber2;
    public String WebsiteURL;
    public String EmailID;
    public String Address1;
    public String Address2;
    public String City;
    public String Country;
    public String ZipCode;
    public String Fax;
    public String State;
    public String LogoUrl;
    
    /**
     * Returns the node kept by the latest loadFromSoap, or null before any load or after Java
     * deserialization.
     */
    public Object getOriginalXmlSource() 
    { 
       return __source; 
    }

	/**
	 * Leaves all fields at their defaults; values arrive only through loadFromSoap or direct
	 * assignment.
	 */
	public DealerInfo() 
	{
	}

	public void loadFromSoap (Object inObj, ExtendedSoapSerializationEnvelope __envelope)
	{
       if ( inObj == null ) return;
       // Throws ClassCastException if the input is not an AttributeContainer; null returns early
       // and leaves every field and the source unchanged.
       AttributeContainer soapNode = (AttributeContainer)inObj;

      __source = soapNode; 

       // Only a SoapObject has child elements to walk; any other node is recorded as the source
       // but loads nothing.
       if ( soapNode instanceof SoapObject )
       {
           SoapObject soapObject = (SoapObject)soapNode;

           int propertyCount = soapObject.properties.size();

		   // Elements are visited in document order, so a repeated element name overwrites the
		   // earlier value whenever the later one is non-null.
		   for ( int i = 0; i < propertyCount; i++ )
		   {
               if ( loadProperty(soapObject.getPropertyInfo(i), soapObject, __envelope) )
               {
					continue;
               }
			}
		}
	}

	public boolean loadProperty (PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

	    // The value may be a SoapPrimitive holding text, an already typed Java object, or null;
	    // each branch checks these in that order.
	    Object soapValue = propertyInfo.value;
	    
		// Names are compared with equals, so matching is case-sensitive and ignores the element's
		// namespace: an element named ceid would not match.
		if ( propertyInfo.name.equals("CEID") )
		{
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  // A primitive whose text is null is skipped, keeping the current CEID.
                  if ( soapPrimitive.toString() != null )
                  {
                     // Long.valueOf parses the text: 1024 gives 1024L, while non-numeric text or a
                     // value past the long range throws NumberFormatException, which propagates
                     // out of loadFromSoap.
                     this.CEID = Long.valueOf(soapPrimitive.toString());
                  }
               }
				else if ( soapValue instanceof java.lang.Long ) 
               {
                   // The value is already a Long, so it is used directly without parsing.
                   this.CEID = (Long)soapValue;
               }
            } 
			// Returning true tells the caller the element was handled even when its value was null
			// and no field changed.
			return true;
		}
		else if ( propertyInfo.name.equals("CompanyName") )
		{
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      // The primitive's text is copied as is with no trimming, so a value of "  A1
                      // " keeps its spaces.
                      this.CompanyName = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.CompanyName = (String)soapValue;
               }
               else 
               {
					// Any other non-null value type, for example a nested SoapObject, is replaced
					// with empty text instead of being converted.
					this.CompanyName = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("DealerPhoneNumber1") )
		{
            // A null value leaves any earlier phone number in place, so reloading into the same
            // object keeps the old value for such elements.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.DealerPhoneNumber1 = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.DealerPhoneNumber1 = (String)soapValue;
               }
               else 
               {
					this.DealerPhoneNumber1 = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("DealerPhoneNumber2") )
		{
            // Handled exactly like DealerPhoneNumber1 but stored separately; the two numbers are
            // never merged or compared.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.DealerPhoneNumber2 = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.DealerPhoneNumber2 = (String)soapValue;
               }
               else 
               {
					this.DealerPhoneNumber2 = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("WebsiteURL") )
		{
            // The URL text is stored without any format check; whatever string the element holds
            // is accepted.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.WebsiteURL = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.WebsiteURL = (String)soapValue;
               }
               else 
               {
					this.WebsiteURL = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("EmailID") )
		{
            // Stored as raw text with no check of its form.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.EmailID = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.EmailID = (String)soapValue;
               }
               else 
               {
					this.EmailID = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("Address1") )
		{
            // Address1 and Address2 are separate elements, each read on its own; a response
            // carrying only Address1 leaves Address2 null.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.Address1 = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.Address1 = (String)soapValue;
               }
               else 
               {
					this.Address1 = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("Address2") )
		{
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.Address2 = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.Address2 = (String)soapValue;
               }
               else 
               {
					this.Address2 = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("City") )
		{
            // Same three-way conversion as the other text fields: primitive text, direct String,
            // or empty text for any other type.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.City = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.City = (String)soapValue;
               }
               else 
               {
					this.City = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("Country") )
		{
            // Country text is kept verbatim; no lookup or case change is applied.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.Country = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.Country = (String)soapValue;
               }
               else 
               {
					this.Country = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("ZipCode") )
		{
            // Kept as text rather than a number, so leading zeros such as 01234 survive unchanged.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.ZipCode = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.ZipCode = (String)soapValue;
               }
               else 
               {
					this.ZipCode = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("Fax") )
		{
            // A missing Fax element leaves the field null, which getProperty later turns into
            // NullSkip.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.Fax = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.Fax = (String)soapValue;
               }
               else 
               {
					this.Fax = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("State") )
		{
            // State is stored as free text; abbreviations and full names both pass through
            // unchanged.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.State = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.State = (String)soapValue;
               }
               else 
               {
					this.State = "";
				}
            } 
			return true;
		}
		else if ( propertyInfo.name.equals("LogoUrl") )
		{
            // Last recognized name; a new element needs its own branch here plus matching entries
            // in getProperty and getPropertyInfo at index 14, with getPropertyCount raised to 15.
            if ( soapValue != null )
            {
               if ( soapValue instanceof org.ksoap2.serialization.SoapPrimitive )
               {
                  SoapPrimitive soapPrimitive = (SoapPrimitive)soapValue;
                  if ( soapPrimitive.toString() != null )
                  {
                      this.LogoUrl = (String)soapPrimitive.toString();
                  }
               }
               else if ( soapValue instanceof String ) 
               {
                  this.LogoUrl = (String)soapValue;
               }
               else 
               {
					this.LogoUrl = "";
				}
            } 
			return true;
		}

		// Reached for any element name not listed above, so loadFromSoap skips unknown elements
		// without error.
		return false;
	}
	
    public Object getProperty (int propertyIndex)
    {
        if ( propertyIndex == 0 )
        {
            // Index 0 returns CEID without a null check, so its default 0 is written out when no
            // id was loaded.
            return CEID;
        }
        else if ( propertyIndex == 1 )
        {
            // A null text field is replaced by the ksoap2 NullSkip marker, so that element is
            // omitted from the written XML rather than sent as nil.
            if ( CompanyName == null) return SoapPrimitive.NullSkip;
            return CompanyName;
        }
        else if ( propertyIndex == 2 )
        {
            if ( DealerPhoneNumber1 == null) return SoapPrimitive.NullSkip;
            return DealerPhoneNumber1;
        }
        else if ( propertyIndex == 3 )
        {
            // Indexes 1 to 13 follow the field declaration order; reordering these branches, not
            // the fields, is what changes which element each index writes.
            if ( DealerPhoneNumber2 == null) return SoapPrimitive.NullSkip;
            return DealerPhoneNumber2;
        }
        else if ( propertyIndex == 4 )
        {
            if ( WebsiteURL == null) return SoapPrimitive.NullSkip;
            return WebsiteURL;
        }
        else if ( propertyIndex == 5 )
        {
            if ( EmailID == null) return SoapPrimitive.NullSkip;
            return EmailID;
        }
        else if ( propertyIndex == 6 )
        {
            if ( Address1 == null) return SoapPrimitive.NullSkip;
            return Address1;
        }
        else if ( propertyIndex == 7 )
        {
            if ( Address2 == null) return SoapPrimitive.NullSkip;
            return Address2;
        }
        else if ( propertyIndex == 8 )
        {
            if ( City == null) return SoapPrimitive.NullSkip;
            return City;
        }
        else if ( propertyIndex == 9 )
        {
            if ( Country == null) return SoapPrimitive.NullSkip;
            return Country;
        }
        else if ( propertyIndex == 10 )
        {
            if ( ZipCode == null) return SoapPrimitive.NullSkip;
            return ZipCode;
        }
        else if ( propertyIndex == 11 )
        {
            if ( Fax == null) return SoapPrimitive.NullSkip;
            return Fax;
        }
        else if ( propertyIndex == 12 )
        {
            if ( State == null) return SoapPrimitive.NullSkip;
            return State;
        }
        else if ( propertyIndex == 13 )
        {
            if ( LogoUrl == null) return SoapPrimitive.NullSkip;
            return LogoUrl;
        }
        // Any index outside 0 to 13, including negatives, yields null.
        return null;
    }
    
    public int getPropertyCount()
    {
        // Must equal the highest index handled in getProperty and getPropertyInfo plus one: 13 + 1
        // = 14.
        return 14;
    }
    
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo)
    {
        // Fills the caller's PropertyInfo with type, element name and namespace for one index; the
        // index order here must match getProperty, or values would be written under the wrong
        // element names.
        if ( propertyIndex == 0 )
        {
            // CEID is declared as LONG_CLASS to match the Long value getProperty returns; every
            // other slot is STRING_CLASS.
            propertyInfo.type = PropertyInfo.LONG_CLASS;
            propertyInfo.name = "CEID";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 1 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "CompanyName";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 2 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DealerPhoneNumber1";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 3 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "DealerPhoneNumber2";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 4 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "WebsiteURL";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 5 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "EmailID";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 6 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Address1";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 7 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Address2";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 8 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "City";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 9 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Country";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 10 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ZipCode";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 11 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "Fax";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 12 )
        {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "State";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
        else if ( propertyIndex == 13 )
        {
            // After this last slot, any other index falls through and leaves the PropertyInfo
            // exactly as the caller passed it.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "LogoUrl";
            propertyInfo.namespace= "https://services.vendor.example/TC2/";
        }
    }
        
    public void setProperty(int arg0, Object arg1)
    {
    }
}
