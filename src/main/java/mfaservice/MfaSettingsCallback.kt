/*
 * A retrying callback whose three outcomes each post one Result to EventBus.settingsResult; only a
 * reply carrying settings also updates the cache. The retry limit and retry codes are passed on to
 * RetryCallback unchanged.
 */
package mfaservice

import apierror.ApiFailedException
import app.network.RetryCallback
import app.response2.MfaSettingsResponse
import com.caldeto.tc2.core.data.model.Result

/**
 * Keeps the MFA settings of a reply in EventBus.settingsCache and publishes them, or the failure,
 * through EventBus.settingsResult.
 */
class MfaSettingsCallback(maxRetries: Int, retryCodes: IntArray) :
    RetryCallback<MfaSettingsResponse?>(maxRetries, *retryCodes) {

    override fun onSuccess(response: MfaSettingsResponse?) {
        val settings = response?.mfaSettings
        // A reply without settings, including a null response, is reported as error -999, and the
        // cache keeps its previous value.
        if (settings == null) {
            EventBus.settingsResult.postValue(Result.Error(ApiFailedException(-999, "No MFA settings")))
            return
        }
        // The cache is written before posting, so an observer reacting to Success already finds
        // the new settings there.
        EventBus.settingsCache = settings
        EventBus.settingsResult.postValue(Result.Success(settings))
    }

    override fun onFailure(apiFailedException: ApiFailedException) {
        EventBus.settingsResult.postValue(Result.Error(apiFailedException))
    }

    /**
     * A message becomes a plain Exception error, not an ApiFailedException.
     */
    override fun onMessage(message: String?) {
        EventBus.settingsResult.postValue(Result.Error(Exception(message)))
    }
}
