package app.task;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.OperationResponse;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a call whose reply has no result body: any 2xx reply is an OperationResponse,
 * other replies and transport failures go to the callback under the request's api key.
 */
public final class ResponseCallback implements Callback<ResponseBody> {
    public final RequestCallback callback;
    public final BaseRequestModel request;

    public ResponseCallback(RequestCallback callback, BaseRequestModel request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            callback.onSuccess(new OperationResponse());
        } else {
            callback.onError(request.getApiKey(), new ApiFailedException(response.code(), response.message()));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
        callback.onFailure(request.getApiKey(), new Exception(error));
    }
}
