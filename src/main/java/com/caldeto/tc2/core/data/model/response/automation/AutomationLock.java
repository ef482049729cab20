package com.caldeto.tc2.core.data.model.response.automation;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.google.gson.annotations.SerializedName;

/**
 * A lock of a location's automation data: a panel (Z-Wave) lock or a partner Wi-Fi lock. The
 * AutomationDevice fields (id, name, index, type) are filled from the lock fields by
 * AutomationResponseMapper.initLockDevice.
 */
public class AutomationLock extends AutomationDevice {

    @SerializedName("LockID")
    public long mLockId;
    @SerializedName("LockName")
    public String mLockName;
    @SerializedName("LockIndex")
    public int mLockIndex;
    /** 1 locked, 0 unlocked; other values are transitional or unknown. */
    @SerializedName("LockState")
    public int mLockState;
    @SerializedName("BatteryState")
    public int mBatteryState;
    /** The device type of the lock; Wi-Fi (partner) locks have their own types. */
    @SerializedName("DeviceTypeID")
    public int mDeviceTypeID;

    public AutomationLock() {
    }
}
