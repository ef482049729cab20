/*
 * Retrofit callback that turns a login token response into calls on a RequestCallback, keyed by
 * the request's api key. A successful HTTP response saves the session headers and parses the
 * access token, then reports success. An error response is parsed into an ApiFailedException,
 * which becomes a RecoverAccountException on 403, and is reported through onError. A transport
 * failure is wrapped and reported through onFailure. Each outcome calls exactly one listener
 * method, except when a null body throws.
 */
package app.auth

import app.adapter.AppConfig
import apierror.ApiFailedException
import apierror.RecoverAccountException
import app.callback2.RequestCallback
import com.caldeto.tc2.core.data.model.RESTApiBaseErrorModel
import com.caldeto.tc2.core.data.model.RecoverAccountResponseModel
import com.caldeto.tc2.core.data.model.BaseRequestModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import responses.misc.StringResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginResponseCallback(
    listener: RequestCallback,
    request: BaseRequestModel
) : Callback<AuthTokenModel?> {
    @JvmField
    val listener: RequestCallback = listener
    @JvmField
    val request: BaseRequestModel = request
    override fun onResponse(call: Call<AuthTokenModel?>, response: Response<AuthTokenModel?>) {
        response.code()
        var error: ApiFailedException
        if (response.isSuccessful) {
            val mockErrorModel = StringResponse()
            val tokenModel = response.body()
            // Runs before the token is parsed, so the headers are stored even when parsing then
            // fails and onFailure is reported.
            UserRepository.saveSessionHeaders(response)
            try {
                // A null body throws here uncaught. A JSONException reports onFailure, and
                // onSuccess is then skipped.
                SessionParser.parseToken(tokenModel!!.getAccessToken())
            } catch (e: JSONException) {
                listener.onFailure(
                    request.getApiKey(),
                    e
                )
                return
            }
            // The listener receives an empty StringResponse, not the token model.
            listener.onSuccess(mockErrorModel)
        } else {
            val errorModel: RESTApiBaseErrorModel = AppConfig.parseError(response)
            // A numeric error code such as "401" uses the int constructor. Text such as
            // "invalid_grant" raises NumberFormatException and falls back to the string
            // constructor.
            error = try {
                ApiFailedException(
                    Integer.parseInt(errorModel.getError()),
                    errorModel.getErrorDescription()
                )
            } catch (e: NumberFormatException) {
                ApiFailedException(errorModel.getError(), errorModel.getErrorDescription())
            }
            // On 403 the description is parsed as a RecoverAccountResponseModel. If parsing throws
            // JsonSyntaxException, the plain ApiFailedException is reported instead.
            if (error.resultCode == 403) {
                val jsonParser = Gson()
                try {
                    val recoverAccountResponse = jsonParser.fromJson(
                        errorModel.getErrorDescription(),
                        RecoverAccountResponseModel::class.java
                    )
                    // Keeps the original code and resultData and attaches the parsed recovery
                    // details, so listeners can still read them as an ApiFailedException.
                    val recoverAccountException = RecoverAccountException(
                        error.resultCode,
                        error.resultData
                    )
                    recoverAccountException.response = recoverAccountResponse
                    error = recoverAccountException
                } catch (e: JsonSyntaxException) {
                    e.toString()
                }
            }
            listener.onError(
                request.getApiKey(),
                error
            )
        }
    }

    override fun onFailure(call: Call<AuthTokenModel?>, t: Throwable) {
        t.message
        // The Throwable is wrapped in a plain Exception, so listeners see the cause through
        // getCause rather than the original type.
        listener.onFailure(
            request.getApiKey(),
            Exception(t)
        )
    }
}
