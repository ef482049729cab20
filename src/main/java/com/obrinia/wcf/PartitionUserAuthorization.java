/*
 * Maps one partition's authorization record between Java fields and ksoap2 SOAP elements in both
 * directions. For outgoing messages, ksoap2 walks indexes 0 to 9, pairing getPropertyInfo (element
 * name, type and namespace) with getProperty (the value). For incoming ones, loadFromSoap keeps
 * the parsed node and passes each child to loadProperty, which matches it by element name. The
 * indexes in the two outgoing methods and the count of ten must stay aligned. Loading depends only
 * on names, so child order in a reply does not matter.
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

public class PartitionUserAuthorization extends AttributeContainer implements KvmSerializable, Serializable
{
	
	/**
	 * These boxed fields start at zero or false, so an element absent from a reply leaves a
	 * defined value, and getProperty hands them to the serializer without a null marker.
	 * OpenCloseReport and GlobalArm have no default and start null.
	 */
	public Integer PartitionId = 0;
	public String PartitionName;
	public Integer AuthorityLevel = 0;
	public Boolean IsAccessGranted = false;
	public Boolean IsStayArmed = false;
	public Boolean IsFireEnabled = false;
	public Boolean IsCommonEnabled = false;
	public Boolean IsLocked = false;
	public Integer OpenCloseReport;
	public Integer GlobalArm;
	/**
	 * Holds the parsed node last passed to loadFromSoap; being transient, it is not carried
	 * through Java serialization and reads null afterwards.
	 */
	private transient Object __source;
	
	public Object getOriginalXmlSource()
	{
		return __source;
	}
	
	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex==0)
		{
			return PartitionId;
		}
		else if (propertyIndex==1)
		{
			return PartitionName!=null?PartitionName:org.ksoap2.serialization.SoapPrimitive.NullSkip;
		}
		else if (propertyIndex==2)
		{
			return AuthorityLevel;
		}
		else if (propertyIndex==3)
		{
			return IsAccessGranted;
		}
		else if (propertyIndex==4)
		{
			return IsStayArmed;
		}
		else if (propertyIndex==5)
		{
			return IsFireEnabled;
		}
		else if (propertyIndex==6)
		{
			return IsCommonEnabled;
		}
		else if (propertyIndex==7)
		{
			return IsLocked;
		}
		else if (propertyIndex==8)
		{
			return OpenCloseReport!=null?OpenCloseReport:org.ksoap2.serialization.SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex==9)
		{
			return GlobalArm!=null?GlobalArm:org.ksoap2.serialization.SoapPrimitive.NullNilElement;
		}

		return null;
		
	}
	
	@Override
	public void setProperty(int arg0, Object arg1)
	{
		
	}
	
	@Override
	public int getPropertyCount() 
	{
		return 10;
	}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) 
	{
		// Each branch must describe the same field as the matching index in getProperty; an index
		// outside 0 to 9 leaves info unchanged.
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "PartitionId";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PartitionName";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AuthorityLevel";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 3)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsAccessGranted";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 4)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsStayArmed";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 5)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsFireEnabled";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 6)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsCommonEnabled";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 7)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsLocked";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 8)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OpenCloseReport";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}
		else if (propertyIndex == 9)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "GlobalArm";
			info.namespace= "https://services.vendor.example/TC2/";
			
		}

	}
	
	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null node returns at once, leaving both the fields and the kept source untouched.
		if (soapObject == null)
			return;
		// The cast throws ClassCastException when the node is not an AttributeContainer.
		AttributeContainer soap = (AttributeContainer)soapObject;
		__source = soap;
		// Only a SoapObject carries child properties to load
		if (soap instanceof SoapObject)
		{
			SoapObject $$soapObject = (SoapObject)soap;
			int jj = 0;
			int $$count = $$soapObject.getPropertyCount();
			// Children are applied in document order, so if a name appears twice the later value
			// wins. The return value of loadProperty is ignored, so unknown element names are
			// skipped silently.
			for(jj = 0; jj < $$count; ++jj)
			{
				PropertyInfo pi = $$soapObject.getPropertyInfo(jj);
				loadProperty(pi, $$soapObject, envelope);
			}
		}
		
	}
	
	public boolean loadProperty(PropertyInfo pi, SoapObject $$soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		// Returns true when pi.name matches one of the ten element names, whether or not a value
		// was stored, and false otherwise. A null value keeps the field's current value.
		Object $$tempObj = pi.value;
		if (pi.name.equals("PartitionId"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						// Text goes through MiscUtils.parseInteger, an Integer already decoded by
						// the envelope is taken as is, and any other value type leaves the field
						// unchanged.
						this.PartitionId = MiscUtils.parseInteger(j);
					}
				}
				else if (pi.value instanceof Integer)
				{
					this.PartitionId = (Integer)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("PartitionName"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.PartitionName = j.toString();
					}
				}
				else if (pi.value instanceof String)
				{
					this.PartitionName = (String)pi.value;
				}
				else
				{
					// Unlike the numeric fields, any non-null value that is neither a
					// SoapPrimitive nor a String clears the name to an empty string instead of
					// keeping the old one.
					this.PartitionName = "";
				}
			}
			
			return true;
		}
		else if (pi.name.equals("AuthorityLevel"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.AuthorityLevel = MiscUtils.parseInteger(j);
					}
				}
				else if (pi.value instanceof Integer)
				{
					this.AuthorityLevel = (Integer)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("IsAccessGranted"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						// Boolean.valueOf yields true only for text equal to "true" ignoring case,
						// so "TRUE" sets the flag and any other text, such as "yes", clears it.
						this.IsAccessGranted = Boolean.valueOf(j.toString());
					}
				}
				else if (pi.value instanceof Boolean)
				{
					this.IsAccessGranted = (Boolean)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("IsStayArmed"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.IsStayArmed = Boolean.valueOf(j.toString());
					}
				}
				else if (pi.value instanceof Boolean)
				{
					this.IsStayArmed = (Boolean)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("IsFireEnabled"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.IsFireEnabled = Boolean.valueOf(j.toString());
					}
				}
				else if (pi.value instanceof Boolean)
				{
					this.IsFireEnabled = (Boolean)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("IsCommonEnabled"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.IsCommonEnabled = Boolean.valueOf(j.toString());
					}
				}
				else if (pi.value instanceof Boolean)
				{
					this.IsCommonEnabled = (Boolean)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("IsLocked"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.IsLocked = Boolean.valueOf(j.toString());
					}
				}
				else if (pi.value instanceof Boolean)
				{
					this.IsLocked = (Boolean)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("OpenCloseReport"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						// Parsing matches the other integer fields, but this field starts null. On
						// a fresh object it stays null when the reply omits it or carries a null
						// value, and getProperty then writes it as a nil element.
						this.OpenCloseReport = MiscUtils.parseInteger(j);
					}
				}
				else if (pi.value instanceof Integer)
				{
					this.OpenCloseReport = (Integer)pi.value;
				}
			}
			
			return true;
		}
		else if (pi.name.equals("GlobalArm"))
		{
			if ($$tempObj !=null)
			{
				if ($$tempObj instanceof SoapPrimitive)
				{
					SoapPrimitive j = (SoapPrimitive)$$tempObj;
					if(j.toString() != null)
					{
						this.GlobalArm = MiscUtils.parseInteger(j);
					}
				}
				else if (pi.value instanceof Integer)
				{
					this.GlobalArm = (Integer)pi.value;
				}
			}
			
			return true;
		}

		// Returning false tells a caller that the element belongs to no field of this class.
		return false;
	}
	
}
