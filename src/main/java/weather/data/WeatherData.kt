package weather.data

import com.caldeto.tc2.home.data.model.response.DailyForecast
import com.caldeto.tc2.home.data.model.response.WeatherResponse
import com.google.gson.annotations.SerializedName

/*
Weather response
 */
class WeatherData {

    /*
    unit
     */
    @SerializedName("Unit")
    var unit = 0

    /*
    time
     */
    @SerializedName("Time")
    var time: String? = null

    /*
     Current Weather object
     */
    @SerializedName("CurrentWeather")
    var currentWeather: WeatherResponse? = null

    /*
    Forecast Weather list(ForecastWeatherList)
     */
    @SerializedName("ForecastWeatherList")
    lateinit var forecastWeatherList: ArrayList<DailyForecast>
}
