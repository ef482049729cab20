/*
 * Retrofit endpoints for a location's forecast and current weather: each fills the path with the
 * location id, sends the language code as LanguageCode, and returns an unexecuted Call of
 * WeatherResponse.
 */
package com.caldeto.tc2.home.card.weather.data

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import app.events.callback.WeatherResponse

interface IWeatherManager {

    @GET("api/v1/content/locations/{locationId}/forecastWeatherWithURL")
    fun getForecastWeatherURLResult(@Path("locationId") locationId: Int, @Query("LanguageCode") locale: String): Call<WeatherResponse>

    @GET("api/v1/content/locations/{locationId}/currentWeatherWithURL")
    fun getCurrentWeatherWithURL(@Path("locationId") locationId: Int,
        @Query("LanguageCode") locale: String): Call<WeatherResponse>

}
