/*
 * A Retrofit callback that turns the console-display reply into one of three RequestListener
 * outcomes, each tagged with the API key given at construction. A non-zero server result code and
 * a failed or empty HTTP reply both go to onError. A transport failure goes to onException. Only a
 * reply that carries data reaches onSuccess.
 */
package keypadcallback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import errors.ResponseErrorException;
import listener.RequestListener;
import request.ApiResponse;
import request.ApiResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the panel console's two display lines and its armed light into an ApiResult for the
 * keypad screen.
 */
public final class ReadConsoleDisplayCallback implements Callback<ApiResponse> {
    public final int apiKey;
    public final RequestListener listener;
    public final BaseRequestModel request;

    public ReadConsoleDisplayCallback(int apiKey, RequestListener listener, BaseRequestModel request) {
        this.apiKey = apiKey;
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ApiResponse body = response.body();
        // The server's result code is checked before the data, so a non-zero code is an error even
        // when data is present; code 5 with its result text gives ResponseErrorException(5, text).
        if (response.isSuccessful() && body != null && body.getResultCode() != 0) {
            listener.onError(apiKey, new ResponseErrorException(body.getResultCode(), body.getResultData()));
            return;
        }
        // Reached with result code 0 or with no body at all; a 200 reply whose data is null still
        // fails here, with code 200 and the HTTP message.
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            listener.onError(apiKey, new ResponseErrorException(response.code(), response.message()));
            return;
        }
        ApiResult result = new ApiResult(body.getData().getCode(), body.getData().getMessage(), body.getData().getStatus());
        result.setApiKey(apiKey);
        listener.onSuccess(result);
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        // A Throwable that is not an Exception, such as an Error, is wrapped so that onException
        // can take it.
        listener.onException(apiKey, t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
