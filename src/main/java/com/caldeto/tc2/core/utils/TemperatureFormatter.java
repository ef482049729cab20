package com.caldeto.tc2.core.utils;

import com.caldeto.tc2.core.data.model.Location;

import app.helper.AppHelper;
import app.automation.adapters.MapBuilder;

public final class TemperatureFormatter {
    // Converts Fahrenheit to Celsius, rounded to the nearest half degree
    /** A Fahrenheit value in whole degrees Celsius. */
    public static int toCelsius(int fahrenheit) {
        return Math.round(fahrenheitToCelsius(fahrenheit));
    }

    /** A Fahrenheit value in whole degrees Celsius. */
    public static int toCelsius(float fahrenheit) {
        return Math.round(fahrenheitToCelsius(fahrenheit));
    }

    public static float fahrenheitToCelsius(float fahrenheit) {
        // Worked example: 70°F gives 21.11; a fraction of 0.25 or less rounds down, giving 21.0.
        // 75°F gives 23.89; a fraction above 0.75 rounds up, giving 24.0.
        double celsius = (float) ((float) ((fahrenheit - 32.0d) * 0.5555555555555556d) * 100.0d / 100.0d);
        double floor = (float) Math.floor(celsius);
        double fraction = celsius - floor;
        float step = 0.5f;
        double half = 0.5f;
        if (fraction > half) {
            if (fraction - half > 0.25d) {
                step = 1.0f;
            }
        } else if (!(fraction > 0.25d)) {
            step = 0.0f;
        }
        return (float) (floor + step);
    }

    /**
     * unitFormat 0 means value is in Fahrenheit and is converted when the location uses Celsius.
     * unitFormat 1 means value is in Celsius and is converted otherwise. The result is rounded
     * to an integer.
     */
    public static String formatTemperature(int unitFormat, float value) {

        Location location = AppHelper.getCurrentLocation();
        boolean degreesC = location != null && location.getTemperatureUnit() == 0;
        String nonDecimal;
        if (degreesC) {
            nonDecimal = Integer.toString(Math.round(unitFormat == 0 ? fahrenheitToCelsius(value) : value));
        } else {
            nonDecimal = Integer.toString((int) (unitFormat == 1 ? Math.round((float) (value * 1.8d + 32.0d)) : value));
        }

        return MapBuilder.concat(nonDecimal, "°");
    }


}
