package weather.data

import app.events.callback.WeatherResponse
import com.caldeto.tc2.core.data.model.BaseResponseModel

/**
 * Response model holding the current weather data and URL of a location.
 */
class WeatherUrlResponse(currentWeatherURLResult: WeatherResponse) :
    BaseResponseModel(34) {
    @JvmField val weatherData: WeatherData = currentWeatherURLResult.getWeatherData()!!
    var weatherUrl: String = ""

    init {
        // The URL is taken from the result's location value, once, at construction.
        weatherUrl = currentWeatherURLResult.location
    }
}
