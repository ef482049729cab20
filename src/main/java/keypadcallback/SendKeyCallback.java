/*
 * A Retrofit callback that judges a key-press reply in three tiers (HTTP status, then the body's
 * result code, then success) and reports to the RequestListener under the API key given at
 * construction. A transport failure goes to onException instead.
 */
package keypadcallback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.EmptyStatusResponse;

import errors.ResponseErrorException;
import listener.RequestListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports one key press sent to the panel: an empty response under the request's API key when the
 * panel took it, an error otherwise.
 */
public final class SendKeyCallback implements Callback<EmptyStatusResponse> {
    public final int apiKey;
    public final RequestListener listener;
    public final BaseRequestModel request;

    public SendKeyCallback(int apiKey, RequestListener listener, BaseRequestModel request) {
        this.apiKey = apiKey;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onResponse(Call<EmptyStatusResponse> call, Response<EmptyStatusResponse> response) {
        EmptyStatusResponse body = response.body();
        // The HTTP status comes first, so the body of a failed reply is never read for a result
        // code.
        if (!response.isSuccessful()) {
            listener.onError(apiKey, new ResponseErrorException(response.code(), response.message()));
        } else if (body != null && body.getResultCode() != 0) {
            // The HTTP call succeeded, but a non-zero result code in the body makes an error
            // carrying the server's code and text.
            listener.onError(apiKey, new ResponseErrorException(body.getResultCode(), body.getResultData()));
        } else {
            // A successful reply with no body counts as accepted, because only a body with a
            // non-zero result code turns a reply into an error.
            listener.onSuccess(new BaseResponseModel(apiKey));
        }
    }

    @Override
    public void onFailure(Call<EmptyStatusResponse> call, Throwable t) {
        // A Throwable that is not an Exception is wrapped so that onException can take it.
        listener.onException(apiKey, t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
