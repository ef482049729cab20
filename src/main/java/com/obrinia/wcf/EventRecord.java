/*
 * Maps one SOAP event record between Java fields and the ksoap2 serializer in both directions. For
 * sending, the serializer reads getPropertyCount (15) and then calls getPropertyInfo and
 * getProperty with the same index from 0 to 14, so the two if-chains must stay in the same order
 * to pair each name and type with its value. For receiving, loadFromSoap walks the child elements
 * of a parsed SoapObject and hands each one to loadProperty, which matches the element name and
 * converts its text into the field. The parsed object is kept in a transient field and returned by
 * getOriginalXmlSource.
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

public class EventRecord extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Set by loadFromSoap to the parsed object. Because the field is transient, it is dropped when
	 * the record goes through Java serialization, so getOriginalXmlSource then returns null.
	 */
	private transient Object originalSource;
	public Object getOriginalXmlSource() {
		return originalSource;
	}
	
	/**
	 * Callers and loadProperty read and write these public fields directly. Each field's index in
	 * getProperty and getPropertyInfo follows this declaration order, EventRecordId being 0 and
	 * EventFilterTypeID 14.
	 */
	public Long EventRecordId;
	public Long EventType;
	public String Event;
	public String Originator;
	public String Notice;
	public String Notes;
	public Boolean HasNotes;
	public Boolean IsLocked;
	public Boolean IsHidden;
	public String RecDateTimeGMT;
	public String RecDateLocal;
	public String RecDateSuffix;
	public Integer FilterClass;
	public Long DeviceId;
	public Long EventFilterTypeID;
	
	/**
	 * Numeric and boolean fields start at 0 or false rather than null, so a new record serializes
	 * them as those values. The String fields stay null and are omitted until they are set.
	 */
	public EventRecord() {
		EventRecordId = 0L;
		EventType = 0L;
		HasNotes = false;
		IsLocked = false;
		IsHidden = false;
		FilterClass = 0;
		DeviceId = 0L;
		EventFilterTypeID = 0L;
	}
	
	@Override
	public Object getProperty(int index) {
		// The value for each index must match the name and type that getPropertyInfo gives for the
		// same index. Boxed numbers and booleans are returned as they are; the constructor makes
		// them non-null unless a caller later sets null.
		if (index == 0) return this.EventRecordId;
		if (index == 1) return this.EventType;
		// A null string returns SoapPrimitive.NullSkip, which ksoap2 takes as a signal to leave
		// the element out of the request rather than write an empty element.
		if (index == 2) return this.Event != null ? this.Event : SoapPrimitive.NullSkip;	
		if (index == 3) return this.Originator != null ? this.Originator : SoapPrimitive.NullSkip;	
		if (index == 4) return this.Notice != null ? this.Notice : SoapPrimitive.NullSkip;	
		if (index == 5) return this.Notes != null ? this.Notes : SoapPrimitive.NullSkip;	
		if (index == 6) return this.HasNotes;
		if (index == 7) return this.IsLocked;
		if (index == 8) return this.IsHidden;
		if (index == 9) return this.RecDateTimeGMT != null ? this.RecDateTimeGMT : SoapPrimitive.NullSkip;	
		if (index == 10) return this.RecDateLocal != null ? this.RecDateLocal : SoapPrimitive.NullSkip;	
		if (index == 11) return this.RecDateSuffix != null ? this.RecDateSuffix : SoapPrimitive.NullSkip;	
		if (index == 12) return this.FilterClass;
		if (index == 13) return this.DeviceId;
		if (index == 14) return this.EventFilterTypeID;
		return null;
	}
	
	@Override
	public void setProperty(int index, Object data) {
	}
	
	/**
	 * Must equal the number of index branches in getProperty and getPropertyInfo, so adding a
	 * field means adding a branch to both methods and raising this count.
	 */
	public int getPropertyCount() {
		return 15;
	}
	
	/**
	 * Fills info with the element name, the ksoap2 type constant and the service namespace for one
	 * index. An index outside 0 to 14 leaves info untouched, and the arg1 table is not consulted.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "EventRecordId";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 1) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "EventType";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Event";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Originator";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Notice";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Notes";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 6) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "HasNotes";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 7) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsLocked";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 8) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsHidden";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RecDateTimeGMT";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RecDateLocal";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RecDateSuffix";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 12) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "FilterClass";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 13) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "DeviceId";
			info.namespace = "https://services.vendor.example/ns/";
		} else if (index == 14) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "EventFilterTypeID";
			info.namespace = "https://services.vendor.example/ns/";
		}
	}
	
	/**
	 * Null input leaves every field at its current value. Any other argument must be an
	 * AttributeContainer or the cast throws ClassCastException. The object is stored before
	 * parsing, so getOriginalXmlSource returns it even if a later conversion throws.
	 */
	public void loadFromSoap(Object objectSource, ExtendedSoapSerializationEnvelope envelope) {
		if (objectSource == null)
			return;
			
		AttributeContainer soap = (AttributeContainer)objectSource; 
		originalSource = soap;
		
		// Only a SoapObject carries child elements; any other AttributeContainer is kept as the
		// source but sets no fields.
		if (soap instanceof SoapObject) {
			SoapObject sp = (SoapObject)soap;
			int t;
			int sz = sp.properties.size();
			// Elements are processed in document order, so if a name appears twice the later value
			// overwrites the earlier one. Names that loadProperty does not know are skipped,
			// because its false result is ignored here.
			for (t = 0; t < sz; t++) {
				PropertyInfo propertyInfo = sp.getPropertyInfo(t);
				loadProperty(propertyInfo, sp, envelope);
			}
		}
	}
	
	/**
	 * Matches propertyInfo.name against each field name. It returns true when a name matched, even
	 * if the value was null and nothing changed, and false for an unknown name. The value is
	 * either a SoapPrimitive holding the element text or an already typed object such as a Long or
	 * String; sp and envelope are not used.
	 */
	public boolean loadProperty(PropertyInfo propertyInfo, SoapObject sp, ExtendedSoapSerializationEnvelope envelope) {
		Object value = propertyInfo.value;

		// Numeric text is parsed with Long.valueOf, so an element with the text "42" sets
		// EventRecordId to 42L. Empty or non-numeric text throws NumberFormatException out of
		// loadFromSoap. A value that is neither a SoapPrimitive nor a Long leaves the field
		// unchanged.
		if (propertyInfo.name.equals("EventRecordId")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.EventRecordId = Long.valueOf(p.toString());
				} else if (value instanceof Long) {
					this.EventRecordId = (Long)value;
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("EventType")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.EventType = Long.valueOf(p.toString());
				} else if (value instanceof Long) {
					this.EventType = (Long)value;
				}
			}
			return true;
		}
		// For string fields, a SoapPrimitive gives its text and a String is kept. Any other
		// non-null object, such as a nested SoapObject, sets the field to an empty string.
		if (propertyInfo.name.equals("Event")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.Event = p.toString();
				} else if (value instanceof String) {
					this.Event = (String)value;
				} else {
					this.Event = "";
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("Originator")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.Originator = p.toString();
				} else if (value instanceof String) {
					this.Originator = (String)value;
				} else {
					this.Originator = "";
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("Notice")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.Notice = p.toString();
				} else if (value instanceof String) {
					this.Notice = (String)value;
				} else {
					this.Notice = "";
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("Notes")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.Notes = p.toString();
				} else if (value instanceof String) {
					this.Notes = (String)value;
				} else {
					this.Notes = "";
				}
			}
			return true;
		}
		// Boolean.valueOf yields true only for the text "true" in any letter case. So "True" sets
		// HasNotes to true, while "1" or "yes" sets it to false.
		if (propertyInfo.name.equals("HasNotes")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.HasNotes = Boolean.valueOf(p.toString());
				} else if (value instanceof Boolean) {
					this.HasNotes = (Boolean)value;
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("IsLocked")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.IsLocked = Boolean.valueOf(p.toString());
				} else if (value instanceof Boolean) {
					this.IsLocked = (Boolean)value;
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("IsHidden")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.IsHidden = Boolean.valueOf(p.toString());
				} else if (value instanceof Boolean) {
					this.IsHidden = (Boolean)value;
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("RecDateTimeGMT")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.RecDateTimeGMT = p.toString();
				} else if (value instanceof String) {
					this.RecDateTimeGMT = (String)value;
				} else {
					this.RecDateTimeGMT = "";
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("RecDateLocal")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.RecDateLocal = p.toString();
				} else if (value instanceof String) {
					this.RecDateLocal = (String)value;
				} else {
					this.RecDateLocal = "";
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("RecDateSuffix")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.RecDateSuffix = p.toString();
				} else if (value instanceof String) {
					this.RecDateSuffix = (String)value;
				} else {
					this.RecDateSuffix = "";
				}
			}
			return true;
		}
		// FilterClass text is converted by passing the primitive itself to MiscUtils.parseInteger
		// rather than its text to Integer.valueOf. A ready Integer is taken as it is, and other
		// types leave the field unchanged.
		if (propertyInfo.name.equals("FilterClass")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.FilterClass = MiscUtils.parseInteger(p);
				} else if (value instanceof Integer) {
					this.FilterClass = (Integer)value;
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("DeviceId")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.DeviceId = Long.valueOf(p.toString());
				} else if (value instanceof Long) {
					this.DeviceId = (Long)value;
				}
			}
			return true;
		}
		if (propertyInfo.name.equals("EventFilterTypeID")) {
			if (value != null) {
				if (value instanceof SoapPrimitive) {
					SoapPrimitive p = (SoapPrimitive)value;
					if (p.toString() != null)
						this.EventFilterTypeID = Long.valueOf(p.toString());
				} else if (value instanceof Long) {
					this.EventFilterTypeID = (Long)value;
				}
			}
			return true;
		}
		return false;
	}
}
