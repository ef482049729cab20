/*
 * Checks the result code of a page request reply and turns it into one of three outcomes. Code 0
 * becomes a SessionInfoResponse(3) delivered as success. A missing reply becomes an "Empty
 * response" failure. Any other code becomes an ApiFailedException carrying that code and the
 * reply's result data.
 */
package app.callbacks2;

import java.util.Objects;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.PageRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;

public final class ResultCheckCallback extends RetryCallback {
    public final RequestCallback callback;
    public final BaseRequestModel model;
    public final PageRequest request;

    public ResultCheckCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, BaseRequestModel model, PageRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.model = model;
        this.request = request;
    }

    @Override
    public void onSuccess(Object result) {
        BaseResponse baseResponse = (BaseResponse) result;
        SessionInfoResponse statusResponseModel = null;
        if (baseResponse != null && baseResponse.getResultCode() == 0) {
            statusResponseModel = new SessionInfoResponse(3);
        }
        // A non-null statusResponseModel means code 0. Otherwise the null reply is checked first,
        // so getResultCode is never called on null.
        if (statusResponseModel == null) {
            if (baseResponse == null) {
                this.callback.onFailure(this.request.getApiKey(), new Exception("Empty response"));
                return;
            }
            int resultCode = baseResponse.getResultCode();
            ApiFailedException apiFailedException = new ApiFailedException(Integer.valueOf(resultCode), baseResponse.getResultData());
            // Result-code errors use the model's API key, while the empty-reply failure, onMessage
            // and onFailure use the request's.
            this.callback.onError(this.model.getApiKey(), apiFailedException);
            return;
        }
        this.callback.onSuccess(statusResponseModel);
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        this.callback.onError(this.request.getApiKey(), apiFailedException);
    }
}
