/*
 * Holds one user record and converts it to and from SOAP through ksoap2's KvmSerializable
 * contract. For writing, the serializer asks getPropertyCount for twenty slots. Then, index by
 * index, it asks getPropertyInfo for the element name, type and namespace and getProperty for the
 * value, so all three must agree on one index order. For reading, loadFromSoap keeps the parsed
 * node and passes each child to loadProperty, which matches it by element name and converts the
 * value into the matching field. setProperty does nothing, so incoming data reaches the fields
 * only through loadFromSoap.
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

@SuppressWarnings({"unchecked","unused"})
public class UserDetails extends AttributeContainer implements KvmSerializable, Serializable
{
	// Each Long, Integer and Boolean field starts at zero or false from the constructor, and
	// getProperty returns these without a null check, unlike the String, list and object fields.
	public Long UserId;
	public String UserName;
	public String PassWord;
	public String FirstName;
	public String LastName;
	public Integer LocaleID;
	public Boolean Enabled;
	public ArrayOfPhoneInfo PhoneList;
	public ArrayOfEmailInfo EmailList;
	public ArrayOfLocationUserAuthorization LocationList;
	public ArrayOfUserFeatureCacheInfo FeatureInfo;
	public Boolean ImageChanged;
	// Raw bytes here; getProperty sends them as a Base64 string, and loadProperty turns the
	// incoming value back into bytes via Helper.getBinary.
	public byte[] Image;
	public Long ImageId;
	public String PhotoURL;
	public Integer AdminAccess;
	public Integer UserTypeID;
	public UserManagementOptions UserManagementOptions;
	public Boolean PromptForUserCode;
	public Integer OutOfSyncCount;
	// The node last passed to loadFromSoap, kept for callers through getOriginalXmlSource; it is
	// transient, so Java serialization skips it and a deserialized copy holds null.
	private transient Object originalXmlSource;

	public Object getOriginalXmlSource()
	{
		return originalXmlSource;
	}

	// Sets every numeric and Boolean field to zero or false so a fresh object writes those
	// elements with values; the string, list, image and options fields stay null and are left out
	// of the output.
	public UserDetails()
	{
		this.UserId = 0L;
		this.LocaleID = 0;
		this.Enabled = false;
		this.ImageChanged = false;
		this.ImageId = 0L;
		this.AdminAccess = 0;
		this.UserTypeID = 0;
		this.PromptForUserCode = false;
		this.OutOfSyncCount = 0;
	}
	// Returns the value for slot 0 to 19 in the order getPropertyInfo names them. A null reference
	// field becomes SoapPrimitive.NullSkip so the envelope omits that element instead of writing a
	// null, and an index outside 0 to 19 gives null.
	@Override
	public Object getProperty(int propertyIndex)
	{
		if (propertyIndex == 0)
		{
			return UserId;
		}
		else if (propertyIndex == 1)
		{
			return UserName == null ? SoapPrimitive.NullSkip : UserName;
		}
		else if (propertyIndex == 2)
		{
			return PassWord == null ? SoapPrimitive.NullSkip : PassWord;
		}
		else if (propertyIndex == 3)
		{
			return FirstName == null ? SoapPrimitive.NullSkip : FirstName;
		}
		else if (propertyIndex == 4)
		{
			return LastName == null ? SoapPrimitive.NullSkip : LastName;
		}
		else if (propertyIndex == 5)
		{
			return LocaleID;
		}
		else if (propertyIndex == 6)
		{
			return Enabled;
		}
		else if (propertyIndex == 7)
		{
			return PhoneList == null ? SoapPrimitive.NullSkip : PhoneList;
		}
		else if (propertyIndex == 8)
		{
			return EmailList == null ? SoapPrimitive.NullSkip : EmailList;
		}
		else if (propertyIndex == 9)
		{
			return LocationList == null ? SoapPrimitive.NullSkip : LocationList;
		}
		else if (propertyIndex == 10)
		{
			return FeatureInfo == null ? SoapPrimitive.NullSkip : FeatureInfo;
		}
		else if (propertyIndex == 11)
		{
			return ImageChanged;
		}
		else if (propertyIndex == 12)
		{
			// Encodes the bytes as Base64 text to match the STRING_CLASS declared for index 12;
			// for example the three bytes of "Man" become "TWFu".
			return Image == null ? SoapPrimitive.NullSkip : org.kobjects.base64.Base64.encode(Image);
		}
		else if (propertyIndex == 13)
		{
			return ImageId;
		}
		else if (propertyIndex == 14)
		{
			return PhotoURL == null ? SoapPrimitive.NullSkip : PhotoURL;
		}
		else if (propertyIndex == 15)
		{
			return AdminAccess;
		}
		else if (propertyIndex == 16)
		{
			return UserTypeID;
		}
		else if (propertyIndex == 17)
		{
			return UserManagementOptions == null ? SoapPrimitive.NullSkip : UserManagementOptions;
		}
		else if (propertyIndex == 18)
		{
			return PromptForUserCode;
		}
		else if (propertyIndex == 19)
		{
			return OutOfSyncCount;
		}
		return null;
	}

	// Fixed at 20, one for each index handled in getProperty and getPropertyInfo; subclasses
	// append their own slots starting at this value.
	@Override
	public int getPropertyCount()
	{
		return 20;
	}

	// Fills info with the element name, type class and namespace for index. An index outside 0 to
	// 19 matches no branch and leaves info as passed in, which UserDetailsEx relies on when it
	// sets slots 20 and 21 before calling this.
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if (index == 0)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "UserId";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "UserName";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 2)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PassWord";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 4)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 5)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LocaleID";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 6)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Enabled";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 7)
		{
			// The four list fields are declared as VECTOR_CLASS, while getProperty hands over
			// their ArrayOf objects.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PhoneList";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 8)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "EmailList";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 9)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "LocationList";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 10)
		{
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "FeatureInfo";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 11)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "ImageChanged";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 12)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Image";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 13)
		{
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "ImageId";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 14)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoURL";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 15)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AdminAccess";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 16)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserTypeID";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 17)
		{
			// Unlike the lists, the options object is declared by its own class rather than
			// VECTOR_CLASS.
			info.type = UserManagementOptions.class;
			info.name = "UserManagementOptions";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 18)
		{
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "PromptForUserCode";
			info.namespace = "https://services.vendor.example/service/";
		}
		else if (index == 19)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OutOfSyncCount";
			info.namespace = "https://services.vendor.example/service/";
		}
	}

	@Override
	public void setProperty(int index, Object arg1)
	{

	}

	// A null source leaves the object unchanged. Anything that is not an AttributeContainer fails
	// the cast with ClassCastException, and an AttributeContainer that is not a SoapObject is
	// recorded but loads no fields.
	public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope)
	{
		if (xmlSource == null) return;
		AttributeContainer soapDef = (AttributeContainer) xmlSource;
		// Stored before any field is read, so getOriginalXmlSource returns the node even if a
		// later conversion throws.
		originalXmlSource = soapDef;
		if (soapDef instanceof SoapObject)
		{
			SoapObject soapProperty = (SoapObject) soapDef;
			int count = soapProperty.properties.size();
			// Walks the children in document order; a name appearing twice overwrites the first
			// value, and names loadProperty does not know are skipped because its false result is
			// ignored. The call is virtual, so a subclass's loadProperty sees each child first.
			for (int i = 0; i < count; i++)
			{
				PropertyInfo info = soapProperty.getPropertyInfo(i);
				loadProperty(info, soapProperty, envelope);
			}
		}
	}

	// Returns true when info.name matches one of the twenty element names, even if the value is
	// null and no field changes, and false otherwise; solidSoap is not read here.
	public boolean loadProperty(PropertyInfo info, SoapObject solidSoap, ExtendedSoapSerializationEnvelope envelope)
	{
	Object propertySoapObject=info.value;
	if (info.name.equals("UserId"))
	{
	// Here and in every branch below, a null value keeps the field's previous value, such as 0
	// from the constructor.
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			// Long.valueOf throws NumberFormatException on text that is not a whole number, e.g.
			// "12a", and the exception ends the whole load with later children unread.
			this.UserId = Long.valueOf(j.toString());
			}
		}
		else if (propertySoapObject instanceof Long)
		{
			this.UserId = (Long)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("UserName"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.UserName = j.toString();
			}
		}
		else if (propertySoapObject instanceof String)
		{
			this.UserName = (String)propertySoapObject;
		}
		else
		{
			// A value that is neither a primitive nor a String, such as a SoapObject for an
			// element with nested content, becomes an empty string rather than null; the other
			// String branches do the same.
			this.UserName = "";
		}
	}
	return true;
	}
	else if (info.name.equals("PassWord"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.PassWord = j.toString();
			}
		}
		else if (propertySoapObject instanceof String)
		{
			this.PassWord = (String)propertySoapObject;
		}
		else
		{
			this.PassWord = "";
		}
	}
	return true;
	}
	else if (info.name.equals("FirstName"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.FirstName = j.toString();
			}
		}
		else if (propertySoapObject instanceof String)
		{
			this.FirstName = (String)propertySoapObject;
		}
		else
		{
			this.FirstName = "";
		}
	}
	return true;
	}
	else if (info.name.equals("LastName"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.LastName = j.toString();
			}
		}
		else if (propertySoapObject instanceof String)
		{
			this.LastName = (String)propertySoapObject;
		}
		else
		{
			this.LastName = "";
		}
	}
	return true;
	}
	else if (info.name.equals("LocaleID"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			// Integer fields are parsed by MiscUtils.parseInteger, which receives the
			// SoapPrimitive itself rather than its text.
			this.LocaleID = MiscUtils.parseInteger(j);
			}
		}
		else if (propertySoapObject instanceof Integer)
		{
			this.LocaleID = (Integer)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("Enabled"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			// Boolean.valueOf yields true only for "true" in any letter case, so "True" gives true
			// while "1" or "yes" give false.
			this.Enabled = Boolean.valueOf(j.toString());
			}
		}
		else if (propertySoapObject instanceof Boolean)
		{
			this.Enabled = (Boolean)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("PhoneList"))
	{
	if (propertySoapObject != null)
	{
		// List and object fields are built by the envelope from the raw value, typed by the given
		// class; the result replaces any earlier list rather than being merged with it.
		this.PhoneList = (ArrayOfPhoneInfo) envelope.get(propertySoapObject,ArrayOfPhoneInfo.class,false);
	}
	return true;
	}
	else if (info.name.equals("EmailList"))
	{
	if (propertySoapObject != null)
	{
		this.EmailList = (ArrayOfEmailInfo) envelope.get(propertySoapObject,ArrayOfEmailInfo.class,false);
	}
	return true;
	}
	else if (info.name.equals("LocationList"))
	{
	if (propertySoapObject != null)
	{
		this.LocationList = (ArrayOfLocationUserAuthorization) envelope.get(propertySoapObject,ArrayOfLocationUserAuthorization.class,false);
	}
	return true;
	}
	else if (info.name.equals("FeatureInfo"))
	{
	if (propertySoapObject != null)
	{
		this.FeatureInfo = (ArrayOfUserFeatureCacheInfo) envelope.get(propertySoapObject,ArrayOfUserFeatureCacheInfo.class,false);
	}
	return true;
	}
	else if (info.name.equals("ImageChanged"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.ImageChanged = Boolean.valueOf(j.toString());
			}
		}
		else if (propertySoapObject instanceof Boolean)
		{
			this.ImageChanged = (Boolean)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("Image"))
	{
	if (propertySoapObject != null)
	{
		// Helper.getBinary turns the incoming value into the byte array that getProperty later
		// sends as Base64.
		this.Image = Helper.getBinary(propertySoapObject,false);
	}
	return true;
	}
	else if (info.name.equals("ImageId"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.ImageId = Long.valueOf(j.toString());
			}
		}
		else if (propertySoapObject instanceof Long)
		{
			this.ImageId = (Long)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("PhotoURL"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.PhotoURL = j.toString();
			}
		}
		else if (propertySoapObject instanceof String)
		{
			this.PhotoURL = (String)propertySoapObject;
		}
		else
		{
			this.PhotoURL = "";
		}
	}
	return true;
	}
	else if (info.name.equals("AdminAccess"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.AdminAccess = MiscUtils.parseInteger(j);
			}
		}
		else if (propertySoapObject instanceof Integer)
		{
			this.AdminAccess = (Integer)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("UserTypeID"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.UserTypeID = MiscUtils.parseInteger(j);
			}
		}
		else if (propertySoapObject instanceof Integer)
		{
			this.UserTypeID = (Integer)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("UserManagementOptions"))
	{
	if (propertySoapObject != null)
	{
		this.UserManagementOptions = (UserManagementOptions) envelope.get(propertySoapObject,UserManagementOptions.class,false);
	}
	return true;
	}
	else if (info.name.equals("PromptForUserCode"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.PromptForUserCode = Boolean.valueOf(j.toString());
			}
		}
		else if (propertySoapObject instanceof Boolean)
		{
			this.PromptForUserCode = (Boolean)propertySoapObject;
		}
	}
	return true;
	}
	else if (info.name.equals("OutOfSyncCount"))
	{
	if (propertySoapObject != null)
	{
		if (propertySoapObject instanceof SoapPrimitive)
		{
			SoapPrimitive j = (SoapPrimitive)propertySoapObject;
			if (j.toString() != null)
			{
			this.OutOfSyncCount = MiscUtils.parseInteger(j);
			}
		}
		else if (propertySoapObject instanceof Integer)
		{
			this.OutOfSyncCount = (Integer)propertySoapObject;
		}
	}
	return true;
	}

		// No name matched, so nothing is set; UserDetailsEx checks its own names before falling
		// back here.
		return false;
	}
}
