package app.weather

import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.LogUtils
import com.caldeto.tc2.home.card.weather.view.WeatherCardView
import weather.data.WeatherUrlResponse

/**
 * Updates a [WeatherCardView] with the current weather result.
 */
class WeatherCardResultHandler(private val cardView: WeatherCardView) : Function1<Any?, Unit> {

    override fun invoke(result: Any?) {
        // The cast accepts null, which falls through to the error branch; a non-Result value
        // throws ClassCastException.
        val res = result as Result<*>?
        when {
            res is Result.Success<*> -> {
                // Throws unless data is a non-null WeatherUrlResponse.
                WeatherCardView.bindCurrentWeather(cardView, res.data as WeatherUrlResponse)
                // Bound before showing, so the content appears already filled.
                WeatherCardView.showContent(cardView)
            }
            res is Result.Loading -> {
                WeatherCardView.showLoading(cardView)
            }
            // Anything that is neither success nor loading is treated as an error
            else -> {
                LogUtils.log("Accuweather Failed")
                WeatherCardView.showError(cardView)
            }
        }
    }
}
