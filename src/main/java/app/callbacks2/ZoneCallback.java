/*
 * Acknowledges a site info request: any BaseResponse reply is reported as a fixed
 * StatusResponseModel(0). Plain messages carry the request's API key.
 */
package app.callbacks2;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.network.RetryCallback;
import app.request3.SiteInfoRequest;
import app.streaming.callback.ResponseCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.home.data.model.response.StatusResponseModel;

public final class ZoneCallback extends RetryCallback {
    public final RequestCallback callback;
    public final SiteInfoRequest request;

    public ZoneCallback(int maxRetries, int[] retryCodes, ResponseCallback callback, SiteInfoRequest request) {
        super(maxRetries, retryCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        this.callback.onSuccess(new StatusResponseModel(0));
    }

    @Override
    public void onMessage(String message) {
        this.callback.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override
    public void onFailure(ApiFailedException apiFailedException) {
        // API errors are tagged with the API key of a newly built StatusResponseModel(0), not with
        // the request's key.
        StatusResponseModel statusModel = new StatusResponseModel(0);
        int apiKey = statusModel.getApiKey();
        this.callback.onError(apiKey, apiFailedException);
    }
}
