/*
 * Holds one day of a weather forecast, filled by Gson from the JSON keys named in the
 * SerializedName annotations, with setters so code can also build or change an entry. Temperatures
 * and the icon are plain ints, so a key missing from the JSON leaves them at 0, while the string
 * fields stay null.
 */
package com.caldeto.tc2.home.data.model.response;

import com.google.gson.annotations.SerializedName;

public class DailyForecast {
    @SerializedName("Date")
    private String date;

    @SerializedName("DayCode")
    private String dayCode;

    /**
     * Low and high are stored as given; nothing here converts units or checks that low is below
     * high.
     */
    @SerializedName("LowTemperature")
    private int lowTemperature;

    @SerializedName("HighTemperature")
    private int highTemperature;

    @SerializedName("WeatherIcon")
    private int weatherIcon;

    @SerializedName("WeatherText")
    private String weatherText;

    public final String getDayCode() {
        return this.dayCode;
    }

    public final int getHighTemperature() {
        return this.highTemperature;
    }

    public final int getLowTemperature() {
        return this.lowTemperature;
    }

    public final int getWeatherIcon() {
        return this.weatherIcon;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDayCode(String dayCode) {
        this.dayCode = dayCode;
    }

    public final void setHighTemperature(int highTemperature) {
        this.highTemperature = highTemperature;
    }

    public final void setLowTemperature(int lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public final void setWeatherIcon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public final void setWeatherText(String weatherText) {
        this.weatherText = weatherText;
    }
}
