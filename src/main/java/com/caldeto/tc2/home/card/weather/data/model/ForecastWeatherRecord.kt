/*
 * Holds one day of forecast, filled by Gson from the annotated JSON keys, and carries it between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one field
 * order: an int, three strings, then three ints. CREATOR is how the platform rebuilds instances
 * from that stream.
 */
package com.caldeto.tc2.home.card.weather.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ForecastWeatherRecord() : Parcelable {

    @SerializedName("Day")
    private var day: Int = 0

    @SerializedName("DayCode")
    private var dayCode: String? = null

    @SerializedName("Date")
    private var date: String? = null

    @SerializedName("WeatherText")
    private var weatherText: String? = null

    @SerializedName("WeatherIcon")
    private var weatherIcon: Int = 0

    @SerializedName("HighTemperature")
    private var highTemperature: Int = 0

    @SerializedName("LowTemperature")
    private var lowTemperature: Int = 0

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Must stay in step with writeToParcel; an unmatched read would take a string slot as an int
     * and misplace every value after it.
     */
    private fun readFromParcel(parcel: Parcel) {
        parcel.apply {
            day = readInt()
            dayCode = readString()
            date = readString()
            weatherText = readString()
            weatherIcon = readInt()
            highTemperature = readInt()
            lowTemperature = readInt()

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(day)
            writeString(dayCode)
            writeString(date)
            writeString(weatherText)
            writeInt(weatherIcon)
            writeInt(highTemperature)
            writeInt(lowTemperature)
        }
    }

    /**
     * Parcelable needs a companion named CREATOR; it rebuilds single instances and sizes arrays of
     * nullable entries.
     */
    companion object CREATOR : Parcelable.Creator<ForecastWeatherRecord> {
        override fun createFromParcel(parcel: Parcel) = ForecastWeatherRecord(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ForecastWeatherRecord>(size)
    }

}
