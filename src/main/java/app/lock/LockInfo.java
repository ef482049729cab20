/*
 * Gson model for the state of one lock: its index, lock state, battery state and device status,
 * read from capitalised JSON keys.
 */
package app.lock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LockInfo {

    /**
     * Every field is a boxed Integer, so a key missing from the JSON makes its getter return null
     * rather than 0.
     */
    @SerializedName("LockIndex")
    @Expose
    private Integer lockIndex;
    @SerializedName("LockState")
    @Expose
    private Integer lockState;
    @SerializedName("BatteryState")
    @Expose
    private Integer batteryState;
    @SerializedName("DeviceStatus")
    @Expose
    private Integer deviceStatus;

    public final Integer getBatteryState() {
        return batteryState;
    }

    public final Integer getDeviceStatus() {
        return deviceStatus;
    }

    public final Integer getLockIndex() {
        return lockIndex;
    }

    public final Integer getLockState() {
        return lockState;
    }

    @Override
    public final String toString() {
        return "Lock{" +
                "LockIndex=" + lockIndex +
                ", LockState=" + lockState +
                ", BatteryState=" + batteryState +
                ", DeviceStatus=" + deviceStatus +
                '}';
    }
}
