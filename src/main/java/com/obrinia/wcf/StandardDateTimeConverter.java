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
    public LocalDate convertDate(String s)
    {
        if (s == null)
            return null;

        try
        {
            return ISODateTimeFormat.date().parseLocalDate(s);
        }
        catch (Exception ex)
        {
            // fall back to a date with a zone suffix
            return DateTimeFormat.forPattern("yyyy-MM-ddZ").parseLocalDate(s);
        }
    }

    @Override
    public String getStringFromDate(LocalDate s)
    {
        if (s == null)
            return null;

        return ISODateTimeFormat.date().print(s);
    }

    @Override
    public String getStringFromDateTime(DateTime dt)
    {
        if (dt == null)
            return null;

        return ISODateTimeFormat.dateTime().print(dt);
    }

    /**
     * The whole string must be consumed; the parsed offset or zone is kept in the result, so the
     * same instant reads back in the zone it was written in.
     */
    @Override
    public DateTime convertDateTime(String s)
    {
        if (s == null)
            return null;

        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(s);
    }

    @Override
    public Period convertDuration(String s)
    {
        if (s == null)
            return null;

        return ISOPeriodFormat.standard().parsePeriod(s);
    }

    @Override
    public LocalTime convertTime(String s)
    {
        if (s == null)
            return null;

        // A malformed time string makes the parser throw; no fallback format is tried.
        return ISODateTimeFormat.localTimeParser().parseLocalTime(s);
    }

    @Override
    public String getStringFromDuration(Period d)
    {
        if (d == null)
            return null;

        // Duration text comes from Period's own toString, not from a formatter.
        return d.toString();
    }

    @Override
    public String getStringFromTime(LocalTime time)
    {
        if (time == null)
            return null;

        return ISODateTimeFormat.time().print(time);
    }
}
