/*
 * Maps a three-field help entry, a numeric id plus description and URL text, to and from ksoap2
 * SOAP objects. Output uses a fixed index order shared by getProperty and getPropertyInfo (0
 * HelpID, 1 HelpDescription, 2 HelpURL), bounded by a count of 3. Input runs through loadFromSoap,
 * which keeps the source and hands each child of a SoapObject to loadProperty for name-based
 * conversion.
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

public class HelpDocs extends AttributeContainer implements KvmSerializable,Serializable
{
	/**
	 * Starts at 0, so an entry that is never loaded still returns a number from getProperty.
	 */
	public  Integer HelpID = 0;
	public  String HelpDescription;
	public  String HelpURL;
	private transient Object __source;
	public Object getOriginalXmlSource ()
	{
		// Returns the real source object of this class. (of AttributeContainer)
		return __source;
	}

	@Override
	public Object getProperty(int i){
		// HelpID is returned as is. The two strings return NullSkip when null so their elements
		// are omitted. Indexes above 2 fall through to null.
		if(i==0)
			return HelpID;
		else if(i==1){
			if(HelpDescription == null)
				return SoapPrimitive.NullSkip;
			else
				return HelpDescription;
		}
		else if(i==2){
			if(HelpURL == null)
				return SoapPrimitive.NullSkip;
			else
				return HelpURL;
		}

		return null;
	}
	@Override
	public int getPropertyCount(){
		return 3;
	}
	@Override
	public void getPropertyInfo(int i,Hashtable    ns,PropertyInfo pi)
	{
		// An out-of-range index leaves pi as the caller passed it.
		if(i==0){
			pi.type=(Class)  PropertyInfo.INTEGER_CLASS;
			pi.name="HelpID";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==1){
			pi.type=(Class)  PropertyInfo.STRING_CLASS;
			pi.name="HelpDescription";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}else if(i==2){
			pi.type=(Class)  PropertyInfo.STRING_CLASS;
			pi.name="HelpURL";
			pi.namespace = "https://services.caldeto.com/TC2/";
		}
	}

	@Override
	public void setProperty(int i, Object arg1) {

	}

	/**
	 * A null argument does nothing. Anything that is not an AttributeContainer fails the cast with
	 * ClassCastException.
	 */
	public void loadFromSoap(Object SoapObject,ExtendedSoapSerializationEnvelope MainSerializationEnvelope){
		if(SoapObject==null)
			return;

		AttributeContainer soapProperty= (AttributeContainer)SoapObject;
		__source=soapProperty;

		if(soapProperty instanceof SoapObject){
			SoapObject ps=(SoapObject)soapProperty;


			int infoCount = ps.properties.size();

			// Document order is kept, so a duplicated element overwrites the earlier one.
			for (int ii=0;ii<infoCount;ii++)
			{
				PropertyInfo propertyInfo= ps.getPropertyInfo(ii);
				loadProperty(propertyInfo,ps,MainSerializationEnvelope);
			}
		}
	}

	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject ParentInfo, ExtendedSoapSerializationEnvelope MainSerializationEnvelope)
	{
		Object soapProperty =propertyInfo.value ;
		if (propertyInfo.name.equals("HelpID")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					// Text is parsed by MiscUtils.parseInteger. A non-primitive value that is not
					// an Integer leaves HelpID unchanged.
					if (j.toString()!=null)
						HelpID =  MiscUtils.parseInteger(j);
				}
				else if (soapProperty instanceof Integer)
					HelpID = (Integer)soapProperty;
			}
			return true;
		}
		else if (propertyInfo.name.equals("HelpDescription")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						HelpDescription =  j.toString();
				}
				else if (soapProperty instanceof String)
					HelpDescription = (String)soapProperty;
				else
					HelpDescription="";
			}
			return true;
		}
		else if (propertyInfo.name.equals("HelpURL")){
			if (soapProperty!=null){
				if (soapProperty instanceof SoapPrimitive)
				{
					SoapPrimitive  j =(SoapPrimitive )soapProperty;
					if (j.toString()!=null)
						HelpURL =  j.toString();
				}
				else if (soapProperty instanceof String)
					HelpURL = (String)soapProperty;
				else
					HelpURL="";
			}
			return true;
		}
			// false marks a name that is not one of the three fields. loadFromSoap ignores this
			// result.
			return false;
	}

}
