/*
 * Adds fifteen location settings to the parent SOAP model: service level numbers, flags and a
 * latest message date. It maps them in both directions. For writing, getProperty and
 * getPropertyInfo place these fields directly after the parent's properties, so their indices
 * start at super.getPropertyCount(), and each index must mean the same field in both methods. For
 * reading, loadProperty matches each incoming child by element name, fills the matching field and
 * hands every other name to the parent. A field keeps its current value when no usable value
 * arrives.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class LocationInfo extends LocationInfoSimple implements Serializable {
	/**
	 * The Integer and Boolean fields start at 0 and false, not null, so a response that omits an
	 * element or gives it no value leaves these defaults in place.
	 */
	public Integer ContentServiceLevelID = 0;
	public Integer DoorBellServiceLevelID = 0;
	public Integer DealerPushMessageRemainingCount = 0;
	public Integer AdvertisingServiceLevelID = 0;
	/**
	 * Starts as null. getProperty writes the NullSkip marker in place of a null date, and
	 * loadProperty converts incoming text through the envelope's shared date converter.
	 */
	public DateTime LatestMessageDate;
	public Boolean ISNewSkyBellAccount = false;
	public Boolean ISDaylightSavingTime = false;
	public Integer VideoServiceLevelID = 0;
	public Integer GarageDoorServiceLevelID = 0;
	public Integer MotionViewerServiceLevelID = 0;
	public Integer OutboundServiceLevelID = 0;
	public Boolean ISOccupied = false;
	public Boolean IsRental = false;
	public Boolean IsBLEdisarmEnabled = false;
	public Boolean IsVAVEnabled = false;

	/**
	 * Offsets count from the parent's property count. If the parent reports 10 properties, index
	 * 10 gives ContentServiceLevelID, 14 gives LatestMessageDate and 24 gives IsVAVEnabled. Any
	 * index outside 10..24 falls through to the parent's getProperty.
	 */
	@Override
	public Object getProperty(int __index) {
		if (__index == super.getPropertyCount())
		{
		    return ContentServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 1)
		{
		    return DoorBellServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 2)
		{
		    return DealerPushMessageRemainingCount;
		}

		if (__index == super.getPropertyCount() + 3)
		{
		    return AdvertisingServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 4)
		{
		    // The date is sent as the converter's string form, which matches the STRING_CLASS type
		    // that getPropertyInfo declares for this index. A null date becomes NullSkip rather
		    // than a null value.
		    return LatestMessageDate != null ? ExtendedSoapSerializationEnvelope.getDateTimeConverter().getStringFromDateTime(LatestMessageDate) : SoapPrimitive.NullSkip;
		}

		if (__index == super.getPropertyCount() + 5)
		{
		    return ISNewSkyBellAccount;
		}

		if (__index == super.getPropertyCount() + 6)
		{
		    return ISDaylightSavingTime;
		}

		if (__index == super.getPropertyCount() + 7)
		{
		    return VideoServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 8)
		{
		    return GarageDoorServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 9)
		{
		    return MotionViewerServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 10)
		{
		    return OutboundServiceLevelID;
		}

		if (__index == super.getPropertyCount() + 11)
		{
		    return ISOccupied;
		}

		if (__index == super.getPropertyCount() + 12)
		{
		    return IsRental;
		}

		if (__index == super.getPropertyCount() + 13)
		{
		    return IsBLEdisarmEnabled;
		}

		if (__index == super.getPropertyCount() + 14)
		{
		    return IsVAVEnabled;
		}

		return super.getProperty(__index);
	}

	/**
	 * Fifteen equals the number of index branches in getProperty and getPropertyInfo. Adding or
	 * removing a field means changing all three methods together, along with the name branches in
	 * loadProperty.
	 */
	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 15;
	}

	/**
	 * Fills in the type, element name and namespace for the fifteen indices handled here, using
	 * the same offsets from the parent's count as getProperty. An index outside that range leaves
	 * info as the chain found it.
	 */
	@Override
	public void getPropertyInfo(int __index, Hashtable __table,
			PropertyInfo info) {
		if (__index == super.getPropertyCount())
		{
		    info.type = PropertyInfo.INTEGER_CLASS;
		   info.name = "ContentServiceLevelID";
		    info.namespace = "https://services.example/ns/";
		}
		else
		{
			if (__index == super.getPropertyCount() + 1)
			{
			    info.type = PropertyInfo.INTEGER_CLASS;
			   info.name = "DoorBellServiceLevelID";
			    info.namespace = "https://services.example/ns/";
			}
			else
			{
				if (__index == super.getPropertyCount() + 2)
				{
				    info.type = PropertyInfo.INTEGER_CLASS;
				   info.name = "DealerPushMessageRemainingCount";
				    info.namespace = "https://services.example/ns/";
				}
				else
				{
					if (__index == super.getPropertyCount() + 3)
					{
					    info.type = PropertyInfo.INTEGER_CLASS;
					   info.name = "AdvertisingServiceLevelID";
					    info.namespace = "https://services.example/ns/";
					}
					else
					{
						if (__index == super.getPropertyCount() + 4)
						{
						    // Declared as a string because getProperty sends the date as converted
						    // text, not as a DateTime object.
						    info.type = PropertyInfo.STRING_CLASS;
						   info.name = "LatestMessageDate";
						    info.namespace = "https://services.example/ns/";
						}
						else
						{
							if (__index == super.getPropertyCount() + 5)
							{
							    info.type = PropertyInfo.BOOLEAN_CLASS;
							   info.name = "ISNewSkyBellAccount";
							    info.namespace = "https://services.example/ns/";
							}
							else
							{
								if (__index == super.getPropertyCount() + 6)
								{
								    info.type = PropertyInfo.BOOLEAN_CLASS;
								   info.name = "ISDaylightSavingTime";
								    info.namespace = "https://services.example/ns/";
								}
								else
								{
									if (__index == super.getPropertyCount() + 7)
									{
									    info.type = PropertyInfo.INTEGER_CLASS;
									   info.name = "VideoServiceLevelID";
									    info.namespace = "https://services.example/ns/";
									}
									else
									{
										if (__index == super.getPropertyCount() + 8)
										{
										    info.type = PropertyInfo.INTEGER_CLASS;
										   info.name = "GarageDoorServiceLevelID";
										    info.namespace = "https://services.example/ns/";
										}
										else
										{
											if (__index == super.getPropertyCount() + 9)
											{
											    info.type = PropertyInfo.INTEGER_CLASS;
											   info.name = "MotionViewerServiceLevelID";
											    info.namespace = "https://services.example/ns/";
											}
											else
											{
												if (__index == super.getPropertyCount() + 10)
												{
												    info.type = PropertyInfo.INTEGER_CLASS;
												   info.name = "OutboundServiceLevelID";
												    info.namespace = "https://services.example/ns/";
												}
												else
												{
													if (__index == super.getPropertyCount() + 11)
													{
													    info.type = PropertyInfo.BOOLEAN_CLASS;
													   info.name = "ISOccupied";
													    info.namespace = "https://services.example/ns/";
													}
													else
													{
														if (__index == super.getPropertyCount() + 12)
														{
														    info.type = PropertyInfo.BOOLEAN_CLASS;
														   info.name = "IsRental";
														    info.namespace = "https://services.example/ns/";
														}
														else
														{
															if (__index == super.getPropertyCount() + 13)
															{
															    info.type = PropertyInfo.BOOLEAN_CLASS;
															   info.name = "IsBLEdisarmEnabled";
															    info.namespace = "https://services.example/ns/";
															}
															else
															{
																if (__index == super.getPropertyCount() + 14)
																{
																    info.type = PropertyInfo.BOOLEAN_CLASS;
																   info.name = "IsVAVEnabled";
																    info.namespace = "https://services.example/ns/";
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// This call runs for every index, including those just filled above. Anything the parent's
		// method assigns into info therefore takes effect after, and on top of, the values set
		// here.
		super.getPropertyInfo(__index, __table, info);
	}

	/**
	 * A null input is ignored and leaves all fields as they are. Any other input must be an
	 * AttributeContainer: otherwise the cast throws ClassCastException before the parent's loading
	 * runs.
	 */
	@Override
	public void loadFromSoap(Object xmlObject, ExtendedSoapSerializationEnvelope envelope) {
		if (xmlObject == null)
		{
		    return;
		}

		AttributeContainer soapObj = (AttributeContainer)xmlObject;
		super.loadFromSoap(xmlObject, envelope);
	}
	
	/**
	 * Each branch matches the element name exactly, including letter case. It returns true once
	 * the name is recognised, even when the value is null or of an unexpected type; in that case
	 * the field is left unchanged. Names not listed here go to the parent's loadProperty, and its
	 * result is returned.
	 */
	@Override
	public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope envelope) {
		Object obj = info.value;
		if (info.name.equals("ContentServiceLevelID"))
		{
		    // A null value keeps the current field value and still counts as handled.
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            // Text values are converted by MiscUtils.parseInteger. A value the envelope
		            // has already turned into an Integer is stored as is.
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.ContentServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.ContentServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("DoorBellServiceLevelID"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.DoorBellServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.DoorBellServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("DealerPushMessageRemainingCount"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.DealerPushMessageRemainingCount = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.DealerPushMessageRemainingCount = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("AdvertisingServiceLevelID"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.AdvertisingServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.AdvertisingServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("LatestMessageDate"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                // Text becomes a DateTime through the same shared converter that
		                // getProperty uses for writing. A value that is already a DateTime is
		                // taken directly.
		                this.LatestMessageDate = ExtendedSoapSerializationEnvelope.getDateTimeConverter().convertDateTime(j.toString());
		            }
		        }
		        else if (obj instanceof DateTime)
		        {
		            this.LatestMessageDate = (DateTime)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("ISNewSkyBellAccount"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                // Boolean.valueOf yields true only for the text true in any letter case.
		                // For example, "True" gives true, while "1" or "yes" gives false.
		                this.ISNewSkyBellAccount = Boolean.valueOf(j.toString());
		            }
		        }
		        else if (obj instanceof Boolean)
		        {
		            this.ISNewSkyBellAccount = (Boolean)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("ISDaylightSavingTime"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.ISDaylightSavingTime = Boolean.valueOf(j.toString());
		            }
		        }
		        else if (obj instanceof Boolean)
		        {
		            this.ISDaylightSavingTime = (Boolean)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("VideoServiceLevelID"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.VideoServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.VideoServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("GarageDoorServiceLevelID"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.GarageDoorServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.GarageDoorServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("MotionViewerServiceLevelID"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.MotionViewerServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.MotionViewerServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("OutboundServiceLevelID"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.OutboundServiceLevelID = MiscUtils.parseInteger(j);
		            }
		        }
		        else if (obj instanceof Integer)
		        {
		            this.OutboundServiceLevelID = (Integer)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("ISOccupied"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.ISOccupied = Boolean.valueOf(j.toString());
		            }
		        }
		        else if (obj instanceof Boolean)
		        {
		            this.ISOccupied = (Boolean)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("IsRental"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.IsRental = Boolean.valueOf(j.toString());
		            }
		        }
		        else if (obj instanceof Boolean)
		        {
		            this.IsRental = (Boolean)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("IsBLEdisarmEnabled"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.IsBLEdisarmEnabled = Boolean.valueOf(j.toString());
		            }
		        }
		        else if (obj instanceof Boolean)
		        {
		            this.IsBLEdisarmEnabled = (Boolean)obj;
		        }
		    }
		    return true;
		}

		if (info.name.equals("IsVAVEnabled"))
		{
		    if (obj != null)
		    {
		        if (obj instanceof SoapPrimitive)
		        {
		            SoapPrimitive j =  (SoapPrimitive)obj;
		            if (j.toString() != null)
		            {
		                this.IsVAVEnabled = Boolean.valueOf(j.toString());
		            }
		        }
		        else if (obj instanceof Boolean)
		        {
		            this.IsVAVEnabled = (Boolean)obj;
		        }
		    }
		    return true;
		}

		// An unrecognised name is reported as handled only if the parent's loadProperty reports it
		// so.
		return super.loadProperty(info, soapObject, envelope);
	}

	/**
	 * Left empty, so the indexed setter changes nothing. Values arrive only through loadProperty
	 * or by assigning the public fields directly.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
