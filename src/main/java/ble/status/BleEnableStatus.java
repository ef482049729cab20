/*
 * Gson fills the message from JSON, and readers go through getObjectValue and then getValue; the
 * object type is read in but has no getter.
 */
package ble.status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * SignalR "BLEEnableStatus" message: whether the panel's Bluetooth is enabled (an int value).
 */
public class BleEnableStatus {

    @SerializedName("ObjectType")
    @Expose
    private String objectType;
    @SerializedName("ObjectValue")
    @Expose
    private Value objectValue;

    /**
     * Null when the message carried no ObjectValue, so check it before calling getValue.
     */
    public final Value getObjectValue() {
        return objectValue;
    }

    public static class Value {
        @SerializedName("Value")
        @Expose
        private int value;

        public final int getValue() {
            return value;
        }
    }
}
