/*
 * Contract for turning text into Joda date-time, date, time and period values and back into text.
 */
package com.obrinia.wcf;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.Period;

public interface DateTimeConverter
{
    /**
     * Each convert method parses a string; each getStringFrom method is its reverse.
     */
    DateTime convertDateTime(String value);
    
    String getStringFromDateTime(DateTime value);
    
    LocalDate convertDate(String value);
    
    String getStringFromDate(LocalDate value);
    
    LocalTime convertTime(String value);
    
    String getStringFromTime(LocalTime value);
    
    Period convertDuration(String value);
    
    String getStringFromDuration(Period value);
}
