package com.caldeto.tc2.core.utils;

import android.util.SparseArray;

/**
 * The time zones a location can carry, keyed by the location's TimeZoneId. Each entry is a display
 * name followed by the zone ID in parentheses, which DateUtils2 cuts out.
 */
public final class TimeZoneTable {

    private static SparseArray<String> timeZones;

    private TimeZoneTable() {
    }

    public static synchronized SparseArray<String> getTimeZones() {
        if (timeZones == null) {
            SparseArray<String> table = new SparseArray<>();
            table.put(1, "Eastern Time (America/New_York)");
            table.put(2, "Central Time (America/Chicago)");
            table.put(3, "Mountain Time (America/Denver)");
            table.put(4, "Pacific Time (America/Los_Angeles)");
            table.put(5, "Alaska Time (America/Anchorage)");
            table.put(6, "Hawaii Time (Pacific/Honolulu)");
            table.put(7, "Arizona Time (America/Phoenix)");
            table.put(8, "Atlantic Time (America/Halifax)");
            table.put(9, "Newfoundland Time (America/St_Johns)");
            table.put(10, "Greenwich Mean Time (Europe/London)");
            table.put(11, "Central European Time (Europe/Berlin)");
            table.put(12, "Eastern European Time (Europe/Athens)");
            table.put(13, "India Standard Time (Asia/Kolkata)");
            table.put(14, "Australian Eastern Time (Australia/Sydney)");
            table.put(15, "Coordinated Universal Time (UTC)");
            timeZones = table;
        }
        return timeZones;
    }
}
