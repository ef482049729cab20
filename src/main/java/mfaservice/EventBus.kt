package mfaservice

import androidx.lifecycle.MutableLiveData
import apierror.ApiFailedException
import app.otp.model.GenerateOtpRequest
import app.response2.EmailsResponse
import app.response2.EmptyResponse
import app.response2.MfaSettingsData
import com.caldeto.tc2.core.data.model.Result
import com.caldeto.tc2.mfa.data.model.response.EmailListData
import mfarequest.MfaUpdateEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The MFA screens' shared state: each call's outcome is posted to its LiveData as a Result.
 */
object EventBus {
    @JvmField
    val settingsResult = MutableLiveData<Result<Any>>()

    @JvmField
    val emailListLiveData = MutableLiveData<Result<Any>>()

    @JvmField
    val sendCodeLiveData = MutableLiveData<Result<Any>>()

    @JvmField
    val verifyCodeLiveData = MutableLiveData<Result<Any>>()

    /**
     * The settings of the last successful settings call, reused while the process lives.
     */
    @JvmField
    var settingsCache: MfaSettingsData? = null

    /**
     * Loads the e-mail addresses that codes can be sent to.
     */
    @JvmStatic
    fun post(event: MfaUpdateEvent) {
        val call = MfaApiClient.restManager?.getEmailList() ?: return
        call.enqueue(ResultCallback(emailListLiveData) { response: EmailsResponse ->
            EmailListData(response.getEmailList() ?: ArrayList())
        })
    }

    /**
     * Sends a new one-time code to the e-mail of the request.
     */
    @JvmStatic
    fun send(request: GenerateOtpRequest) {
        val call = MfaApiClient.restManager?.generateOtp(request.emailId) ?: return
        call.enqueue(ResultCallback(sendCodeLiveData) { response: EmptyResponse -> response })
    }

    /**
     * Posts Success with the mapped body when the reply has result code 0, Error otherwise.
     */
    private class ResultCallback<T : app.helper.BaseResponse>(
        val target: MutableLiveData<Result<Any>>,
        val map: (T) -> Any
    ) : Callback<T?> {
        override fun onResponse(call: Call<T?>, response: Response<T?>) {
            val body = response.body()
            if (response.isSuccessful && body != null && body.resultCode == 0) {
                target.postValue(Result.Success(map(body)))
            } else {
                target.postValue(Result.Error(ApiFailedException(
                    body?.resultCode ?: response.code(), body?.resultData ?: response.message())))
            }
        }

        override fun onFailure(call: Call<T?>, t: Throwable) {
            target.postValue(Result.Error(Exception(t)))
        }
    }
}
