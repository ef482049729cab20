package app.lock;

import oo.a_2;
import oo.c_2;

/**
 * Every field is a boxed Integer, so each one may be null. Callers must check before unboxing.
 */
public class LockInfo {

    @c_2("LockIndex")
    @a_2
    private Integer lockIndex;
    @c_2("LockState")
    @a_2
    private Integer lockState;
    @c_2("BatteryState")
    @a_2
    private Integer batteryState;
    @c_2("DeviceStatus")
    @a_2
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
        // Unset fields print as "null".
        return "Lock{" +
                "LockIndex=" + lockIndex +
                ", LockState=" + lockState +
                ", BatteryState=" + batteryState +
                ", DeviceStatus=" + deviceStatus +
                '}';
    }
}
