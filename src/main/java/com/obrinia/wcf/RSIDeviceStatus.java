/*
 * Maps one device's status record, an id and four integer codes, to and from a Java object.
 * Writing walks getPropertyCount and then getPropertyInfo and getProperty for indexes 0 to 4, so
 * the three methods must keep one field order. Reading stores the source in loadFromSoap and
 * passes each child element to loadProperty, which fills the matching field by name; missing
 * elements leave fields as they were, 0 on a fresh object.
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

public class RSIDeviceStatus extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Holds the container last passed to loadFromSoap; being transient, it becomes null in a
     * Java-deserialized copy.
     */
    private transient Object __source;
    /**
     * All five fields start at 0, and getProperty returns each one as it is, with no NullSkip
     * substitution.
     */
    public Long RSIDeviceID = 0L;
    public Integer DevcieIndex = 0;
    public Integer BatteryStatus = 0;
    public Integer SupervisionStatus = 0;
    public Integer CoverTamper = 0;

    public Object getOriginalXmlSource() {
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // Index order here must match getPropertyInfo; any index outside 0 to 4 returns null.
        if (index == 0) {
            return RSIDeviceID;
        }
        if (index == 1) {
            return DevcieIndex;
        }
        if (index == 2) {
            return BatteryStatus;
        }
        if (index == 3) {
            return SupervisionStatus;
        }
        if (index == 4) {
            return CoverTamper;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of index branches in getProperty and getPropertyInfo, or the
        // writer would request a property with no name or type.
        return 5;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable attributes, PropertyInfo property) {
        if (index == 0) {
            property.type = PropertyInfo.LONG_CLASS;
            property.name = "RSIDeviceID";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 1) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "DevcieIndex";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 2) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "BatteryStatus";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 3) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "SupervisionStatus";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 4) {
            property.type = PropertyInfo.INTEGER_CLASS;
            property.name = "CoverTamper";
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
        // A non-AttributeContainer source throws ClassCastException; an AttributeContainer that is
        // not a SoapObject is stored but fills no fields.
        AttributeContainer __soapObject = (AttributeContainer) source;
        __source = __soapObject;
        if (__soapObject instanceof SoapObject)
        {
            SoapObject rootSoapObject = (SoapObject) __soapObject;
            int size = rootSoapObject.properties.size();
            // Elements are read in document order, so a repeated name overwrites the earlier
            // value; unknown names are skipped because the boolean result is not checked.
            for (int i0 = 0; i0 < size; i0++)
            {
                Object obj = rootSoapObject.getPropertyInfo(i0);
                PropertyInfo currentProperty = (PropertyInfo)obj;
            	loadProperty(currentProperty, rootSoapObject, __envelope);
            }
        }
    }

    /**
     * Returns true for each of the five known names, even if nothing was assigned, and false for
     * anything else.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject ,ExtendedSoapSerializationEnvelope __envelope)  {
    	Object propertyObject = property.value;

        if (property.name.equals("RSIDeviceID")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    // Text is parsed with Long.valueOf, so "4021" gives 4021L and non-numeric
	                    // text throws NumberFormatException; a value of any type other than
	                    // SoapPrimitive or Long leaves the id unchanged.
	                    RSIDeviceID = Long.valueOf(j.toString());
	                }
		         }
		         else if(propertyObject instanceof Long) {
		            RSIDeviceID = (Long) propertyObject;
		         }
		    }
			return true;
        } else
        if (property.name.equals("DevcieIndex")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    // The SoapPrimitive itself goes to MiscUtils.parseInteger, a boxed Integer
	                    // is taken directly, and other types or a null value keep the current
	                    // number; the three status branches below repeat this.
	                    DevcieIndex = MiscUtils.parseInteger(j);
	                }
		         }
		         else if(propertyObject instanceof Integer) {
		            DevcieIndex = (Integer) propertyObject;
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
        {
            // An unrecognised element name lands here and is reported as not handled.
            return false;
        }
    }

}
