package com.caldeto.tc2.core.utils

import android.os.Build
import app.helper.AppHelper

/**
 * Platform and panel checks of the camera setup and summary screens.
 */
object TCUtils {

    /**
     * From Android 13 an app may no longer switch Bluetooth on itself, so it asks the user with
     * the system's enable request instead.
     */
    @JvmStatic
    fun isBluetoothEnableRequired(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Whether the selected location's panel has partitions. */
    @JvmStatic
    fun isPanelPartitionSupported(): Boolean = AppHelper.isMultiPartitionSupported()
}
