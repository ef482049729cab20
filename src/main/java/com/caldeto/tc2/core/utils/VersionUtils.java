package com.caldeto.tc2.core.utils;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    /** True on Android 13 (API 33) and above, where Geocoder can deliver results to a listener. */
    public static boolean isTiramisuOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
