/*
 * Maps one camera's SOAP record of nine fields to and from a Java object. ksoap2 writes it by
 * reading getPropertyCount and then getPropertyInfo and getProperty for indexes 0 to 8, so those
 * three methods must list the fields in the same order and the count must match them. Reading goes
 * through loadFromSoap, which stores the source container and hands each child element to
 * loadProperty to be matched by name. Elements missing from a response leave their fields as they
 * were, which on a fresh object is 0 for numbers and null for text.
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

public class RSIDeviceInfo extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Holds the container last given to loadFromSoap; being transient, it is not kept by Java
     * serialization, so a deserialized copy returns null from getOriginalXmlSource.
     */
    private transient Object __source;
    /**
     * The six numeric fields start at 0 and getProperty returns them as they are; the three text
     * fields start as null.
     */
    public Long RSIDeviceId = 0L;
    public Integer CameraIndex = 0;
    public String CameraName;
    public Integer CameraType = 0;
    public Integer BatteryStatus = 0;
    public Integer SupervisionStatus = 0;
    public Integer CoverTamper = 0;
    public String SnapshotURI;
    public String SnapshotDate;

    public Object getOriginalXmlSource() {
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // Indexes follow the same order as getPropertyInfo: text fields at 2, 7 and 8 return the
        // NullSkip marker when null, and any index outside 0 to 8 returns null.
        if (index == 0) {
            return RSIDeviceId;
        }
        if (index == 1) {
            return CameraIndex;
        }
        if (index == 2) {
            Object value = CameraName;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        if (index == 3) {
            return CameraType;
        }
        if (index == 4) {
            return BatteryStatus;
        }
        if (index == 5) {
            return SupervisionStatus;
        }
        if (index == 6) {
            return CoverTamper;
        }
        if (index == 7) {
            Object value = SnapshotURI;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        if (index == 8) {
            Object value = SnapshotDate;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of index branches in getProperty and getPropertyInfo; a higher
        // count would make the writer ask for an index that gets no name or type and a null value.
        return 9;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable attributes, PropertyInfo property) {
        if (index == 0) {
            // These types tell the serializer how to write each value: one long id, five integers
            // (index, type and three status codes) and three strings.
            property.type = PropertyInfo.LONG_CLASS;
            property.name = "RSIDeviceId";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 1) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "CameraIndex";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 2) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "CameraName";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 3) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "CameraType";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 4) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "BatteryStatus";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 5) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "SupervisionStatus";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 6) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "CoverTamper";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 7) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "SnapshotURI";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 8) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "SnapshotDate";
            property.namespace = "https://services.vendor.example/TC2/";
        }
    }

    /**
     * Writes by index are ignored, so fields change only through direct assignment or
     * loadProperty.
     */
    @Override
    public void setProperty(int index, Object value) {
    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope __envelope) {
        if (source == null) {
            return;
        }
        // A source that is not an AttributeContainer throws ClassCastException here; an
        // AttributeContainer that is not a SoapObject is stored but fills no fields.
        AttributeContainer __soapObject = (AttributeContainer) source;
        __source = __soapObject;
        if (__soapObject instanceof SoapObject)
        {
            SoapObject rootSoapObject = (SoapObject) __soapObject;
            int size = rootSoapObject.properties.size();
            // Children are read in document order, so a repeated element overwrites the earlier
            // value; the result of loadProperty is not checked.
            for (int i0 = 0; i0 < size; i0++)
            {
                Object obj = rootSoapObject.getPropertyInfo(i0);
                PropertyInfo currentProperty = (PropertyInfo)obj;
            	loadProperty(currentProperty, rootSoapObject, __envelope);
            }
        }
    }

    /**
     * Each branch matches one element name and returns true, even when the value was null or of an
     * unexpected type and the field kept its old value; only unknown names return false.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject ,ExtendedSoapSerializationEnvelope __envelope)  {
    	Object propertyObject = property.value;

        if (property.name.equals("RSIDeviceId")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    // Long.valueOf parses base-10 text, so "4021" becomes 4021L, while text
	                    // such as "12a" or an empty string throws NumberFormatException out of
	                    // loadFromSoap.
	                    RSIDeviceId = Long.valueOf(j.toString());
	                }
		         }
		         else if(propertyObject instanceof Long) {
		            // A value that is neither a SoapPrimitive nor a Long leaves the id unchanged
		            // rather than resetting it.
		            RSIDeviceId = (Long) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("CameraIndex")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    // The SoapPrimitive itself, not its text, is passed to
	                    // MiscUtils.parseInteger; a value already boxed as Integer is taken
	                    // directly, and other types are ignored.
	                    CameraIndex = MiscUtils.parseInteger(j);
	                }
		         }
		         else if(propertyObject instanceof Integer) {
		            CameraIndex = (Integer) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("CameraName")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    CameraName = j.toString();
	                }
		         }
		         else if(propertyObject instanceof String) {
		            CameraName = (String) propertyObject;
		         }
		         else
		         {
		            // Any other non-null type overwrites the name with the empty string, unlike
		            // the numeric branches, which keep the old value.
		            CameraName = "";
		         }
		    }
			return true;
        } else
        if (property.name.equals("CameraType")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    // This branch and the next three handle their status codes the same way as
	                    // CameraIndex, so a null value keeps 0 on a fresh object.
	                    CameraType = MiscUtils.parseInteger(j);
	                }
		         }
		         else if(propertyObject instanceof Integer) {
		            CameraType = (Integer) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("BatteryStatus")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    BatteryStatus = MiscUtils.parseInteger(j);
	                }
		         }
		         else if(propertyObject instanceof Integer) {
		            BatteryStatus = (Integer) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("SupervisionStatus")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    SupervisionStatus = MiscUtils.parseInteger(j);
	                }
		         }
		         else if(propertyObject instanceof Integer) {
		            SupervisionStatus = (Integer) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("CoverTamper")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    CoverTamper = MiscUtils.parseInteger(j);
	                }
		         }
		         else if(propertyObject instanceof Integer) {
		            CoverTamper = (Integer) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("SnapshotURI")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    // The snapshot fields are kept as raw element text, with no URI or date
	                    // parsing here, so callers get exactly the string that arrived.
	                    SnapshotURI = j.toString();
	                }
		         }
		         else if(propertyObject instanceof String) {
		            SnapshotURI = (String) propertyObject;
		         }
		         else
		         {
		            SnapshotURI = "";
		         }
		    }
			return true;
        } else
        if (property.name.equals("SnapshotDate")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    SnapshotDate = j.toString();
	                }
		         }
		         else if(propertyObject instanceof String) {
		            SnapshotDate = (String) propertyObject;
		         }
		         else
		         {
		            SnapshotDate = "";
		         }
		    }
			return true;
        } else
        {
            // An unknown name returns false; loadFromSoap ignores this, so extra elements do not
            // stop loading.
            return false;
        }
    }

}
