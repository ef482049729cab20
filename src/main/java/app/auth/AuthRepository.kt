/*
 * Serves session details and user authority from bundled JSON asset files, not from a server.
 * getSessionDetails hands the work to a LoginTask. getAuthority builds a one-off AsyncApiRequest
 * that reads UserAuthority.json with the shared loader and converts the result through
 * SessionParser.toAuthorityResponse. Both paths report to the RequestCallback only after
 * subscribe() runs the request.
 */
package app.auth

import apierror.ParseDataException
import app.callback2.RequestCallback
import app.network.AsyncApiRequest
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.caldeto.tc2.core.data.model.BaseResponseModel
import com.caldeto.tc2.core.data.model.UserAuthorityResponse
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest
import com.caldeto.tc2.core.utils.AppContextHolder
import com.caldeto.tc2.core.utils.MockDataProvider

class AuthRepository : UserApi {
    /**
     * Shared with LoginTask, which reads it through its provider reference, so both requests parse
     * with the same jsonParser.
     */
    @JvmField
    val loader: MockDataProvider = MockDataProvider()

    override fun getSessionDetails(listener: RequestCallback, request: BaseRequestModel) {
        LoginTask(this, listener, request).subscribe()
    }

    override fun getAuthority(request: UserAuthorityRequest, listener: RequestCallback?) {
        object : AsyncApiRequest() {
            public override fun onSuccess(baseResponseModel: BaseResponseModel) {
                // The listener parameter is nullable, but both callbacks dereference it, so a null
                // listener throws when a result or error arrives.
                listener!!.onSuccess(baseResponseModel)
            }

            public override fun onError(e: ParseDataException) {
                listener!!.onFailure(request.getApiKey(), e)
            }

            public override fun execute(): BaseResponseModel {
                return SessionParser.toAuthorityResponse(
                    loader.jsonParser
                        .fromJson(
                            MockDataProvider.readAssetJson(
                                AppContextHolder.INSTANCE.context,
                                "UserAuthority.json"
                            ),
                            UserAuthorityResponse::class.java
                        )
                )
            }
        }.subscribe()
    }
}
