/*
 * Carries one device's automation settings: identifiers, serial text, capacity and limit counts,
 * two flags and three nested lists of switch, thermostat and lock entries. For ksoap2 writing,
 * getProperty and getPropertyInfo map fixed indexes 0 to 14 to these fields in the same order; for
 * reading, loadFromSoap walks the children of a parsed SoapObject and passes each to loadProperty,
 * which matches on the element name and converts the value to the field's type. Elements absent
 * from the input leave the constructor defaults in place.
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

public class AutomationInfo extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Declaration order matches property indexes 0 to 14; adding a field means updating
	 * getProperty, getPropertyInfo, getPropertyCount and loadProperty together.
	 */
	public Long AccountID;
	public Long DeviceID;
	public Long DeviceSerialNumber;
	public String DeviceSerialText;
	public Integer LockCapacity;
	public Integer SwitchCapacity;
	public Integer ThermostatCapacity;
	public Integer SceneCapacity;
	public Integer DeviceCapacityPerScene;
	public Boolean SyncDeviceFlag;
	public Boolean CommunicationState;
	public Integer AutomationStatusLimit;
	public ArrayOfSwitchInfo AutomationSwitch;
	public ArrayOfThermostatInfo AutomationThermostat;
	public ArrayOfLockInfo AutomationLock;

	/**
	 * Transient, so it is not kept through Java serialization; set by loadFromSoap even when the
	 * input is not a SoapObject.
	 */
	private transient Object source; // to store the original xml source

	public AutomationInfo() {
		super();
		// Numeric and flag fields start at zero and false so a response missing them still yields
		// non-null values; DeviceSerialText and the three lists stay null.
		AccountID = 0L;
		DeviceID = 0L;
		DeviceSerialNumber = 0L;
		LockCapacity = 0;
		SwitchCapacity = 0;
		ThermostatCapacity = 0;
		SceneCapacity = 0;
		DeviceCapacityPerScene = 0;
		SyncDeviceFlag = CommunicationState = Boolean.FALSE;
		AutomationStatusLimit = 0;
	}

	/**
	 * Returns whatever loadFromSoap last received, or null if it was never called with a non-null
	 * argument.
	 */
	public Object getOriginalXmlSource() {
		return source;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return AccountID;
		}
		if (index == 1) {
			return DeviceID;
		}
		if (index == 2) {
			return DeviceSerialNumber;
		}
		if (index == 3) {
			// Null strings and lists return NullSkip so ksoap2 omits the element instead of
			// writing it empty; the numeric wrappers are returned as they are.
			return DeviceSerialText == null ? SoapPrimitive.NullSkip : DeviceSerialText;
		}
		if (index == 4) {
			return LockCapacity;
		}
		if (index == 5) {
			return SwitchCapacity;
		}
		if (index == 6) {
			return ThermostatCapacity;
		}
		if (index == 7) {
			return SceneCapacity;
		}
		if (index == 8) {
			return DeviceCapacityPerScene;
		}
		if (index == 9) {
			return SyncDeviceFlag;
		}
		if (index == 10) {
			return CommunicationState;
		}
		if (index == 11) {
			return AutomationStatusLimit;
		}
		if (index == 12) {
			return AutomationSwitch == null ? SoapPrimitive.NullSkip : AutomationSwitch;
		}
		if (index == 13) {
			return AutomationThermostat == null ? SoapPrimitive.NullSkip : AutomationThermostat;
		}
		if (index == 14) {
			return AutomationLock == null ? SoapPrimitive.NullSkip : AutomationLock;
		}
		// Any index outside 0 to 14 yields null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the 15 indexes handled in getProperty and getPropertyInfo.
		return 15;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		// The names set here are the same strings loadProperty compares against on read, so
		// renaming one side alone breaks the round trip; an index past 14 leaves info unchanged.
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "AccountID";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 1) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceID";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 2) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceSerialNumber";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DeviceSerialText";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "LockCapacity";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 5) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SwitchCapacity";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 6) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ThermostatCapacity";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 7) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "SceneCapacity";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DeviceCapacityPerScene";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 9) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "SyncDeviceFlag";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 10) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "CommunicationState";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 11) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AutomationStatusLimit";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 12) {
			// The three lists are declared as VECTOR_CLASS here, while reading converts them to
			// ArrayOfSwitchInfo, ArrayOfThermostatInfo and ArrayOfLockInfo through the envelope.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "AutomationSwitch";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 13) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "AutomationThermostat";
			info.namespace = "https://services.example/TC2/";
		} else if (index == 14) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "AutomationLock";
			info.namespace = "https://services.example/TC2/";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// setting properties is not supported
	}

	public void loadFromSoap(Object paramSoapObject, ExtendedSoapSerializationEnvelope enve) {
		if (paramSoapObject == null)
			return;

		// Any non-null argument that is not an AttributeContainer throws ClassCastException here,
		// before source is set.
		AttributeContainer temp = (AttributeContainer) paramSoapObject;
		source = temp;

		// Checks if it is a multi element type
		if (temp instanceof SoapObject) {
			SoapObject raiz = (SoapObject) temp;

			// Children are visited in document order; loadProperty's boolean result is ignored, so
			// unknown element names are skipped without error.
			int count = raiz.properties.size();

			for (int i = 0; i < count; i++) {
				// The SoapObject's PropertyInfo supplies both the element name and its value,
				// which loadProperty reads from info.value.
				PropertyInfo info = raiz.getPropertyInfo(i);
				loadProperty(info, raiz, enve);
			}
		}
	}

	/**
	 * Returns true for any of the fifteen known element names, even when a null value leaves the
	 * field unchanged, and false for any other name.
	 */
	public boolean loadProperty(PropertyInfo info, SoapObject temp, ExtendedSoapSerializationEnvelope enve) {
		Object prop = info.value; // gets the property

		// Numeric text arrives as a SoapPrimitive and is parsed, so "42" becomes 42L; text that is
		// not a valid long makes Long.valueOf throw NumberFormatException. An already typed Long
		// is taken directly, and any other value type leaves the field unchanged.
		if (info.name.equals("AccountID")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						AccountID = Long.valueOf(j.toString());
					}
				} else if (prop instanceof Long) {
					AccountID = (Long) prop;
				}
			}
			return true;
		} else if (info.name.equals("DeviceID")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						DeviceID = Long.valueOf(j.toString());
					}
				} else if (prop instanceof Long) {
					DeviceID = (Long) prop;
				}
			}
			return true;
		} else if (info.name.equals("DeviceSerialNumber")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						DeviceSerialNumber = Long.valueOf(j.toString());
					}
				} else if (prop instanceof Long) {
					DeviceSerialNumber = (Long) prop;
				}
			}
			return true;
		} else if (info.name.equals("DeviceSerialText")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						DeviceSerialText = j.toString();
					}
				} else if (prop instanceof String) {
					DeviceSerialText = (String) prop;
				} else {
					// Unlike the numeric fields, an unexpected value type here resets the text to
					// empty instead of keeping the old value.
					DeviceSerialText = "";
				}
			}
			return true;
		} else if (info.name.equals("LockCapacity")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						// Integer fields hand the primitive itself to MiscUtils.parseInteger
						// rather than its text; a typed Integer is assigned directly.
						LockCapacity = MiscUtils.parseInteger(j);
					}
				} else if (prop instanceof Integer) {
					LockCapacity = (Integer) prop;
				}
			}
			return true;
		} else if (info.name.equals("SwitchCapacity")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						SwitchCapacity = MiscUtils.parseInteger(j);
					}
				} else if (prop instanceof Integer) {
					SwitchCapacity = (Integer) prop;
				}
			}
			return true;
		} else if (info.name.equals("ThermostatCapacity")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						ThermostatCapacity = MiscUtils.parseInteger(j);
					}
				} else if (prop instanceof Integer) {
					ThermostatCapacity = (Integer) prop;
				}
			}
			return true;
		} else if (info.name.equals("SceneCapacity")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						SceneCapacity = MiscUtils.parseInteger(j);
					}
				} else if (prop instanceof Integer) {
					SceneCapacity = (Integer) prop;
				}
			}
			return true;
		} else if (info.name.equals("DeviceCapacityPerScene")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						DeviceCapacityPerScene = MiscUtils.parseInteger(j);
					}
				} else if (prop instanceof Integer) {
					DeviceCapacityPerScene = (Integer) prop;
				}
			}
			return true;
		} else if (info.name.equals("SyncDeviceFlag")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						// Boolean.valueOf yields true only for the text "true" in any letter case,
						// so "1" or "yes" would load as false.
						SyncDeviceFlag = Boolean.valueOf(j.toString());
					}
				} else if (prop instanceof Boolean) {
					SyncDeviceFlag = (Boolean) prop;
				}
			}
			return true;
		} else if (info.name.equals("CommunicationState")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						CommunicationState = Boolean.valueOf(j.toString());
					}
				} else if (prop instanceof Boolean) {
					CommunicationState = (Boolean) prop;
				}
			}
			return true;
		} else if (info.name.equals("AutomationStatusLimit")) {
			if (prop != null) {
				if (prop instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) prop;
					if (j.toString() != null) {
						AutomationStatusLimit = MiscUtils.parseInteger(j);
					}
				} else if (prop instanceof Integer) {
					AutomationStatusLimit = (Integer) prop;
				}
			}
			return true;
		} else if (info.name.equals("AutomationSwitch")) {
			if (prop != null) {
				// The envelope converts the nested element into the list type; a null value keeps
				// the previous list, which stays null if never loaded.
				AutomationSwitch = (ArrayOfSwitchInfo) enve.get(prop, ArrayOfSwitchInfo.class, false);
			}
			return true;
		} else if (info.name.equals("AutomationThermostat")) {
			if (prop != null) {
				AutomationThermostat = (ArrayOfThermostatInfo) enve.get(prop, ArrayOfThermostatInfo.class, false);
			}
			return true;
		} else if (info.name.equals("AutomationLock")) {
			if (prop != null) {
				AutomationLock = (ArrayOfLockInfo) enve.get(prop, ArrayOfLockInfo.class, false);
			}
			return true;
		} else {
			// Unknown names fall through here without touching any field.
			return false;
		}
	}

}
