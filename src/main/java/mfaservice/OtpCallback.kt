package mfaservice

import app.response2.AttemptsResponse
import app.response2.IntegerResponse
import com.caldeto.tc2.core.data.model.Result
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reply of a one-time-code check (request 1052), posted to [EventBus.verifyCodeLiveData] as an
 * [IntegerResponse]: the attempts left as its return code, the server's result code as its error
 * code when the code was refused. A failed call is sent again while [retries] remain.
 */
class OtpCallback(private val retries: Int) : Callback<AttemptsResponse?> {

    override fun onResponse(call: Call<AttemptsResponse?>, response: Response<AttemptsResponse?>) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val errorCode = if (body.resultCode == 0) null else body.resultCode
            // A code accepted turns OTP on at the server: the screen asks for the settings afresh next time.
            if (errorCode == null) EventBus.settingsCache = null
            EventBus.verifyCodeLiveData.postValue(Result.Success(IntegerResponse(1052, body.remainingAttempts ?: 0, errorCode)))
        } else {
            EventBus.verifyCodeLiveData.postValue(Result.Error(Exception(response.message())))
        }
    }

    override fun onFailure(call: Call<AttemptsResponse?>, t: Throwable) {
        if (retries > 0) {
            call.clone().enqueue(OtpCallback(retries - 1))
        } else {
            EventBus.verifyCodeLiveData.postValue(Result.Error(Exception(t)))
        }
    }
}
