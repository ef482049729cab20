package com.obrinia.wcf;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;

/**
 * Standard implementation of DateTimeConverter.
 */
public class StandardDateTimeConverter implements DateTimeConverter
{
    /**
     * Null gives null. Tries ISODateTimeFormat.date() first; on any exception it retries with the "yyyy-MM-ddZ"
     * pattern, and a failure there propagates.
     */
    @Override
    public LocalDate convertDate(String value)
    {
        if (value == null)
            return null;

        try
        {
            return ISODateTimeFormat.date().parseLocalDate(value);
        }
        catch (Exception ex)
        {
            // fall back to a date with a zone suffix
            return DateTimeFormat.forPattern("yyyy-MM-ddZ").parseLocalDate(value);
        }
    }

    @Override
    public String getStringFromDate(LocalDate date)
    {
        if (date == null)
            return null;

        return ISODateTimeFormat.date().print(date);
    }

    @Override
    public String getStringFromDateTime(DateTime dateTime)
    {
        if (dateTime == null)
            return null;

        return ISODateTimeFormat.dateTime().print(dateTime);
    }

    /**
     * The whole string must be consumed; the parsed offset or zone is kept in the result, so the
     * same instant reads back in the zone it was written in.
     */
    @Override
    public DateTime convertDateTime(String value)
    {
        if (value == null)
            return null;

        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value);
    }

    @Override
    public Period convertDuration(String value)
    {
        if (value == null)
            return null;

        return ISOPeriodFormat.standard().parsePeriod(value);
    }

    @Override
    public LocalTime convertTime(String value)
    {
        if (value == null)
            return null;

        // A malformed time string makes the parser throw; no fallback format is tried.
        return ISODateTimeFormat.localTimeParser().parseLocalTime(value);
    }

    @Override
    public String getStringFromDuration(Period duration)
    {
        if (duration == null)
            return null;

        // Duration text comes from Period's own toString, not from a formatter.
        return duration.toString();
    }

    @Override
    public String getStringFromTime(LocalTime time)
    {
        if (time == null)
            return null;

        return ISODateTimeFormat.time().print(time);
    }
}
