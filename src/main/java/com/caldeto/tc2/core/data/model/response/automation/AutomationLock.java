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

    /**
     * A separate lock with the same values, so a status update can be published as a new instance.
     */
    public AutomationLock(AutomationLock other) {
        for (Class<?> type = AutomationLock.class; type != Object.class; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(this, field.get(other));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
