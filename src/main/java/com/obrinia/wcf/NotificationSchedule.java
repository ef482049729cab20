/*
 * Holds one notification schedule entry carried entirely as XML attributes, not child elements:
 * six named attributes at indexes 0–5. The property side of KvmSerializable reports zero
 * properties, so writing relies on getAttributeInfo and getAttributeCount. loadFromSoap keeps the
 * incoming node, hands any child elements to loadProperty, which claims none, and then parses each
 * attribute that is present. Text is converted to Long, Integer or Boolean where the field needs
 * it. An absent attribute leaves its field at its current value.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;


public class NotificationSchedule extends AttributeContainer implements KvmSerializable, Serializable
{
	// declare instance attributes
	public Long NotificationScheduleID = 0L;
	public String NotificationScheduleName;
	public Integer DayID = 0;
	public String StartTime;
	public String EndTime;
	public Boolean IsInUse = false;
	
	// constructor
	public NotificationSchedule ()
	{
	}


    /**
     * Transient, so Java serialization drops the raw SOAP node. It is set on each loadFromSoap
     * call and returned by getOriginalXmlSource.
     */
    private transient  Object __source;

    // 0 - attribute:NotificationScheduleID
 	public void getAttributeInfo(int i, AttributeInfo attributeInfo)
 	{
 		// Indexes must match getAttributeCount, which returns 6; an index outside 0–5 leaves
 		// attributeInfo untouched. A null field sets only the name and namespace, so value keeps
 		// whatever attributeInfo held before.
 		if (i ==  0)
 		{
 			attributeInfo.name = "NotificationScheduleID";
 			attributeInfo.namespace = "";
 			if (this.NotificationScheduleID != null)
 				attributeInfo.value = this.NotificationScheduleID;
 		}
 		if (i ==  1)
 		{
 			attributeInfo.name = "NotificationScheduleName";
 			attributeInfo.namespace = "";
 			if (this.NotificationScheduleName != null)
 				attributeInfo.value = this.NotificationScheduleName;
 		}
 		if (i ==  2)
 		{
 			attributeInfo.name = "DayID";
 			attributeInfo.namespace = "";
 			if (this.DayID != null)
 				attributeInfo.value = this.DayID;
 		}
 		if (i ==  3)
 		{
 			attributeInfo.name = "StartTime";
 			attributeInfo.namespace = "";
 			if (this.StartTime != null)
 				attributeInfo.value = this.StartTime;
 		}
 		if (i ==  4)
 		{
 			attributeInfo.name = "EndTime";
 			attributeInfo.namespace = "";
 			if (this.EndTime != null)
 				attributeInfo.value = this.EndTime;
 		}
 		if (i ==  5)
 		{
 			attributeInfo.name = "IsInUse";
 			attributeInfo.namespace = "";
 			if (this.IsInUse != null)
 				attributeInfo.value = this.IsInUse;
 		}
 	}
	
 	public void setAttribute(AttributeInfo attributeInfo)
 	{
 	}

 	// 0 - attribute:NotificationScheduleID
 	public int getAttributeCount()
 	{
 		// Must stay equal to the number of index branches in getAttributeInfo, or attributes are
 		// skipped or written blank.
 		return 6;
 	}

 	public void getAttribute(int idx, AttributeInfo attributeInfo)
 	{
 	}

 	public Object getProperty(int i)
 	{
        return null;
 	}

 	public int getPropertyCount()
 	{
        return 0;
 	}
 	
 	public void setProperty(int i, Object o)
 	{
 	}

 	public void getPropertyInfo(int i, Hashtable notUsed, PropertyInfo info)
 	{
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

 		// Only a SoapObject carries child elements. Each one goes to loadProperty, which returns
 		// false for all, so fields come from attributes alone.
 		if (__soap instanceof SoapObject)
 		{
 			SoapObject goap = (SoapObject)__soap;
			for (int i0 = 0; i0 < goap.properties.size(); i0++)
 				loadProperty(goap.getPropertyInfo(i0), goap, __envelope);
 		}
 		if(__soap.hasAttribute("NotificationScheduleID"))
 		{
			Object j = __soap.getAttribute("NotificationScheduleID");
        	if (j != null) 
        	{
        		// Long.valueOf parses decimal text, so "42" gives 42. Non-numeric text throws
        		// NumberFormatException out of loadFromSoap, and the attributes after it are not
        		// read.
        		NotificationScheduleID = (long) Long.valueOf(j.toString());
        	}
        }
 		if(__soap.hasAttribute("NotificationScheduleName"))
 		{
			Object j = __soap.getAttribute("NotificationScheduleName");
        	if (j != null) 
        	{
        		NotificationScheduleName = j.toString();
        	}
        }
 		if(__soap.hasAttribute("DayID"))
 		{
			Object j = __soap.getAttribute("DayID");
        	if (j != null) 
        	{
        		// Integer.parseInt accepts only text within int range; "3" gives 3, while "abc" or
        		// a value above 2147483647 throws.
        		DayID = Integer.parseInt(j.toString());
        	}
        }
 		if(__soap.hasAttribute("StartTime"))
 		{
			Object j = __soap.getAttribute("StartTime");
        	if (j != null) 
        	{
        		StartTime = j.toString();
        	}
        }
 		if(__soap.hasAttribute("EndTime"))
 		{
			Object j = __soap.getAttribute("EndTime");
        	if (j != null) 
        	{
        		EndTime = j.toString();
        	}
        }
 		if(__soap.hasAttribute("IsInUse"))
 		{
			Object j = __soap.getAttribute("IsInUse");
        	if (j != null) 
        	{
        		// Boolean.valueOf is true only for "true" in any letter case; any other text, such
        		// as "1", gives false.
        		IsInUse = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 	}


 	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
 	{
 		Object j = info.value;
        // Every child property is reported as unhandled and no field is set.
        return false;
 	}
 }
