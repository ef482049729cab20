/*
 * Static helpers that turn server date-time strings into text in the user's chosen patterns, and
 * the reverse. The server forms are ISO-like "yyyy-MM-dd'T'HH:mm:ss" forms, UTC forms with a
 * literal Z, and "HH:mm:ss" times. Patterns come from the date and time format IDs of
 * CommonCache's userInfo through getDatePattern, getTimePattern and getTimePatternWithSeconds,
 * with defaults when no userInfo is cached. Zones come either from the current Location's time
 * zone ID looked up in TimeZoneTable, or from a fractional-hour offset turned into a GMT zone with
 * that raw offset. Each method builds its own SimpleDateFormat, and most parsers catch
 * ParseException and return a fallback (null, "", the input or the current time) instead of
 * throwing.
 */
package com.caldeto.tc2.core.utils;

import android.util.SparseArray;

import app.cache.CommonCache;
import app.helper.AppHelper;
import app.automation.adapters.MapBuilder;
import unnamed.SdkHelpers;

import com.caldeto.tc2.core.data.model.Location;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.TimeZone;

public final class DateUtils2 {
    /**
     * A 12-hour clock with an AM/PM marker, appended to the date pattern by
     * getCurrentLocalTimeString.
     */
    public static final String MESSAGE_TIME_FORMAT = "hh:mm a";

    /**
     * Built once when the class initialises, so it keeps the date pattern of whatever userInfo was
     * cached then; a later change of the date format ID does not update it.
     */
    public static final String dateTimePattern = getDatePattern() + ", " +
            "hh:mm a";

    /**
     * Reads the input with the full user date-time pattern in the device zone, then writes it with
     * formatUtcMillisPlain, also in the device zone. The clock time is kept and the trailing Z is
     * only a literal. With time format ID 1, a time of 13:05:09 comes out as "T13:05:09.000Z".
     */
    public static String formatUserDateToIso(String input) {
        try {
            DateFormat inFmt = new SimpleDateFormat(getDateTimePattern(), Locale.getDefault());
            return formatUtcMillisPlain(inFmt.parse(input));
        } catch (ParseException e) {
            e.getMessage();
            // An input that does not match the user pattern yields null.
            return null;
        }
    }


    /**
     * Date format IDs 0 to 5 map to fixed patterns. Time format ID 0 means a 12-hour clock with
     * AM/PM; any other ID means 24-hour. An ID outside 0 to 5 passes null to MapBuilder.concat.
     * With no userInfo, the result is a 24-hour pattern.
     */
    public static String getDateTimePattern() {
        // With date ID 2 and time ID 1 the result is "dd/MM/yyyy HH:mm:ss"; with date ID 0 and
        // time ID 0 it is "yyyy-MM-dd hh:mm:ss a".
        String datePattern;
        String timePattern;
        if (CommonCache.getInstance().userInfo != null) {
            switch (CommonCache.getInstance().userInfo.getDateFormatID()) {
                case 0:
                    datePattern = "yyyy-MM-dd";
                    break;
                case 1:
                    datePattern = "MM/dd/yyyy";
                    break;
                case 2:
                    datePattern = "dd/MM/yyyy";
                    break;
                case 3:
                    datePattern = "dd-MM-yyyy";
                    break;
                case 4:
                    datePattern = "dd.MM.yyyy";
                    break;
                case 5:
                    datePattern = "yyyy/MM/dd";
                    break;
                default:
                    datePattern = null;
            }

            if (CommonCache.getInstance().userInfo.getTimeFormatID() == 0)
                timePattern = MapBuilder.concat(datePattern, " hh:mm:ss a");
            else
                timePattern = MapBuilder.concat(datePattern, " HH:mm:ss");

            return timePattern;
        } else {
            return "yyyy-MM-dd HH:mm:ss";
        }

    }

