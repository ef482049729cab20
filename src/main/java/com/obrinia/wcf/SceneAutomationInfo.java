/*
 * Maps one scene's automation record to and from SOAP: a scene header, account, device and serial
 * fields, and three lists of switch, thermostat and lock states. getProperty and getPropertyInfo
 * use the fixed indexes 0 to 7 in the same order, and getPropertyCount reports 8. loadFromSoap
 * keeps the raw response and walks each element of a SoapObject through loadProperty, which
 * matches elements by name. Nested types are built by the envelope, so a SceneInfo or a status
 * list is filled in by its own loading code.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SceneAutomationInfo extends AttributeContainer implements KvmSerializable, Serializable
{
	public SceneInfo SceneInfoHeader;
	public Long AccountID;
	public Long DeviceID;
	public Long DeviceSerialNumber;
	public String DeviceSerialText;
	public ArrayOfSceneStatusSwitch AutomationSwitch;
	public ArrayOfSceneStatusThermostat AutomationThermostat;
	public ArrayOfSceneStatusLock AutomationLock;

	/**
	 * Keeps the response this object was loaded from, for getOriginalXmlSource; being transient,
	 * it is not carried through Java serialization.
	 */
	private transient Object __source;

	public SceneAutomationInfo()
	{
		// The three Long fields start at 0 so they serialize as numbers even before any response
		// sets them.
		this.AccountID = 0L;
		this.DeviceID = 0L;
		this.DeviceSerialNumber = 0L;
	}

	public Object getOriginalXmlSource()
	{
		return this.__source;
	}

	@Override
	public Object getProperty(int index)
	{
		if (index == 0)
		{
			// For the object and list fields, null returns the skip marker so the element is
			// omitted; the Long fields are returned as they are.
			return ( this.SceneInfoHeader != null ? this.SceneInfoHeader : SoapPrimitive.NullSkip );
		}
		if (index == 1)
		{
			return this.AccountID;
		}
		if (index == 2)
		{
			return this.DeviceID;
		}
		if (index == 3)
		{
			return this.DeviceSerialNumber;
		}
		if (index == 4)
		{
			return ( this.DeviceSerialText != null ? this.DeviceSerialText : SoapPrimitive.NullSkip );
		}
		if (index == 5)
		{
			return ( this.AutomationSwitch != null ? this.AutomationSwitch : SoapPrimitive.NullSkip );
		}
		if (index == 6)
		{
			return ( this.AutomationThermostat != null ? this.AutomationThermostat : SoapPrimitive.NullSkip );
		}
		if (index == 7)
		{
			return ( this.AutomationLock != null ? this.AutomationLock : SoapPrimitive.NullSkip );
		}

		// An index outside 0 to 7 yields null; getPropertyInfo likewise leaves propertyInfo
		// untouched for such an index.
		return null;
	}

	@Override
	public int getPropertyCount()
	{

		return 8;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo)
	{
		if (index == 0)
		{
			// Index 0 is typed with the nested class itself rather than a primitive type constant,
			// so the serializer treats it as a complex element.
			propertyInfo.type = SceneInfo.class;
			propertyInfo.name = "SceneInfoHeader";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 1)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "AccountID";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 2)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "DeviceID";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 3)
		{
			propertyInfo.type = PropertyInfo.LONG_CLASS;
			propertyInfo.name = "DeviceSerialNumber";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 4)
		{
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "DeviceSerialText";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 5)
		{
			// The three automation lists at indexes 5 to 7 are typed as vectors.
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "AutomationSwitch";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 6)
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "AutomationThermostat";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
		else if (index == 7)
		{
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "AutomationLock";
			propertyInfo.namespace = "https://services.vendor.example/ns/";
		}
	}

	@Override
	public void setProperty(int i, Object obj)
	{
	}

	public void loadFromSoap(Object response, ExtendedSoapSerializationEnvelope __envelope)
	{
		if (response == null)
		{
			return;
		}
		AttributeContainer soapObject = (AttributeContainer)response;
		// The source is stored before any fields are parsed, so it is set even when the response
		// is not a SoapObject and no fields load.
		__source = soapObject;


		// Only a SoapObject has child elements to walk; another AttributeContainer leaves every
		// field at its current value.
		if (response instanceof SoapObject)
		{
			SoapObject soapObj = (SoapObject)response;
			int size = soapObj.properties.size();

			for (int i0 = 0; i0 < size; i0++)
			{
				PropertyInfo info = (PropertyInfo)soapObj.getPropertyInfo(i0);

				// Each element is offered to loadProperty in document order; an element whose name
				// matches no field returns false and is passed over.
				if (loadProperty(info, soapObj, __envelope))
				{
					continue;
				}
			}
		}
	}

	public boolean loadProperty(PropertyInfo propInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
		Object value = (Object)propInfo.value;
		if (propInfo.name.equals("SceneInfoHeader"))
		{
			if (value != null)
			{
				// The envelope turns the raw value into a SceneInfo; a null value leaves the
				// header unchanged but still counts as handled.
				this.SceneInfoHeader = (SceneInfo)__envelope.get(value, SceneInfo.class, false);
			}
			return true;
		}
		else if (propInfo.name.equals("AccountID"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						// Long.valueOf throws NumberFormatException on non-numeric text, which
						// ends loadFromSoap with the fields processed so far already set.
						this.AccountID = Long.valueOf(primitive.toString());
					}
				}
				else if (value instanceof Long)
				{
					this.AccountID = (Long)value;
				}
			}
			return true;
		}
		else if (propInfo.name.equals("DeviceID"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						this.DeviceID = Long.valueOf(primitive.toString());
					}
				}
				else if (value instanceof Long)
				{
					this.DeviceID = (Long)value;
				}
			}
			return true;
		}
		else if (propInfo.name.equals("DeviceSerialNumber"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						this.DeviceSerialNumber = Long.valueOf(primitive.toString());
					}
				}
				else if (value instanceof Long)
				{
					this.DeviceSerialNumber = (Long)value;
				}
			}
			return true;
		}
		else if (propInfo.name.equals("DeviceSerialText"))
		{
			if (value != null)
			{
				if (value instanceof SoapPrimitive)
				{
					SoapPrimitive primitive = (SoapPrimitive)value;
					if (primitive.toString() != null)
					{
						this.DeviceSerialText = primitive.toString();
					}
				}
				else if (value instanceof String)
				{
					this.DeviceSerialText = (String)value;
				}
				else
				{
					// Text fields differ from the Long fields here: an unexpected non-null value
					// type blanks the field instead of leaving it unchanged.
					this.DeviceSerialText = "";
				}
			}
			return true;
		}
		else if (propInfo.name.equals("AutomationSwitch"))
		{
			if (value != null)
			{
				// Each automation list is built by the envelope into its list type; a missing
				// value keeps the previous list.
				this.AutomationSwitch = (ArrayOfSceneStatusSwitch)__envelope.get(value, ArrayOfSceneStatusSwitch.class, false);
			}
			return true;
		}
		else if (propInfo.name.equals("AutomationThermostat"))
		{
			if (value != null)
			{
				this.AutomationThermostat = (ArrayOfSceneStatusThermostat)__envelope.get(value, ArrayOfSceneStatusThermostat.class, false);
			}
			return true;
		}
		else if (propInfo.name.equals("AutomationLock"))
		{
			if (value != null)
			{
				this.AutomationLock = (ArrayOfSceneStatusLock)__envelope.get(value, ArrayOfSceneStatusLock.class, false);
			}
			return true;
		}

		// Returning false tells loadFromSoap that this element name is not one of the eight
		// fields.
		return false;
	}
}
