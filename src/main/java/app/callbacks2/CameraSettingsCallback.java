/*
 * Adapts RetryCallback results for a PartnerSettingRequest to a RequestCallback. Errors and
 * messages are reported under the request's API key, and a success is answered with a new response
 * object that pairs the request's camera with its index.
 */
package app.callbacks2;

import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import app.callback2.RequestCallback;
import app.helper.BaseResponse;
import app.model.request.PartnerSettingRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import camera.response.EdiMaxCameraIndexResponse;
import apierror.ApiFailedException;

public final class CameraSettingsCallback extends RetryCallback {

    public final PartnerSettingRequest request;

    public final RequestCallback callback;

    public CameraSettingsCallback(int numberOfRetries, int[] codes, PartnerSettingRequest partnerSettingRequest, ResponseCallback responseCallback) {
        super(numberOfRetries, codes);
        this.request = partnerSettingRequest;
        this.callback = responseCallback;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException apiFailedException) {
        int apiKey = this.request.getApiKey();
        // Exceptions go to onError; plain messages from onMessage go to onFailure, wrapped in an
        // Exception.
        this.callback.onError(apiKey, apiFailedException);
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        Exception exc = new Exception(message);
        int apiKey = this.request.getApiKey();
        this.callback.onFailure(apiKey, exc);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        // The cast only checks the type and throws ClassCastException otherwise. The reply is
        // built from the request alone, so both of its fields echo what was sent.
        BaseResponse baseResponse = (BaseResponse) response;
        PartnerSettingRequest partnerSettingRequest = this.request;
        EdiMaxCamera ediMaxCamera = partnerSettingRequest.ediMaxCamera;
        EdiMaxCameraIndexResponse ediMaxCameraIndexResponse = new EdiMaxCameraIndexResponse();
        ediMaxCameraIndexResponse.camera = ediMaxCamera;
        ediMaxCameraIndexResponse.index = partnerSettingRequest.index;
        this.callback.onSuccess(ediMaxCameraIndexResponse);
    }
}
