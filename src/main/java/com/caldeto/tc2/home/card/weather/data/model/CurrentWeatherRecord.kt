/*
 * Holds one current-weather reading that Gson fills from the JSON keys named in its annotations,
 * and that can pass between Android components as a Parcelable. writeToParcel and readFromParcel
 * move the five fields in one shared order, and CREATOR rebuilds an instance through the Parcel
 * constructor.
 */
package com.caldeto.tc2.home.card.weather.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class CurrentWeatherRecord() : Parcelable {

    @SerializedName("Temperature")
    private var temperature: Int = 0

    @SerializedName("ApparentTemperature")
    private var apparentTemperature: Int = 0

    @SerializedName("Humidity")
    private var humidity: String? = null

    @SerializedName("WeatherText")
    private var weatherText: String? = null

    @SerializedName("WeatherIcon")
    private var weatherIcon = 0

    constructor(parcel: Parcel) : this() {
        readFromParcel(parcel)
    }

    /**
     * Reads must mirror writeToParcel field for field: reordering either side, or adding a field
     * to only one, shifts every later value.
     */
    private fun readFromParcel(parcel: Parcel) {
        parcel.apply {
            temperature = readInt()
            apparentTemperature = readInt()
            humidity = readString()
            weatherText = readString()
            weatherIcon = readInt()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(temperature)
            writeInt(apparentTemperature)
            writeString(humidity)
            writeString(weatherText)
            writeInt(weatherIcon)
        }
    }

    companion object CREATOR : Parcelable.Creator<CurrentWeatherRecord> {
        override fun createFromParcel(parcel: Parcel) = CurrentWeatherRecord(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CurrentWeatherRecord>(size)
    }
}
