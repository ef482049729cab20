package com.obrinia.wcf;

import fx.b_2;
import fx.g_2;
import fx.m_2;
import fx.n_2;
import fx.o_2;
import fx.q_2;
import fx.r_2;

import hx.p_2;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.format.a_2;
import org.joda.time.format.e_2;
import org.joda.time.format.h_2;
import org.joda.time.format.i_2;

/**
 * Standard implementation of DateTimeConverter.
 */
public class StandardDateTimeConverter implements DateTimeConverter
{
    /**
     * Null gives null. Tries h_2.o first; on any exception it retries with the "yyyy-MM-ddZ"
     * pattern, and a failure there propagates.
     */
    @Override
    public m_2 convertDate(String s)
    {
        if (s == null)
            return null;

        try
        {
            n_2 parsed = h_2.o.a(s);
            return new m_2(parsed.m, parsed.n);
        }
        catch (Exception ex)
        {
            // fall back to a date with a zone suffix
            n_2 parsed = a_2.a("yyyy-MM-ddZ").a(s);
            return new m_2(parsed.m, parsed.n);
        }
    }

    @Override
    public String getStringFromDate(m_2 s)
    {
        if (s == null)
            return null;

        return h_2.o.c(s);
    }

    @Override
    public String getStringFromDateTime(b_2 dt)
    {
        if (dt == null)
            return null;

        return h_2.E.b(dt);
    }

    @Override
    public b_2 convertDateTime(String s)
    {
        if (s == null)
            return null;

        org.joda.time.format.b_2 formatter = h_2.e0.e();
        i_2 parser = formatter.b;
        // Null input returns null before this check, so a missing parser only matters for non-null
        // strings.
        if (parser == null)
            throw new UnsupportedOperationException("Parsing not supported");

        fx.a_2 chronology = formatter.d(null);
        e_2 bucket = new e_2(chronology, formatter.c, formatter.g, formatter.h);
        // A non-negative result is the index just past the consumed text.
        int position = parser.parseInto(bucket, s, 0);
        if (position >= 0)
        {
            // the whole string must have been consumed
            if (position >= s.length())
            {
                long millis = bucket.b(s);
                Integer offset;
                // apply the parsed offset or zone to the chronology
                if (formatter.d && (offset = bucket.f) != null)
                {
                    chronology = chronology.J(g_2.d(offset));
                }
                else
                {
                    g_2 zone = bucket.e;
                    if (zone != null)
                    {
                        chronology = chronology.J(zone);
                    }
                }
                b_2 result = new b_2(millis, chronology);
                g_2 formatterZone = formatter.f;
                // A fixed formatter zone re-expresses the same instant in that zone; a new value
                // is built only when the chronology actually changes.
                if (formatterZone != null)
                {
                    fx.a_2 zonedChronology = result.n.J(formatterZone);
                    AtomicReference<Map<String, g_2>> zoneNames = fx.e_2.a;
                    if (zonedChronology == null)
                    {
                        zonedChronology = p_2.P();
                    }
                    if (zonedChronology != result.n)
                    {
                        result = new b_2(result.m, zonedChronology);
                    }
                }
                return result;
            }
        }
        else
        {
            // a negative position holds the complement of the failure index
            position ^= 0xffffffff;
        }
        // Reached both when parsing failed and when trailing characters were left unconsumed.
        throw new IllegalArgumentException(org.joda.time.format.g_2.e(position, s));
    }

    @Override
    public r_2 convertDuration(String s)
    {
        if (s == null)
            return null;

        z4.n_2 formatter = yr.m_2.r();
        // Null input returns null before this check.
        if ((org.joda.time.format.m_2) formatter.n == null)
            throw new UnsupportedOperationException("Parsing not supported");

        q_2 period = formatter.a(s);
        return new r_2(period, null);
    }

    @Override
    public o_2 convertTime(String s)
    {
        if (s == null)
            return null;

        org.joda.time.format.b_2 formatter = h_2.c0;
        HashSet fields = o_2.o;
        // A malformed time string makes the parser throw; no fallback format is tried.
        n_2 parsed = formatter.a(s);
        return new o_2(parsed.m, parsed.n);
    }

    @Override
    public String getStringFromDuration(r_2 d)
    {
        if (d == null)
            return null;

        // Duration text comes from r_2's own toString, not from a formatter.
        return d.toString();
    }

    @Override
    public String getStringFromTime(o_2 time)
    {
        if (time == null)
            return null;

        return h_2.A.c(time);
    }
}
