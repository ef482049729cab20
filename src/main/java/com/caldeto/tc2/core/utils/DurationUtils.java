package com.caldeto.tc2.core.utils;

/**
 * The time a screen was shown, as the analytics events report it.
 */
public final class DurationUtils {

    private DurationUtils() {
    }

    /**
     * The time elapsed since startMillis (a System.currentTimeMillis value), as text.
     */
    public static String getDuration(long startMillis) {
        return DeviceUtils.getDurationSince(startMillis);
    }
}
