package app.events.callback

import app.helper.BaseResponse
import weather.data.WeatherData
import oo.c_2

class WeatherResponse : BaseResponse() {
    @c_2(value = "WeatherData")
    private var weatherData: WeatherData? = null

    /**
     * Unlike weatherData, location has no c_2 annotation and starts as an empty string.
     */
    var location = ""

    fun getWeatherData(): WeatherData? {
        return weatherData
    }

    fun setWeatherData(weatherData: WeatherData?) {
        this.weatherData = weatherData
    }
}
