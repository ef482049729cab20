package app.events.callback

import app.helper.BaseResponse
import weather.data.WeatherData
import com.google.gson.annotations.SerializedName

class WeatherResponse : BaseResponse() {
    @SerializedName(value = "WeatherData")
    private var weatherData: WeatherData? = null

    /**
     * Unlike weatherData, location has no SerializedName annotation and starts as an empty string.
     */
    var location = ""

    fun getWeatherData(): WeatherData? {
        return weatherData
    }

    fun setWeatherData(weatherData: WeatherData?) {
        this.weatherData = weatherData
    }
}
