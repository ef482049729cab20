/*
 * Starts a current-weather request and reports its state through a shared LiveData. Loading is set
 * first, then a Retrofit call for the selected location and device culture is queued with a
 * PrimaryResultCallback. The callback takes its retry count from a request model. If creating the
 * service throws CacheClearedException, the LiveData is set to null and returned without a
 * request.
 */
package app.events.callback

import androidx.lifecycle.MutableLiveData
import app.helper.AppHelper
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.core.utils.LocaleUtils
import com.caldeto.tc2.home.card.weather.data.IWeatherManager
import exception.CacheClearedException
import com.caldeto.tc2.core.data.model.BaseRequestModel
import app.network.RetrofitClients
import weather.data.WeatherUrlResponse

object WeatherRepository {
    val responseCache = mutableMapOf<String, Any>()

    @JvmField val currentWeatherLiveData = MutableLiveData<Result<WeatherUrlResponse?>?>()

    @JvmField val weatherLiveData = MutableLiveData<Result<WeatherUrlResponse?>?>()

    fun fetchCurrentWeather(): MutableLiveData<Result<WeatherUrlResponse?>?> {
        // Uses setValue, so this must run on the main thread.
        currentWeatherLiveData.value = Result.Loading
        // Built here only to read a retry count for the callback.
        val mfaUpdateEvent = BaseRequestModel(34)
        val weatherManager = try {
            RetrofitClients.createPrimaryService(IWeatherManager::class.java)
        } catch (e: CacheClearedException) {
            currentWeatherLiveData.value = null
            return currentWeatherLiveData
        }
        AppHelper.getSelectedLocationId2()
        weatherManager.getCurrentWeatherWithURL(AppHelper.getSelectedLocationId2().toInt(), LocaleUtils.getDeviceCulture())
            .enqueue(PrimaryResultCallback(mfaUpdateEvent.getmNumberOfRetries()))
        return currentWeatherLiveData
    }
}
