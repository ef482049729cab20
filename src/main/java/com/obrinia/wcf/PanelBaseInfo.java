/*
 * Describes panel state split across two XML shapes. Seven scalar values travel as attributes at
 * indexes 0–6, and the partition list travels as the single child property at index 0.
 * loadFromSoap stores the raw node, passes child elements to loadProperty, which recognizes only
 * Partitions, and then reads each attribute that is present. Numbers and booleans are parsed from
 * the attribute text. PanelBaseInfoEx adds attributes at indexes from getAttributeCount upward and
 * runs this loadFromSoap first, so this class's counts and index order bind that subclass.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;


public class PanelBaseInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	// declare instance attributes
	public Long LastUpdatedTimestampTicks = 0L;
	public Integer ConfigurationSequenceNumber = 0;
	public Boolean IsInACLoss = false;
	public Boolean IsCoverTampered = false;
	public ArrayOfPartitionInfo Partitions;
	public Boolean Bell1SupervisionFailure = false;
	public Boolean Bell2SupervisionFailure = false;
	public Boolean IsInLowBattery = false;
	
	// constructor
	public PanelBaseInfo ()
	{
	}


    /**
     * Transient, so Java serialization drops the raw node; loadFromSoap sets it on each call.
     */
    private transient  Object __source;

    // 0 - attribute:LastUpdatedTimestampTicks
 	public void getAttributeInfo(int i, AttributeInfo attributeInfo)
 	{
 		// Attribute indexes are fixed here, not by field order: IsInLowBattery is index 6 even
 		// though it is declared after Partitions. Partitions has no index here because it is
 		// written as a child element. Any index past 6 leaves attributeInfo untouched, which lets
 		// a subclass fill its own higher index.
 		if (i ==  0)
 		{
 			attributeInfo.name = "LastUpdatedTimestampTicks";
 			attributeInfo.namespace = "";
 			if (this.LastUpdatedTimestampTicks != null)
 				attributeInfo.value = this.LastUpdatedTimestampTicks;
 		}
 		if (i ==  1)
 		{
 			attributeInfo.name = "ConfigurationSequenceNumber";
 			attributeInfo.namespace = "";
 			if (this.ConfigurationSequenceNumber != null)
 				attributeInfo.value = this.ConfigurationSequenceNumber;
 		}
 		if (i ==  2)
 		{
 			attributeInfo.name = "IsInACLoss";
 			attributeInfo.namespace = "";
 			if (this.IsInACLoss != null)
 				attributeInfo.value = this.IsInACLoss;
 		}
 		if (i ==  3)
 		{
 			attributeInfo.name = "IsCoverTampered";
 			attributeInfo.namespace = "";
 			if (this.IsCoverTampered != null)
 				attributeInfo.value = this.IsCoverTampered;
 		}
 		if (i ==  4)
 		{
 			attributeInfo.name = "Bell1SupervisionFailure";
 			attributeInfo.namespace = "";
 			if (this.Bell1SupervisionFailure != null)
 				attributeInfo.value = this.Bell1SupervisionFailure;
 		}
 		if (i ==  5)
 		{
 			attributeInfo.name = "Bell2SupervisionFailure";
 			attributeInfo.namespace = "";
 			if (this.Bell2SupervisionFailure != null)
 				attributeInfo.value = this.Bell2SupervisionFailure;
 		}
 		if (i == 6)
 		{
 			attributeInfo.name = "IsInLowBattery";
 			attributeInfo.namespace = "";
 			if (this.IsInLowBattery != null)
 				attributeInfo.value = this.IsInLowBattery;
 		}
 	}
	
 	public void setAttribute(AttributeInfo attributeInfo)
 	{
 	}
 	
 	// 0 - attribute:LastUpdatedTimestampTicks
 	public int getAttributeCount()
 	{
 		// Must equal the seven branches above. PanelBaseInfoEx puts its own attribute at this
 		// value, so changing the count shifts that subclass's index.
 		return 7;
 	}

 	public void getAttribute(int idx, AttributeInfo attributeInfo)
 	{
 	}

 	// 0 - property Partitions
 	public Object getProperty(int i)
 	{
 		if(i ==  0)
        	return this.Partitions != null ? this.Partitions: SoapPrimitive.NullSkip;
        return null;
 	}

 	// 0 - property Partitions
 	public int getPropertyCount()
 	{
        return 1;
 	}
 	
 	public void setProperty(int i, Object o)
 	{
 	}

	// 0 - property Partitions 	
 	public void getPropertyInfo(int i, Hashtable notUsed, PropertyInfo info)
 	{
 		if(i ==  0)
 		{
 			// VECTOR_CLASS marks Partitions as a list of repeated elements. Any index other than 0
 			// leaves info unchanged.
 			info.type =  PropertyInfo.VECTOR_CLASS;
 			info.name ="Partitions";
 			info.namespace = "https://soap.example/ns/";
 		}
 	}
 	
 	public Object getOriginalXmlSource()
 	{
 		return this.__source;
 	}

 	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope)
 	{
 		if (obj == null)
 			return;
 		AttributeContainer __soap = (AttributeContainer)obj;
 		this.__source = __soap;

 		if (__soap instanceof SoapObject)
 		{
 			SoapObject goap = (SoapObject)__soap;
			// Child elements are read before attributes; the two passes set different fields, so
			// neither overwrites the other.
			for (int i0 = 0; i0 < goap.properties.size(); i0++)
 				loadProperty(goap.getPropertyInfo(i0), goap, __envelope);
 		}
 		if(__soap.hasAttribute("LastUpdatedTimestampTicks"))
 		{
			Object j = __soap.getAttribute("LastUpdatedTimestampTicks");
        	if (j != null) 
        	{
        		// Long.valueOf parses decimal text, so "1024" gives 1024. Non-numeric text throws
        		// NumberFormatException out of loadFromSoap, and the remaining attributes are not
        		// read.
        		LastUpdatedTimestampTicks = (long) Long.valueOf(j.toString());
        	}
        }
 		if(__soap.hasAttribute("ConfigurationSequenceNumber"))
 		{
			Object j = __soap.getAttribute("ConfigurationSequenceNumber");
        	if (j != null) 
        	{
        		// Integer.parseInt throws for text outside int range, such as "2147483648", with
        		// the same effect on later attributes.
        		ConfigurationSequenceNumber = Integer.parseInt(j.toString());
        	}
        }
 		if(__soap.hasAttribute("IsInACLoss"))
 		{
			Object j = __soap.getAttribute("IsInACLoss");
        	if (j != null) 
        	{
        		// Boolean.valueOf gives true only for "true" in any letter case; "1" or "yes"
        		// gives false.
        		IsInACLoss = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 		if(__soap.hasAttribute("IsCoverTampered"))
 		{
			Object j = __soap.getAttribute("IsCoverTampered");
        	if (j != null) 
        	{
        		IsCoverTampered = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 		if(__soap.hasAttribute("Bell1SupervisionFailure"))
 		{
			Object j = __soap.getAttribute("Bell1SupervisionFailure");
        	if (j != null) 
        	{
        		Bell1SupervisionFailure = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 		if(__soap.hasAttribute("Bell2SupervisionFailure"))
 		{
			Object j = __soap.getAttribute("Bell2SupervisionFailure");
        	if (j != null) 
        	{
        		Bell2SupervisionFailure = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 		if(__soap.hasAttribute("IsInLowBattery"))
 		{
			Object j = __soap.getAttribute("IsInLowBattery");
        	if (j != null) 
        	{
        		IsInLowBattery = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 	}


 	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
 	{
 		Object j = info.value;
 		boolean handled = true;
 		if (info.name.equals("Partitions"))
 		{
 			if (j != null)
 			{
 				// The envelope converts the raw child into a typed list. A null value keeps the
 				// previous list, null if never loaded.
 				this.Partitions = (ArrayOfPartitionInfo) envelope.get( j,com.obrinia.wcf.ArrayOfPartitionInfo.class, false );
 			}
            return true;
 		}
 		else
 		{
 			// Any other child name is left unclaimed, so the result is false.
 			handled = false;
 		}
 	    return handled;
 	}
 }
