package com.obrinia.wcf;

/**
 * The enumerations of the SOAP data types, read from and written as their names.
 */
public class Enums {

    /** How the end of an away period is given: at a time of day, or after hours or days. */
    public enum AwayEndDateFormat {
        TimeOfDay,
        DurationInHours,
        DurationInDays;

        /** The constant with this name, or null for any other text. */
        public static AwayEndDateFormat fromString(String text) {
            for (AwayEndDateFormat value : values()) {
                if (value.name().equals(text)) {
                    return value;
                }
            }
            return null;
        }
    }
}
