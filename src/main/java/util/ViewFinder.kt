package util

import android.content.Context
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Device

/**
 * Device helpers shared by the automation rows and the automation response mapper. (Only the
 * members the automation part calls are written here so far.)
 */
object ViewFinder {

    /** A lock whose device type is not the panel's own lock type is a partner (Wi-Fi) lock. */
    @JvmStatic
    fun isWifiLock(deviceTypeId: Int): Boolean =
        deviceTypeId != 0 && deviceTypeId != Device.DeviceType.DEVICE_TYPE_LOCK

    /** The device type of a switch: the switch kind's base (100 binary, 200 dimmer) plus its icon. */
    @JvmStatic
    fun getSwitchDeviceType(base: Int, iconType: Int): Int = base + iconType

    /** Status 0 is a normal, reachable device; 3 is a jammed lock that still answers. */
    @JvmStatic
    fun isOnline(statusId: Int): Boolean = statusId == 0 || statusId == 3

    /** The state text of a dimmer (or a shade) at [level] percent. */
    @JvmStatic
    fun getLevelText(level: Int, context: Context, isShade: Boolean): String = when {
        level <= 0 -> context.getString(if (isShade) R.string.closed else R.string.off)
        level >= 100 -> context.getString(if (isShade) R.string.open else R.string.on)
        else -> "$level%"
    }

    /** The text of a door, valve, blind or window state: 0 closed, 1 open, 100 closing, 101 opening. */
    @JvmStatic
    fun getStatusStringRes(state: Int): Int = when (state) {
        0 -> R.string.closed
        1 -> R.string.open
        100 -> R.string.closing
        101 -> R.string.opening
        else -> R.string.status_unknown
    }
}
