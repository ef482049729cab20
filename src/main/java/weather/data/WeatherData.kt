package weather.data

import com.caldeto.tc2.home.data.model.response.DailyForecast
import com.caldeto.tc2.home.data.model.response.WeatherResponse
import oo.c_2

/*
Weather response
 */
class WeatherData {

    /*
    unit
     */
    @c_2("Unit")
    var unit = 0

    /*
    time
     */
    @c_2("Time")
    var time: String? = null

    /*
     Current Weather object
     */
    @c_2("CurrentWeather")
    var currentWeather: WeatherResponse? = null

    /*
    Forecast Weather list(ForecastWeatherList)
     */
    @c_2("ForecastWeatherList")
    lateinit var forecastWeatherList: ArrayList<DailyForecast>
}
