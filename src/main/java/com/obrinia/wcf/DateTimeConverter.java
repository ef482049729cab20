package com.obrinia.wcf;

import fx.SoapDateTimeValue;
import fx.SoapDateValue;
import fx.SoapDurationValue;
import fx.SoapTimeValue;

/**
 * Each pair maps between the string form and a value type for one schema kind: date-time, date,
 * time or duration.
 */
public interface DateTimeConverter
{
    SoapDateTimeValue convertDateTime(String value);
    
    String getStringFromDateTime(SoapDateTimeValue value);
    
    SoapDateValue convertDate(String value);
    
    String getStringFromDate(SoapDateValue value);
    
    SoapTimeValue convertTime(String value);
    
    String getStringFromTime(SoapTimeValue value);
    
    SoapDurationValue convertDuration(String value);
    
    String getStringFromDuration(SoapDurationValue value);
}