    /**
     * Formats an ISO-8601 local date-time string, or the current time when it is null,
     * using the given pattern.
     */
    public static String formatLocalDateTime(String pattern, String userDateTimeIso) {
        // A null input is replaced by the current device-zone time at seconds precision.
        // LocalDateTime.parse throws DateTimeParseException on a malformed string, and nothing
        // here catches it.
        if (userDateTimeIso == null) userDateTimeIso = currentIsoDateTime();
        LocalDateTime dateTime = LocalDateTime.parse(userDateTimeIso);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern, Locale.getDefault());
        return dateTime.format(formatter);
    }


    public static String getTimeZoneName() {
        SparseArray<String> timezone = TimeZoneTable.getTimeZones();
        String timeZoneId = null;
        String timezoneType = null;
        Location location = AppHelper.getCurrentLocation();
        // With no current location the table is read at key 0.
        timezoneType = timezone.get(location != null ? location.getTimeZoneId() : 0);

        if (timezoneType != null) {
            // The table entry is expected to hold the zone ID between its first "(" and its first
            // ")", and only that text is returned.
            timeZoneId = timezoneType.substring(timezoneType.indexOf("(") + 1, timezoneType.indexOf(")"));
        } else {
            // This fallback is the device zone's long display name, not an ID, so callers may get
            // either form.
            timeZoneId = TimeZone.getDefault().getDisplayName();
        }
        return timeZoneId;
    }


    public static TimeZone getUserTimeZone() {
        SparseArray<String> timezone = TimeZoneTable.getTimeZones();
        String timeZoneId = null;
        String timezoneType = null;

        Location location = AppHelper.getCurrentLocation();
        // Uses the same lookup as getTimeZoneName; an ID the platform does not know makes
        // TimeZone.getTimeZone return GMT.
        timezoneType = timezone.get(location != null ? location.getTimeZoneId() : 0);

        if (timezoneType != null) {
            timeZoneId = timezoneType.substring(timezoneType.indexOf("(") + 1, timezoneType.indexOf(")"));
            return TimeZone.getTimeZone(timeZoneId);
        } else {
            return TimeZone.getDefault();
        }
    }


    public static Calendar getMidnightCalendar() {
        // Starts from now in the device zone; hour, minute and second are cleared but the
        // milliseconds of the current instant stay.
        Calendar midnightCalendar = Calendar.getInstance();
        midnightCalendar.set(Calendar.HOUR_OF_DAY, 0);
        midnightCalendar.set(Calendar.MINUTE, 0);
        midnightCalendar.set(Calendar.SECOND, 0);
        return midnightCalendar;
    }

    public static String getTimePattern() {
        String timeFormat;
        if (CommonCache.getInstance().userInfo != null) {
            // ID 0 gives a 12-hour clock with a marker and no seconds, any other ID gives "HH:mm",
            // and no userInfo falls back to the 12-hour form.
            if (CommonCache.getInstance().userInfo.getTimeFormatID() == 0) {
                timeFormat = "hh:mm a";
            } else
                timeFormat = "HH:mm";

        } else {
            timeFormat = "hh:mm a";
        }
        return timeFormat;
    }

    public static String formatHms(int hour, int minute, int second) {
        StringBuilder result = new StringBuilder();
        // Each part below 10 gets one leading zero, so (7, 5, 30) gives "07:05:30". Values of 10
        // or more are printed as they are.
        result.append((hour < 10 ? SdkHelpers.concatStringInt("0", hour) : SdkHelpers.concatStringInt("", hour)));
        result.append(":");
        result.append((minute < 10 ? SdkHelpers.concatStringInt("0", minute) : SdkHelpers.concatStringInt("", minute)));
        result.append(":");
        result.append((second < 10 ? SdkHelpers.concatStringInt("0", second) : SdkHelpers.concatStringInt("", second)));
        return result.toString();
    }


    public static String formatTimeForUser(String serverTime) {
        // Converts a server "HH:mm:ss" time to the user's time pattern. "13:05:09" becomes "01:05
        // PM" for time ID 0 (the marker text follows the default locale), or "13:05" for other
        // IDs. It returns "" when parsing fails.
        DateFormat serverFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        DateFormat userFormat = new SimpleDateFormat(getTimePattern(), Locale.getDefault());
        String time = "";
        try {
            time = userFormat.format(serverFormat.parse(serverTime));
        } catch (ParseException e) {
            e.toString();
        }
        return time;
    }

    public static GregorianCalendar parseIsoToGmtCalendar(String isoDateTime) {
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        TimeZone gmt = TimeZone.getTimeZone("GMT");
        // The input carries no zone, so it is read as a GMT wall-clock time.
        fmt.setTimeZone(gmt);

        GregorianCalendar cal = new GregorianCalendar(gmt);
        // A null input returns the calendar at the current instant, in GMT.
        if (isoDateTime == null) return cal;
        try {
            cal.setTime(fmt.parse(isoDateTime));
        } catch (ParseException e) {
            e.getMessage();
            // leave cal at current time
        }
        return cal;
    }


    public static boolean is24HourClock() {
        // Returns true when no userInfo is cached or its time format ID is not 0, so only ID 0
        // reports false.
        boolean hr12;
        if (CommonCache.getInstance().userInfo == null)
            hr12 = true;
        else hr12 = CommonCache.getInstance().userInfo.getTimeFormatID() != 0;

        return hr12;
    }

    public static boolean isToday(String date) {

        // Null or empty strings count as not today, and so does an unparseable date, because today
        // stays false.
        if (date == null || date.isEmpty()) return false;
        boolean today = false;
        // Only the user's date pattern is used, so the string must carry no time part. The result
        // is compared in the device zone with the current year, month and day.
        DateFormat userDateFormat = new SimpleDateFormat(getDatePattern(), Locale.getDefault());
        try {
            Date result = userDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(result);
today= calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.toString();
        }
        return today;

    }

    public static boolean isSameDay(String date1, String date2) {
        // Both strings must be non-null. Each parses to midnight in the device zone, so equal
        // calendars mean the same day in the user's date pattern.
        return !date1.isEmpty() && !date2.isEmpty() && parseUserDate(date1).equals(parseUserDate(date2));
    }


    public static boolean areSameDayAtOffset(Date date1, Date date2, float offsetHours) {
        if (date1 == null || date2 == null) return false;

        TimeZone tz = TimeZone.getTimeZone("GMT");
        // The offset in hours becomes a raw offset in milliseconds; 5.5 gives 19,800,000. This
        // fixed zone has no daylight saving rules, and the two instants are compared by year and
        // day of year within it.
        tz.setRawOffset((int) (offsetHours * 60 * 60 * 1000));

        Calendar cal1 = Calendar.getInstance(tz);
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance(tz);
        cal2.setTime(date2);

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }


    public static boolean isTodayAtOffset(Date date, float utcOffsetHours) {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        tz.setRawOffset((int) (utcOffsetHours * 60 * 60 * 1000));

        // Today is taken from the current instant in the same fixed-offset zone as the target, so
        // both days are compared at that offset and not in the device zone.
        Calendar now = Calendar.getInstance(tz);
        Calendar target = Calendar.getInstance(tz);
        target.setTime(date);

        return target.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                target.get(Calendar.MONTH) == now.get(Calendar.MONTH) &&
                target.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
    }


    public static String formatDateTimeAtOffset(Date date, float utcOffsetHours) {
        // The user's date pattern plus a time with seconds. An offset of -3.5 gives a raw offset
        // of -12,600,000 ms.
        String dateTimePattern = getDatePattern() + " " + getTimePatternWithSeconds();
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimePattern, Locale.getDefault());

        TimeZone tz = TimeZone.getTimeZone("GMT");
        tz.setRawOffset((int) (utcOffsetHours * 60 * 60 * 1000));
        sdf.setTimeZone(tz);

        return sdf.format(date);
    }


    public static String toShortTime(String strTime) {

        // Cuts a server "HH:mm:ss" time to "HH:mm", so "13:05:09" becomes "13:05". An unparseable
        // input is returned unchanged.
        DateFormat serverFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        DateFormat shortFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        try {
            return shortFormat.format(serverFormat.parse(strTime));
        } catch (ParseException e) {
            e.toString();
        }
        return strTime;
    }

    public static String formatUtcMillis(Date date) {
        // A true UTC conversion, unlike formatUtcMillisPlain, and Locale.US keeps the digits
        // ASCII.
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    public static Date getEndOfDay(Date date, float utcOffsetHours) {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        // Returns the last millisecond of the day holding the date at that offset. At offset 2.0
        // this is 23:59:59.999 GMT+2, which is 21:59:59.999 UTC.
        tz.setRawOffset((int) (utcOffsetHours * 3600 * 1000));
        Calendar cal = Calendar.getInstance(tz);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    public static Date getStartOfDay(Date date, float utcOffsetHours) {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        // Returns the first millisecond of the day holding the date at the offset. The GMT+2 day
        // begins at 22:00:00.000 UTC of the previous UTC day.
        tz.setRawOffset((int) (utcOffsetHours * 3600 * 1000));
        Calendar cal = Calendar.getInstance(tz);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    public static String formatRelativeDate(Calendar calendar) {
        String dateStamp = "yyyy-MM-dd hh:mm:ss a";
        String timeStamp = "hh:mm:ss a";

        Location location = AppHelper.getCurrentLocation();

        // No current location means no offset to work in, so the result is null.
        if (location == null)
            return null;

        // The location's offset is given in hours and converted to milliseconds; -5.0 gives
        // -18,000,000.
        int offSet = (int) (location.getLocationModuleFlags().getTimezoneOffSet() * 60 * 60 * 1000);

        TimeZone tz = TimeZone.getTimeZone("GMT");
        tz.setRawOffset(offSet);

        Calendar now = Calendar.getInstance(tz);
        now.set(Calendar.HOUR_OF_DAY, 0); //reset hours
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        Calendar map2Calendar = Calendar.getInstance(tz);
        map2Calendar.setTime(calendar.getTime());
        map2Calendar.set(Calendar.HOUR_OF_DAY, 0); //reset hours
        map2Calendar.set(Calendar.MINUTE, 0);
        map2Calendar.set(Calendar.SECOND, 0);
        map2Calendar.set(Calendar.MILLISECOND, 0);

        // Only year, month and day are compared in the location zone. A match switches to the
        // time-only pattern, and any other day keeps the full date and time.
        if ((now.get(Calendar.YEAR) == map2Calendar.get(Calendar.YEAR)) &&
                (now.get(Calendar.MONTH) == map2Calendar.get(Calendar.MONTH)) &&
                (now.get(Calendar.DAY_OF_MONTH) == map2Calendar.get(Calendar.DAY_OF_MONTH))) {
            dateStamp = timeStamp;
        }

        // Both patterns are non-empty literals, so this always copies the chosen pattern into
        // timeStamp for the formatter below.
        if (dateStamp.isEmpty() == false)
            timeStamp = dateStamp;

        DateFormat dateFormat = new SimpleDateFormat(timeStamp, Locale.getDefault());
        dateFormat.setTimeZone(tz);
        // Formats the caller's original instant in the location zone, not the copy whose time was
        // cleared.
        return dateFormat.format(calendar.getTime());
    }


    public static Date parseIsoDateTime(String dateTimeAsString) {
        // Starts at the current time, so an unparseable input returns now rather than null. The
        // string is read in the device zone.
        Date dateTime = new Date();
        DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            dateTime = serverDateFormat.parse(dateTimeAsString);
        } catch (ParseException e) {
            e.getMessage();
        }
        return dateTime;
    }

    public static String isoToUtcString(String isoLocal) {
        try {
            DateFormat inFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            // The input's Z is only a literal, so the time is read as device-local time.
            // formatUtcMillis then shifts it to real UTC: on a device at UTC+2, "T10:00:00.000Z"
            // becomes "T08:00:00.000Z". Any exception, including one from a null input, gives
            // null.
            inFmt.setTimeZone(TimeZone.getDefault());
            return formatUtcMillis(inFmt.parse(isoLocal));
        } catch (Exception e) {
            return null;
        }
    }

    public static String toDisplayTime(String strTime) {
        String timeFormat;
        boolean is24HourClock = is24HourClock();

        DateFormat serverFormat, displayFormat;

        if (is24HourClock) {
            // A 24-hour user (or no userInfo) gets the server "HH:mm:ss" string back unchanged.
            return strTime;
        } else {
            // This branch is only reached when userInfo exists with time ID 0, so "hh:mm:ss a" is
            // the pattern used. For example "13:05:09" becomes "01:05:09 PM".
            if (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo.getTimeFormatID() != 0) {
                timeFormat = "HH:mm:Ss";
            } else
                timeFormat = "hh:mm:ss a";
        }

        displayFormat = new SimpleDateFormat(timeFormat, Locale.US);
        serverFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);

        try {
            return displayFormat.format(serverFormat.parse(strTime));
        } catch (ParseException e) {
            e.toString();
        }
        // An unparseable time on the 12-hour path gives null.
        return null;
    }

    public static String convertToUserZone(TimeZone timeZone, String strDate) {
        String pattern = getDatePattern() + " " + getTimePatternWithSeconds();

        // Parses ISO text with milliseconds and an XXX offset such as +02:00 or Z. When the string
        // carries that offset, the offset fixes the instant. The text is then written in
        // getUserTimeZone with the user's date pattern and a time with seconds, and "" is returned
        // on failure.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault());
        fmt.setTimeZone(timeZone);
        String formattedDate = "";
        try {
            Date date = fmt.parse(strDate);
            SimpleDateFormat todaysDate = new SimpleDateFormat(pattern, Locale.getDefault());
            todaysDate.setTimeZone(DateUtils2.getUserTimeZone());
            formattedDate = todaysDate.format(date);
        } catch (ParseException e) {
            e.getMessage();
        }
        return formattedDate;
    }

    public static String formatTimeShort(String strTime) {
        // Returns "" when the input does not match the parse pattern; otherwise the time is
        // written as "hh:mm a".
        String formattedTime = "";
        DateFormat serverFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        DateFormat displayFormat = new SimpleDateFormat("HH:mm:Ss", Locale.getDefault());
        try {
            formattedTime = serverFormat.format(displayFormat.parse(strTime));
        } catch (ParseException e) {
            e.toString();
        }
        return formattedTime;
    }

    public static String convertUserDateToUtc(String date) {
        // Null or blank input gives null before any pattern lookup.
        if (date == null || date.trim().isEmpty()) return null;
        String result = null;
        getDateTimePattern();
        DateFormat userFormatter = new SimpleDateFormat(getDateTimePattern(), Locale.US);

        if (DateUtils2.getUserTimeZone() == null) return null;
        try {
            // The same user date-time pattern is read in the user zone and written in GMT. With a
            // 24-hour pattern and a user zone of UTC+2, a time of 10:00:00 becomes 08:00:00. A
            // parse failure leaves result null.
            userFormatter.setTimeZone(DateUtils2.getUserTimeZone());
            Date userDate = userFormatter.parse(date);
            DateFormat utcFormatter = new SimpleDateFormat(getDateTimePattern(), Locale.US);
            utcFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            String utcDate = "";
            if (!date.isEmpty()) {
                Objects.toString(userDate);
                utcDate = utcFormatter.format(userDate);
            }
            result = utcDate;

        } catch (ParseException e) {
            e.toString();
        }

        return result;

    }

    public static String formatIsoToUsDateTime(String isoDateTime) {
        String dateTime = "";
        // Input format (ISO 8601 without zone)
        DateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

        // Output format (US style with AM/PM)
        DateFormat userDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());

        try {
            // Reads the ISO form in the device zone and writes US month/day/year with a 12-hour
            // clock; "" on failure.
            Date date = serverDateFormat.parse(isoDateTime);
            dateTime = userDateFormat.format(date);
        } catch (ParseException e) {
            e.getMessage();
        }
        return dateTime;
    }

    /**
     * hh is an hour from 1 to 12, so 12:30 PM becomes "12:30 PM". The replaces upper-case
     * lowercase am and pm markers. Returns "" on failure.
     */
    public static String formatUsDateTimeShort(String usDateTime) {
        String dateTime = "";
        // Input format (US style with AM/PM)
        DateFormat serverDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());

        // Output format (abbreviated month, 12-hour clock)
        DateFormat userDateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm a", Locale.getDefault());

        try {
            Date date = serverDateFormat.parse(usDateTime);
            Objects.toString(date);
            // Returns "" on a parse failure.
            dateTime = userDateFormat.format(date).replace("am", "AM").replace("pm", "PM");
        } catch (ParseException e) {
            e.toString();
        }
        return dateTime;
    }

    public static Calendar parseUserDate(String dateString) {
        // The date pattern has no time fields, so a parsed date lands at midnight in the device
        // zone. A parse failure leaves the calendar at the current time.
        Calendar cal = Calendar.getInstance();
        DateFormat userDateFormat = new SimpleDateFormat(getDatePattern(), Locale.getDefault());
        try {
            cal.setTime(userDateFormat.parse(dateString));
        } catch (ParseException e) {
            e.toString();
        }
        return cal;
    }


    public static Calendar parseTimeToCalendar(String timeString) {
        Calendar result = Calendar.getInstance();
        // The date fields of the result come from the formatter's epoch defaults, not from today.
        // A parse failure leaves the current date and time.
        DateFormat format = new SimpleDateFormat(getTimePatternWithSeconds(), Locale.US);
        try {
            result.setTime(format.parse(timeString));
        } catch (ParseException e) {
            e.toString();
        }
        return result;

    }


    public static String getTimePatternWithSeconds() {

        String TimeFormat;
        if (CommonCache.getInstance().userInfo != null) {
            // Like getTimePattern but with seconds: "hh:mm:ss a" for ID 0 or no userInfo,
            // "HH:mm:ss" otherwise.
            if (CommonCache.getInstance().userInfo.getTimeFormatID() == 0) {
                TimeFormat = "hh:mm:ss a";
            } else
                TimeFormat = "HH:mm:ss";

        } else {
            TimeFormat = "hh:mm:ss a";
        }
        return TimeFormat;
    }

    public static String currentIsoDateTime() {
        Date currentTime = Calendar.getInstance().getTime();
        // Device-zone time at seconds precision with no offset, the form LocalDateTime.parse
        // accepts in formatLocalDateTime.
        DateFormat mServerDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        return mServerDateFormat.format(currentTime);
    }

    public static String getCurrentLocalTimeString() {
        TimeZone userTimeZone = DateUtils2.getUserTimeZone();
        Calendar calendar = new GregorianCalendar(userTimeZone);
        Location location = AppHelper.getCurrentLocation();
        // When the location reports daylight saving time, one hour is added on top of the user
        // zone's own offset before formatting.
        if (location != null && location.isDaylightSavingTime()) {
            calendar.add(Calendar.HOUR, 1);
        }
        DateFormat localeFormatter = new SimpleDateFormat(getDatePattern() + ", " + MESSAGE_TIME_FORMAT, Locale.getDefault());
        localeFormatter.setTimeZone(userTimeZone);
        return localeFormatter.format(calendar.getTime());
    }

    public static Date parseUtcIso(String utcIso) {
        try {
            // The Z here is UTC because the formatter is set to UTC; an input with milliseconds or
            // a numeric offset fails and gives null.
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            return fmt.parse(utcIso);
        } catch (ParseException e) {
            e.getMessage();
            return null;
        }
    }

    public static String isoToDateOnly(String isoLocal) {
        try {
            // Drops the time of a "yyyy-MM-dd'T'HH:mm:ss" string and keeps its date; null on
            // failure.
            DateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            Date parsed = in.parse(isoLocal);
            DateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return out.format(parsed);
        } catch (ParseException e) {
            e.getMessage();
            return null;
        }
    }

    public static String getDatePattern() {
        String datePattern = "yyyy-MM-dd";

        if (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo != null) {
            // An ID outside 0 to 5 keeps "yyyy-MM-dd", whereas getDateTimePattern passes null on
            // for such IDs.
            switch (CommonCache.getInstance().userInfo.getDateFormatID()) {
                case 0:
                    datePattern = "yyyy-MM-dd";
                    break;
                case 1:
                    datePattern = "MM/dd/yyyy";
                    break;
                case 2:
                    datePattern = "dd/MM/yyyy";
                    break;
                case 3:
                    datePattern = "dd-MM-yyyy";
                    break;
                case 4:
                    datePattern = "dd.MM.yyyy";
                    break;
                case 5:
                    datePattern = "yyyy/MM/dd";
                    break;

            }
        }
        return datePattern;
    }

    public static Date parseUsDateTime(String usDateTime) {
        DateFormat fmt = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
        try {
            return fmt.parse(usDateTime);
        } catch (ParseException e) {
            e.getMessage();
            // An unparseable string gives the current time, not null.
            return new Date();
        }
    }

    public static String formatUtcIso(Date date) {
        // Seconds-precision UTC with a literal Z, the form parseUtcIso reads back.
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    public static String formatDateAtOffset(Date date, float utcOffsetHours) {
        if (date == null) return null;
        TimeZone tz = TimeZone.getTimeZone("GMT");
        // Returns the calendar date at the offset, so an instant at 23:30 UTC with offset 1.0
        // falls on the next day. A null date gives null.
        tz.setRawOffset((int) (utcOffsetHours * 60 * 60 * 1000));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        df.setTimeZone(tz);
        return df.format(date);
    }

    public static String formatDateParts(int mYear, int mMonth, int mDay) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, mYear);
        // mMonth is 1-based and Calendar months are 0-based, so 1 means January; a lenient
        // calendar rolls a month of 13 into the next year.
        c.set(Calendar.MONTH, mMonth - 1);
        c.set(Calendar.DAY_OF_MONTH, mDay);
        DateFormat userDateFormat = new SimpleDateFormat(getDatePattern(), Locale.getDefault());
        Objects.toString(c.getTime());
        String result = userDateFormat.format(c.getTime());
        StringTokenizer st = new StringTokenizer(result);
        // The first whitespace-separated token is returned. None of the date patterns contains a
        // space, so the whole formatted date comes back.
        return st.nextToken();
    }

    /**
     * A server date-time cut to the "yyyy-MM-dd'T'HH:mm:ss" form that getDateFromTimeStamp reads:
     * a fraction of a second or a zone suffix is dropped, and a space separator becomes 'T'.
     */
    public static String formatDateString(String serverDateTime) {
        if (serverDateTime == null) return "";
        String value = serverDateTime.trim().replace(' ', 'T');
        // 19 is the length of the "yyyy-MM-ddTHH:mm:ss" form, so anything after the seconds is cut
        // off.
        return value.length() > 19 ? value.substring(0, 19) : value;
    }

    /**
     * Reads a "yyyy-MM-dd'T'HH:mm:ss" date-time in the device zone; the current time if it cannot.
     */
    public static Date getDateFromTimeStamp(String dateTime) {
        return parseIsoDateTime(dateTime);
    }

    /**
     * The date and time in the user's patterns; an empty string when there is no date.
     */
    public static String getDateString(Date date) {
        return date == null ? "" : formatDateTimeForUser(date);
    }

    /**
     * The zone as shown beside a camera: its offset from GMT now and its ID, for example
     * "GMT-05:00 America/New_York". A null or empty ID gives null.
     */
    public static String formatTimeZone(TimeZone timeZone, String timeZoneId) {
        if (timeZoneId == null || timeZoneId.isEmpty()) return null;
        // The offset includes any daylight saving in force now. Integer division and Math.abs
        // split it, so -330 minutes prints as "-05:30".
        int offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d %s", offsetMinutes < 0 ? "-" : "+",
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60, timeZoneId);
    }

    public static String formatDateTimeForUser(Date date) {
        // A null date means now; the pattern has the user's date and time but no seconds.
        if (date == null) date = Calendar.getInstance().getTime();
        String dateTimePattern = getDatePattern() + " " + getTimePattern();
        SimpleDateFormat fmt = new SimpleDateFormat(dateTimePattern, Locale.getDefault());
        return fmt.format(date);
    }


    /** "yyyy-MM-dd HH:mm:ss" in UTC (space instead of 'T') */
    public static String formatUtcSpaceDateTime(Date date) {
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    /** "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" in the default time zone, with a literal 'Z' */
    public static String formatUtcMillisPlain(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        return fmt.format(date);
    }

    /**
     * The current time in the user's time zone as "yyyy-MM-dd'T'HH:mm:ss", a form whose string order
     * is its time order, like the panel's alarm times.
     */
    public static String getCurrentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(getUserTimeZone());
        return format.format(new Date());
    }
}
