/*
 * Request that loads session details from loginAndSession.json through the repository's shared
 * parser and converts them with SessionParser.toSessionResponse. AuthRepository.getSessionDetails
 * creates and subscribes it. Before conversion, the parsed user info gets fixed time and date
 * format IDs when the device locale's country is listed in LocaleUtils.countryNames. A result goes
 * to listener.onSuccess. A ParseDataException goes to onFailure with the request's api key.
 */
package app.auth

import apierror.ApiFailedException
import apierror.ParseDataException
import app.callback2.RequestCallback
import app.network.AsyncApiRequest
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.LocaleUtils
import com.caldeto.tc2.core.utils.MockDataProvider
import java.util.Locale
import responses.misc.SessionDetailsResponse

class LoginTask(
    @JvmField val provider: AuthRepository,
    @JvmField val listener: RequestCallback,
    @JvmField val request: BaseRequestModel
) : AsyncApiRequest() {
    public override fun onSuccess(baseResponseModel: BaseResponseModel) {
        listener.onSuccess(baseResponseModel)
    }

    public override fun onError(e: ParseDataException) {
        listener.onFailure(request.getApiKey(), e)
    }

    @Throws(ApiFailedException::class)
    public override fun execute(): BaseResponseModel {
        return SessionParser.toSessionResponse(
            provider.loader.jsonParser
                .fromJson(
                    MockDataProvider.readAssetJson(
                        AppContextHolder.INSTANCE.context,
                        "loginAndSession.json"
                    ), SessionDetailsResponse::class.java
                )
                .also { response ->
                    if (LocaleUtils.countryNames.contains(
                            Locale.getDefault()
                                .getDisplayCountry()
                        )
                    ) {
                        // Runs only when the default locale's display country name is in
                        // countryNames. Both lines throw if sessionDetailsResult or userInfo is
                        // missing from the JSON. The display name is localized, so the same
                        // country can match or miss depending on the display language.
                        response.sessionDetailsResult!!.userInfo!!.setTimeFormatID(1)
                        response.sessionDetailsResult!!.userInfo!!.setDateFormatID(2)
                    }
                }
        )
    }
}
