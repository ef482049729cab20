/*
 * Adds a boolean attribute, SyncSecDeviceFlag, on top of PanelBaseInfoV1, placed at the first
 * attribute index after those PanelBaseInfoV1 reports. Property methods delegate straight to
 * PanelBaseInfoV1, so no child element is added. loadFromSoap runs the parent load first and then
 * reads the flag from the same node's attributes.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PanelBaseInfoExV1 extends PanelBaseInfoV1 implements Serializable
{
	// declare instance attributes
	public Boolean SyncSecDeviceFlag = false;
	
	// constructor
	public PanelBaseInfoExV1 ()
	{
	}





 	public void setAttribute(AttributeInfo attributeInfo)
 	{
 	}

 	public void getAttribute(int idx, AttributeInfo attributeInfo)
 	{
 	}

 	// 0 - attribute:SyncSecDeviceFlag
 	public int getAttributeCount()
 	{
 		// If PanelBaseInfoV1 reports n attributes, this returns n + 1, and the flag takes index n.
 		return super.getAttributeCount() + 1;
 	}

 	// 0 - attribute:SyncSecDeviceFlag
 	public void getAttributeInfo(int i, AttributeInfo attributeInfo)
 	{
 		int outer = super.getAttributeCount();
 		// An index equal to the parent count fills the flag, a lower index goes to the parent, and
 		// a higher one leaves attributeInfo untouched.
 		if (i ==  outer+0)
 		{
 			attributeInfo.name = "SyncSecDeviceFlag";
 			attributeInfo.namespace = "";
 			if (this.SyncSecDeviceFlag != null) 
 				attributeInfo.value = this.SyncSecDeviceFlag;
 		}

 		if(i < outer)
 			super.getAttributeInfo(i, attributeInfo);
 	}

 	public Object getProperty(int i)
 	{
 		int outer = super.getPropertyCount();
        return super.getProperty(i);
 	}

 	public int getPropertyCount()
 	{
 		return super.getPropertyCount();
 	}
 	
 	public void setProperty(int i, Object o)
 	{
 	}

 	public void getPropertyInfo(int i, Hashtable notUsed, PropertyInfo info)
 	{
 		int outer = super.getPropertyCount();
 		super.getPropertyInfo(i, notUsed, info);
 	}
 	
 	public void loadFromSoap(Object obj, ExtendedSoapSerializationEnvelope __envelope)
 	{
 		if (obj == null)
 			return;
 		AttributeContainer __soap = (AttributeContainer)obj;
 		// The parent fills its own fields from the node before the flag is read from that same
 		// node.
 		super.loadFromSoap(obj, __envelope);
 		if(__soap.hasAttribute("SyncSecDeviceFlag"))
 		{
			Object j = __soap.getAttribute("SyncSecDeviceFlag");
        	if (j != null) 
        	{
        		// Only "true" in any letter case sets the flag; other text gives false. If the
        		// attribute is absent, the flag keeps its current value.
        		SyncSecDeviceFlag = (boolean) Boolean.valueOf(j.toString());
        	}
        }
 	}


 	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope)
 	{
 		Object j = info.value;
 		// Child elements are handled by PanelBaseInfoV1 alone, since this class adds none.
 		boolean handled = super.loadProperty(info, soapObject, envelope);

 	    return handled;
 	}
 }
