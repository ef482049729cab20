/*
 * Function-style observer that maps a Result to card state: Success binds the forecast and shows
 * content, and Loading shows the loading state. Any other value, null included, logs, hides the
 * forecast temperature layout and shows the error state.
 */
package app.weather

import android.view.View
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.home.card.weather.view.WeatherCardView
import weather.data.WeatherUrlResponse

/**
 * Updates a [WeatherCardView] with the forecast result.
 */
class WeatherCardFailureHandler(private val cardView: WeatherCardView) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        val res = result as Result<*>?
        when {
            res is Result.Success<*> -> {
                // The cast requires Success data to be a WeatherUrlResponse; anything else throws
                // ClassCastException.
                WeatherCardView.bindForecast(cardView, res.data as WeatherUrlResponse)
                WeatherCardView.showContent(cardView)
            }
            res is Result.Loading -> {
                WeatherCardView.showLoading(cardView)
            }
            else -> {
                LogUtils.log("Accuweather Failed")
                WeatherCardView.bindingOf(cardView).forecastWeatherTemperatureLayout.visibility = View.GONE
                WeatherCardView.showError(cardView)
            }
        }
    }
}
