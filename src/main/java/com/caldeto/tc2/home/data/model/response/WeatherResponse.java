/*
 * Holds current weather conditions under message id 34, filled by Gson from the keys in the
 * SerializedName annotations. Each applyDefault method overwrites one field with a fixed value, so
 * a caller can patch any subset of fields independently. The string getters turn null into an
 * empty string, while the numeric getters return the stored number.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import com.google.gson.annotations.SerializedName;

public class WeatherResponse extends BaseResponseModel {
    @SerializedName("Temperature")
    private float temperature;

    @SerializedName("Humidity")
    private String humidity;

    @SerializedName("ApparentTemperature")
    private int apparentTemperature;

    @SerializedName("WeatherIcon")
    private int weatherIcon;

    @SerializedName("WeatherText")
    private String weatherText;

    public WeatherResponse() {
        super(34);
    }

    public final void applyDefaultApparentTemperature() {
        this.apparentTemperature = 67;
    }

    public final void applyDefaultHumidity() {
        this.humidity = "80";
    }

    public final void applyDefaultTemperature() {
        this.temperature = 65.0F;
    }

    public final void applyDefaultWeatherIcon() {
        this.weatherIcon = 33;
    }

    public final void applyDefaultWeatherText() {
        this.weatherText = "Mostly clear";
    }

    public final void formatWeatherIcon(String wIcon) {
        // handle single digit weather icon
        if (this.weatherIcon < 9) {
            new StringBuilder("0").append(this.weatherIcon);
        } else {
            String.valueOf(this.weatherIcon);
        }
    }

    /**
     * Humidity is kept as a string, so a caller that parses it as a number must handle the empty
     * result for a missing value.
     */
    public final String getHumidity() {
        return this.humidity != null ? this.humidity : "";
    }

    public final float getTemperature() {
        return this.temperature;
    }

    public final int getWeatherIcon() {
        return this.weatherIcon;
    }

    public final String getWeatherText() {
        return this.weatherText != null ? this.weatherText : "";
    }
}
