/*
 * Turns the outcome of a retried dealer-info request into RequestCallback calls. A success is
 * copied into a DealerInfo and passed to onSuccess. A text message is wrapped in an Exception and
 * sent to onFailure, while an ApiFailedException goes to onError; both carry the request's API
 * key.
 */
package response;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import app.callback2.RequestCallback;
import app.network.RetryCallback;

import apierror.ApiFailedException;

import dealer.DealerInfo;
import app.dealer.DealerInfoResponse;

public final class ApiResponseHandler extends RetryCallback {

    public final RequestCallback callback;
    public final BaseRequestModel request;

    public ApiResponseHandler(int retryCount, int[] errorCode, RequestCallback callback, BaseRequestModel request) {
        // retryCount and errorCode pass unchanged to RetryCallback.
        super(retryCount, errorCode);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        int key = request.getApiKey();
        Exception exception = new Exception(message);
        callback.onFailure(key, exception);
    }

    @Override
    public final void onSuccess(Object response) {
        // response must be a non-null DealerInfoResponse; each field is copied one to one.
        DealerInfoResponse result = (DealerInfoResponse) response;
        DealerInfo info = new DealerInfo();
        info.dealerName = result.getDealerName();
        info.state = result.getState();
        info.city = result.getCity();
        info.address = result.getAddress();
        info.zipCode = result.getZipCode();
        info.country = result.getCountry();
        info.phone = result.getPhone();
        info.email = result.getEmail();
        info.website = result.getWebsite();
        info.logoUrl = result.getLogoUrl();
        info.description = result.getDescription();
        callback.onSuccess(info);
    }

    @Override
    public final void onFailure(ApiFailedException exception) {
        int key = request.getApiKey();
        callback.onError(key, exception);
    }

}
