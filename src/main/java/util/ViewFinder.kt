package util

import android.content.Context
import com.caldeto.tc2.R
import com.caldeto.tc2.core.data.model.Device
import com.caldeto.tc2.core.settings.SettingsItem
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings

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

    /**
     * The partner doorbell's image quality as its page names it: profile "0" (or none) 1080p, "1"
     * 720p better, "2" 720p good, anything else 480p.
     */
    @JvmStatic
    fun getVideoProfileLabel(context: Context, videoProfile: String?): String = context.getString(
        when (videoProfile) {
            null, "0" -> R.string.msg_1080p
            "1" -> R.string.msg_720p_better
            "2" -> R.string.msg_720p_good
            else -> R.string.msg_480p
        }
    )

    /**
     * The doorbell's motion sensitivity as its page names it: the page stores low "100", medium
     * "50" and high "32" (a smaller value detects more), so up to 33 is high, up to 66 medium, and
     * above (or no value) low.
     */
    @JvmStatic
    fun getMotionSensitivityLabel(context: Context, motionSensitivity: String?): String {
        val value = motionSensitivity?.trim()?.toIntOrNull() ?: Int.MAX_VALUE
        return context.getString(
            when {
                value <= 33 -> R.string.high
                value <= 66 -> R.string.medium
                else -> R.string.low
            }
        )
    }

    /**
     * The doorbell's LED page: the LED switch (on unless the brightness is "0"), and while it is on
     * the brightness levels with [brightnessLabel]'s checked, then the LED colour row.
     */
    @JvmStatic
    fun getLedBrightnessItems(context: Context, settings: ElleFenSettings, brightnessLabel: String): ArrayList<SettingsItem> {
        val items = ArrayList<SettingsItem>()
        val on = settings.frontLEDBrightness != "0"
        items.add(SettingsItem(null, 5, R.string.led, on))
        if (on) {
            for (level in intArrayOf(R.string.low, R.string.medium, R.string.high)) {
                items.add(SettingsItem(null, 4, level, brightnessLabel.equals(context.getString(level), ignoreCase = true)))
            }
            items.add(SettingsItem(null, 0, R.string.led_color, true))
        }
        return items
    }
}
