/*
 * Extends the parent result with four integer state values, placed after the parent's properties
 * in the index space. Each index-based method works out an offset from super.getPropertyCount and
 * handles only its own four slots, passing every other index to the parent. loadProperty likewise
 * handles four element names and hands every other name to the parent.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;

import unnamed.MiscUtils;

public class SyncJobResult extends WebMethodResults implements java.io.Serializable {


	/**
	 * These start at zero, so a state missing from the reply reads as 0.
	 */
	public Integer JobState = 0;
	public Integer ZoneSyncState = 0;
	public Integer AutomationSyncState = 0;
	public Integer UserSyncState = 0;




	public SyncJobResult()
	{
	}


	public int getPropertyCount(){
		// The count is these four plus the parent's count; with a parent count of 3, the total is
		// 7 and indices 3 to 6 belong to this class.
		int count = 4;
		int numberOfChildClassProperties = super.getPropertyCount();
		count += numberOfChildClassProperties;
		return count;
	}




	public Object getProperty(int propertyIndex) {
		// With an offset of 3, index 3 gives JobState and index 6 gives UserSyncState; indices 0
		// to 2, and any index past the end, go to the parent.
		int offset = super.getPropertyCount();
		if ( propertyIndex == (offset + 0))
		{
			return this.JobState;
		}
		else if ( propertyIndex == (offset + 1))
		{
			return this.ZoneSyncState;
		}
		else if ( propertyIndex == (offset + 2))
		{
			return this.AutomationSyncState;
		}
		else if ( propertyIndex == (offset + 3))
		{
			return this.UserSyncState;
		}
		return super.getProperty(propertyIndex);
	}






	public void setProperty(int propertyIndex, Object val) {
	}






	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		int offset = super.getPropertyCount();
		if ( index == (offset + 0))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "JobState";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 1))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ZoneSyncState";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 2))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AutomationSyncState";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		else if ( index == (offset + 3))
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserSyncState";

			info.namespace= "https://services.vendor.example/TC2/";
		}
		// Called for every index, including the four just filled in, so anything the parent writes
		// to info for those indices replaces the values set above.
		super.getPropertyInfo(index, properties, info);
	}





	public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if (soapObject == null)
			return;


		// Throws ClassCastException for a non-AttributeContainer before the parent loads it.
		AttributeContainer info = (AttributeContainer)soapObject;
		// If the parent calls loadProperty, the override below is the one that runs, so the four
		// state names are read in this class.
		super.loadFromSoap(soapObject,envelope);
	}






	public boolean loadProperty(PropertyInfo info, SoapObject pl, ExtendedSoapSerializationEnvelope envelope) {
			Object value = info.getValue();


		// Names are matched exactly and case-sensitively; a match returns true even if the value
		// is null, or of another type, and nothing is assigned.
		if ( (info.name).equals("JobState") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.JobState = MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.JobState = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("ZoneSyncState") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.ZoneSyncState = MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.ZoneSyncState = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("AutomationSyncState") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.AutomationSyncState = MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.AutomationSyncState = (Integer)value;
					}
				}
			}
			return true;
		}
		if ( (info.name).equals("UserSyncState") )
		{
			{
				if ( value != null )
				{

					if ( value instanceof SoapPrimitive)
					{
						SoapPrimitive val = (SoapPrimitive)value;
						if ( val.toString() != null)
						{
							this.UserSyncState = MiscUtils.parseInteger(val);
						}

					}
					else if ( value instanceof Integer)
					{
						this.UserSyncState = (Integer)value;
					}
				}
			}
			return true;
		}
		// Names not handled here fall through to the parent, and its result is returned.
		return super.loadProperty(info,pl,envelope);
	}
}
