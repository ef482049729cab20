/*
 * Holds the result of a session detail call: module flags, a session ID, the user's details, a
 * list of locations and an interface schema configuration, added to the common web-method result.
 * The five fields take property indexes right after the base class's count, in that order.
 * getProperty, getPropertyInfo and getPropertyCount must agree on these indexes, and any other
 * index goes to the base. Received elements are matched by name in loadProperty. The nested
 * objects and the location list are converted through the envelope, and unknown names are passed
 * on to the base.
 */
package com.obrinia.wcf;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SessionDetailResults extends WebMethodResults implements Serializable {
    public String ModuleFlags;
    public String SessionID;
    public UserInfoBasic UserInfo;
    public ArrayOfLocationInfoBasic Locations;
    public InterfaceSchemaConfigInfo InterfaceSchemaConfigInfo;

    public SessionDetailResults() {
        super();
    }

    /** Property Getter */
    @Override
    public Object getProperty(int pos) {

        // With a base count of 4, ModuleFlags is index 4 and InterfaceSchemaConfigInfo is index 8.
        int bbase = super.getPropertyCount();



        if (pos == bbase + 0) {
            // Unset fields yield ksoap2's NullSkip marker instead of null.
            return this.ModuleFlags == null ? SoapPrimitive.NullSkip : this.ModuleFlags;
        }
        if (pos == bbase + 1) {
            return this.SessionID == null ? SoapPrimitive.NullSkip : this.SessionID;
        }
        if (pos == bbase + 2) {
            return this.UserInfo == null ? SoapPrimitive.NullSkip : this.UserInfo;
        }
        if (pos == bbase + 3) {
            return this.Locations == null ? SoapPrimitive.NullSkip : this.Locations;
        }

        if ((pos == bbase + 4)) {
            return this.InterfaceSchemaConfigInfo == null ? SoapPrimitive.NullSkip : this.InterfaceSchemaConfigInfo;
        }
        return super.getProperty(pos);
    }

    /** Property Count */
    @Override
    public int getPropertyCount() {
        int bbase = super.getPropertyCount();
        // Five properties follow the base ones.
        return bbase + 5;
    }

    /** PropertyInfo */
    @Override
    public void getPropertyInfo(int pos, Hashtable __httpheader, PropertyInfo info) {

        int bbase = super.getPropertyCount();

        if (pos == bbase + 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ModuleFlags";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == bbase + 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SessionID";
            info.namespace = "https://services.caldeto.com/TC2/";
        }
        else if (pos == bbase + 2) {
            // The nested objects are declared by their own classes rather than by a ksoap2 type
            // constant.
            info.type = UserInfoBasic.class;
            info.name = "UserInfo";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        else if (pos == bbase + 3) {
            // The location list uses ksoap2's vector type.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "Locations";
            info.namespace = "https://services.caldeto.com/TC2/";
        }

        else if((pos == bbase+4)) {
        	info.type = InterfaceSchemaConfigInfo.class;
			info.name  ="InterfaceSchemaConfigInfo";
			info.namespace = "https://services.caldeto.com/TC2/";
		}

        // The base is called for every index, including those just filled in above.
        super.getPropertyInfo(pos, __httpheader, info);
    }

    /** LoadFromSoap */
    @Override
    public void loadFromSoap(Object paramObj, ExtendedSoapSerializationEnvelope paramEnvelope) {
        if (paramObj == null) {
        	return;
        }
        AttributeContainer soapObject = (AttributeContainer) paramObj;
        // Only the base routine runs here; this class's fields are set in loadProperty.
        super.loadFromSoap(paramObj, paramEnvelope);


    }

    /** LoadProperty */
    @Override
    public boolean loadProperty(PropertyInfo paramPropertyInfo,
    		SoapObject soapObject, ExtendedSoapSerializationEnvelope paramEnvelope) {
        Object value = paramPropertyInfo.value;

        if (paramPropertyInfo.name.equals("ModuleFlags")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.ModuleFlags = primitive.toString();
                    }
                }
                else if (value instanceof String) {
                    this.ModuleFlags =  (String) value;
                }
                else {
                    // A value that is neither a primitive nor a String becomes an empty string;
                    // SessionID below is handled the same way.
                    this.ModuleFlags = "";
                }
            }
            return true;
        }

        if (paramPropertyInfo.name.equals("SessionID")) {

            if (value != null) {
                if (value instanceof SoapPrimitive) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        this.SessionID = primitive.toString();
                    }
                }
                else if (value instanceof String) {
                    this.SessionID =  (String) value;
                }
                else {
                    this.SessionID = "";
                }
            }
            return true;
        }

        if (paramPropertyInfo.name.equals("UserInfo")) {

            if (value != null) {
                // The envelope converts the raw value into a UserInfoBasic; a null value leaves
                // the field as it was.
                this.UserInfo = (UserInfoBasic) paramEnvelope.get(value, UserInfoBasic.class, false);
            }

            return true;
        }

        if (paramPropertyInfo.name.equals("Locations")) {

            if (value != null) {
                // The conversion of the list into ArrayOfLocationInfoBasic is also left to the
                // envelope.
                this.Locations = (ArrayOfLocationInfoBasic) paramEnvelope.get(value, ArrayOfLocationInfoBasic.class, false);

            }
            return true;
        }

        if((paramPropertyInfo.name.equals("InterfaceSchemaConfigInfo"))) {

			if (value != null) {
				this.InterfaceSchemaConfigInfo = (InterfaceSchemaConfigInfo) paramEnvelope.get(value, InterfaceSchemaConfigInfo.class,false);
			}
			return true;
		}


        // Any other name is offered to the base class.
        return super.loadProperty(paramPropertyInfo, soapObject, paramEnvelope);
    }

    @Override
    public void setProperty(int pos, Object obj) {
        // not supported
    }
}
