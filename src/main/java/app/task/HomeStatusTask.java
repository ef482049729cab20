/*
 * Retrying callback that turns a LocationTimingsResponse into an ArmingStateResponse and reports
 * it as a success. Failures go to the callback under the request's api key. It uses the
 * one-argument RetryCallback constructor, so it passes no retry codes.
 */
package app.task;

import com.caldeto.tc2.home.data.model.response.ArmingStateResponse;
import com.caldeto.tc2.home.data.model.response.LocationTimingsResponse;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.request3.BasicRequest;

/**
 * Retrying callback of the account-on-test read. The reply becomes an ArmingStateResponse: the
 * on-test flag from its value and the test time from its timings.
 */
public final class HomeStatusTask extends RetryCallback {
    public final RequestCallback callback;
    public final BasicRequest request;

    public HomeStatusTask(int maxRetries, RequestCallback callback, BasicRequest request) {
        super(maxRetries);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onSuccess(Object response) {
        // The raw RetryCallback hands over an Object, and the cast assumes it is a
        // LocationTimingsResponse.
        LocationTimingsResponse timingsResponse = (LocationTimingsResponse) response;
        ArmingStateResponse result = new ArmingStateResponse();
        // With a null reply, the result keeps ArmingStateResponse's defaults and is still reported
        // as a success.
        if (timingsResponse != null) {
            // parseBoolean gives true only for "true" in any letter case. Null or any other text
            // gives false.
            result.accountOnTest = Boolean.parseBoolean(timingsResponse.getValue());
            // The time taken is the end ("to") of the timings, and it is null when no timings
            // came.
            result.startTime = timingsResponse.getTimings() != null ? timingsResponse.getTimings().getTo() : null;
        }
        callback.onSuccess(result);
    }

    @Override
    public final void onFailure(ApiFailedException error) {
        callback.onError(request.getApiKey(), error);
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }
}
