/*
 * Result of a camera state query: WebMethodResults plus five fields appended after the base
 * properties, namely the strings CameraName, FeatureFlags, CurrentPosition and Output_1_State and
 * the integer WlledState. getProperty and getPropertyInfo compute indices relative to
 * super.getPropertyCount(), so this block follows however many properties the base declares.
 * Loading goes through the base loadFromSoap. loadProperty claims the five names here and passes
 * any other name to the base class.
 */
package com.obrinia.wcf;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import unnamed.MiscUtils;

public class CameraStateResult extends WebMethodResults implements java.io.Serializable {

    public CameraStateResult() {
        super();
        // The 0 default gives index count+3 a number to serialize even when the response omitted
        // WlledState.
        this.WlledState = 0;
    }

    public int getPropertyCount() {
        return super.getPropertyCount() + 5;
    }

    public Object getProperty(int propertyIndex) {
        // Offsets are relative. With a base count of 2, CameraName is index 2, FeatureFlags 3,
        // CurrentPosition 4, WlledState 5 and Output_1_State 6, and any other index goes to the
        // base class.
        int count = super.getPropertyCount();
        if (propertyIndex == count+0) {

            return this.CameraName == null ? SoapPrimitive.NullSkip : this.CameraName;

        } else if (propertyIndex == count + 1) {

            return this.FeatureFlags == null ? SoapPrimitive.NullSkip : this.FeatureFlags;

        } else if (propertyIndex == count + 2) {

            return this.CurrentPosition == null ? SoapPrimitive.NullSkip : this.CurrentPosition;

        } else if (propertyIndex == count + 3) {

            // Returned directly without a NullSkip check, relying on the constructor's 0 default.
            return this.WlledState;

        } else if (propertyIndex == count + 4) {

            return this.Output_1_State == null ? SoapPrimitive.NullSkip : this.Output_1_State;

        } else {
            return super.getProperty(propertyIndex);
        }
    }

    public void setProperty(int propertyIndex, Object value) {

    }

    public void loadFromSoap(Object source, ExtendedSoapSerializationEnvelope context) {
        if (source == null) {
            return;
        }
        AttributeContainer soapObject = (AttributeContainer) source;
        // Loading is delegated entirely to the base class; this override adds only the null guard.
        super.loadFromSoap(source, context);
    }

    public boolean loadProperty(PropertyInfo pi, SoapObject soapObject, ExtendedSoapSerializationEnvelope context) {
        Object obj = pi.value;
        if (pi.name.equals("CameraName")) {
            // A null value leaves the field unchanged. A SoapPrimitive yields its text, a String
            // is taken as is, and any other type becomes an empty string. The same three-way rule
            // repeats for FeatureFlags, CurrentPosition and Output_1_State.
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.CameraName = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.CameraName = (String) obj;
                } else {
                    this.CameraName = "";
                }
            }
            return true;
        } else if (pi.name.equals("FeatureFlags")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.FeatureFlags = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.FeatureFlags = (String) obj;
                } else {
                    this.FeatureFlags = "";
                }
            }
            return true;
        } else if (pi.name.equals("CurrentPosition")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.CurrentPosition = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.CurrentPosition = (String) obj;
                } else {
                    this.CurrentPosition = "";
                }
            }
            return true;
        } else if (pi.name.equals("WlledState")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // MiscUtils.parseInteger converts the primitive. Only SoapPrimitive and
                        // Integer values are taken, so any other type leaves the previous value.
                        this.WlledState = MiscUtils.parseInteger(j);

                    }
                } else if (obj instanceof Integer) {
                    this.WlledState = (Integer) obj;
                }
            }
            return true;
        } else if (pi.name.equals("Output_1_State")) {
            if (obj != null) {
                if (obj instanceof SoapPrimitive) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.Output_1_State = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.Output_1_State = (String) obj;
                } else {
                    this.Output_1_State = "";
                }
            }
            return true;
        } else {
            // Unclaimed names go to the base class, so the base result fields still load through
            // this override.
            return super.loadProperty(pi, soapObject, context);
        }
    }

    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {

        int count = super.getPropertyCount();
        // This uses the same offset scheme as getProperty. A new field needs matching branches
        // here, in getProperty and in loadProperty, plus a larger count in getPropertyCount.
        if (propertyIndex == count + 0) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CameraName";
            info.namespace = "https://services.caldeto.com/TC2/";

        } else if (propertyIndex == count + 1) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FeatureFlags";
            info.namespace = "https://services.caldeto.com/TC2/";

        } else if (propertyIndex == count + 2) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CurrentPosition";
            info.namespace = "https://services.caldeto.com/TC2/";

        } else if (propertyIndex == count + 3) {

            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "WlledState";
            info.namespace = "https://services.caldeto.com/TC2/";

        } else if (propertyIndex == count + 4) {

            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Output_1_State";
            info.namespace = "https://services.caldeto.com/TC2/";

        }

        // Called for every index, including the five handled above, after their fields are set.
        super.getPropertyInfo(propertyIndex, arg1, info);
    }


    public String CameraName;


    public String FeatureFlags;


    public String CurrentPosition;


    public Integer WlledState;


    public String Output_1_State;


}
