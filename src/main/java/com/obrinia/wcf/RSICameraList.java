/*
 * Maps one module's SOAP record, made of two text fields and a nested camera array, to and from a
 * Java object. When writing, ksoap2 reads getPropertyCount and then getPropertyInfo and
 * getProperty for indexes 0 to 2, so those three methods must keep the same index-to-field order.
 * When reading, loadFromSoap stores the incoming container and passes each child element to
 * loadProperty, which matches the element by name and fills the field.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RSICameraList extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * Holds the container last given to loadFromSoap; because it is transient, Java serialization
     * drops it, so a deserialized copy returns null from getOriginalXmlSource.
     */
    private transient Object __source;
    public String RSIModuleSeriallNo;
    public String RSIVideoToken;
    public ArrayOfRSIDeviceInfo RSICamerasList;

    public Object getOriginalXmlSource() {
        return __source;
    }

    @Override
    public Object getProperty(int index) {
        // Null fields come back as the NullSkip marker instead of null, and any index outside 0 to
        // 2 yields null.
        if (index == 0) {
            Object value = RSIModuleSeriallNo;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        if (index == 1) {
            Object value = RSIVideoToken;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        if (index == 2) {
            Object value = RSICamerasList;
            return value == null ? SoapPrimitive.NullSkip : value;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable attributes, PropertyInfo property) {
        if (index == 0) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "RSIModuleSeriallNo";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 1) {
            property.type = PropertyInfo.STRING_CLASS;
            property.name = "RSIVideoToken";
            property.namespace = "https://services.vendor.example/TC2/";
        } else
        if (index == 2) {
            property.type = PropertyInfo.VECTOR_CLASS;
            property.name = "RSICamerasList";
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
        // A source that is not an AttributeContainer throws ClassCastException here; one that is
        // an AttributeContainer but not a SoapObject is still stored but fills no fields.
        AttributeContainer __soapObject = (AttributeContainer) source;
        __source = __soapObject;
        if (__soapObject instanceof SoapObject)
        {
            SoapObject rootSoapObject = (SoapObject) __soapObject;
            int size = rootSoapObject.properties.size();
            // Children are read in document order, so a repeated element name overwrites the
            // earlier value; the boolean from loadProperty is ignored, so unknown elements are
            // skipped silently.
            for (int i0 = 0; i0 < size; i0++)
            {
                Object obj = rootSoapObject.getPropertyInfo(i0);
                PropertyInfo currentProperty = (PropertyInfo)obj;
            	loadProperty(currentProperty, rootSoapObject, __envelope);
            }
        }
    }

    /**
     * Returns true for any of the three known names, even when the value was null and the field
     * kept its old content.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject soapObject ,ExtendedSoapSerializationEnvelope __envelope)  {
    	Object propertyObject = property.value;

        if (property.name.equals("RSIModuleSeriallNo")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    RSIModuleSeriallNo = j.toString();
	                }
		         }
		         else if(propertyObject instanceof String) {
		            RSIModuleSeriallNo = (String) propertyObject;
		         }
		         else
		         {
		            // A non-null value that is neither a SoapPrimitive nor a String overwrites the
		            // field with the empty string instead of keeping the old value.
		            RSIModuleSeriallNo = "";
		         }
		    }
			return true;
        } else
        if (property.name.equals("RSIVideoToken")) {
    		if (propertyObject != null) {
	            if (propertyObject instanceof SoapPrimitive) {
	                SoapPrimitive j =(SoapPrimitive) propertyObject;
	                if (j.toString() != null) {
	                    RSIVideoToken = j.toString();
	                }
		         }
		         else if(propertyObject instanceof String) {
		            RSIVideoToken = (String) propertyObject;
		         }
		         else
		         {
		            RSIVideoToken = "";
		         }
		    }
			return true;
        } else
        if (property.name.equals("RSICamerasList")) {
    		if (propertyObject != null) {
			    // The raw element is passed to the envelope's get together with the target class,
			    // and the result is cast; a null element value leaves the list untouched.
			    RSICamerasList = (ArrayOfRSIDeviceInfo) __envelope.get(
			    		propertyObject, ArrayOfRSIDeviceInfo.class, false);

		    }
            return true;
        } else
        {
            return false;
        }
    }

}
