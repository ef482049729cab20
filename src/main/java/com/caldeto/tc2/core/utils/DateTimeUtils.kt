package com.caldeto.tc2.core.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates of the clip list: the UTC ISO times the clip service sends and takes, the event filter's
 * date and time in the user's patterns, and the calendar's day keys.
 */
object DateTimeUtils {

    private const val ISO_UTC = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val DAY_KEY = "yyyy-MM-dd"

    private fun isoFormat() = SimpleDateFormat(ISO_UTC, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /** A UTC ISO time ("2024-01-05T10:20:30Z"); a fraction of a second is ignored. Null if unreadable. */
    @JvmStatic
    fun parseDateTime(dateTime: String?): Date? {
        if (dateTime.isNullOrBlank()) return null
        val trimmed = if (dateTime.length > 19) dateTime.substring(0, 19) + "Z" else dateTime
        return try {
            isoFormat().parse(trimmed)
        } catch (e: ParseException) {
            null
        }
    }

    /** The current time as the clip service writes event times. */
    @JvmStatic
    fun getCurrentTime(): String = isoFormat().format(Date())

    /** A date as the clip service takes the from and to bounds; null stays null. */
    @JvmStatic
    fun toRequestDate(date: Date?): String? = date?.let { isoFormat().format(it) }

    /**
     * The filter's "date time" text in the user's date and time patterns, with or without seconds.
     * Null when it is blank or does not parse.
     */
    @JvmStatic
    fun parseFilterDateTime(text: String?): Date? {
        if (text.isNullOrBlank()) return null
        val patterns = listOf(
            DateUtils2.getDatePattern() + " " + DateUtils2.getTimePatternWithSeconds(),
            DateUtils2.getDatePattern() + " " + DateUtils2.getTimePattern(),
            DateUtils2.getDatePattern()
        )
        for (pattern in patterns) {
            try {
                return SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim())
            } catch (e: ParseException) {
                // the next pattern is tried
            }
        }
        return null
    }

    /** An event's UTC time in the user's date and time patterns; text that does not parse is kept. */
    @JvmStatic
    fun formatEventTime(eventTime: String?): String {
        val date = parseDateTime(eventTime) ?: return eventTime.orEmpty()
        return DateUtils2.formatDateTimeForUser(date)
    }

    /** The calendar's day key ("yyyy-MM-dd") of a server date; null when it has none. */
    @JvmStatic
    fun formatCalendarDate(date: String?): String? {
        if (date == null || date.length < 10) return null
        val day = date.substring(0, 10)
        return try {
            SimpleDateFormat(DAY_KEY, Locale.US).apply { isLenient = false }.parse(day)
            day
        } catch (e: ParseException) {
            null
        }
    }
}
