/*
 * Requests the forecast for the selected location on creation and marks the shared weather
 * LiveData as Loading beforehand; property initializers run before init, so Loading is set before
 * the call is enqueued. If creating the service throws CacheClearedException, the LiveData is set
 * to null and no request is made.
 */
package weather

import androidx.lifecycle.ViewModel
import app.events.callback.SecondaryResultCallback
import app.events.callback.WeatherRepository
import app.helper.AppHelper
import app.network.RetrofitClients
import app.events.callback.WeatherResponse
import retrofit2.Callback
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.LocaleUtils
import com.caldeto.tc2.home.card.weather.data.IWeatherManager
import exception.CacheClearedException

class ForecastViewModel : ViewModel() {

    val forecastResult  = WeatherRepository.fetchCurrentWeather()

    /**
     * apply returns the repository's own LiveData, so every observer of weatherLiveData sees
     * Loading.
     */
    val loadingResult = WeatherRepository.weatherLiveData.apply {
        value = Result.Loading
    }

    init {
        // The model is used here only for its retry count.
        val model = BaseRequestModel(35)
        var weatherManager: IWeatherManager? = null
        try {
            weatherManager = RetrofitClients.createPrimaryService(IWeatherManager::class.java)
        } catch (e: CacheClearedException) {
            // no service available, the request is skipped
            WeatherRepository.weatherLiveData.value = null
        }
        if (weatherManager != null) {
            AppHelper.getSelectedLocationId2()
            val restCall = weatherManager.getForecastWeatherURLResult(AppHelper.getSelectedLocationId2().toInt(),LocaleUtils.getDeviceCulture())
            // The call runs asynchronously, and its response is handled by the callback rather
            // than by this ViewModel.
            restCall.enqueue(SecondaryResultCallback(model.getmNumberOfRetries()) as Callback<WeatherResponse>)
        }
    }

}
