/*
 * Turns a partner camera settings response into a CameraConfigModel for a camera settings request.
 * Failures and messages are reported under the API key of the separate BaseRequestModel, not of
 * the settings request. On success the returned settings are checked for null and their
 * motion-area list is padded up to the allowed maximum. The model is then filled with the
 * request's device id, enabled flag, camera and level before being passed on.
 */
package app.callbacks2;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.video.camera.data.model.response.MotionArea;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;
import java.util.Objects;

import app.callback2.RequestCallback;
import app.model.request.EdiMaxSettingsRequest;
import app.network.RetryCallback;
import app.streaming.callback.ResponseCallback;
import camera.response.CameraConfigModel;
import camera.response.PartnerCameraSettingsResponse;
import apierror.ApiFailedException;

public final class MotionAreaCallback extends RetryCallback {

    public final EdiMaxSettingsRequest request;

    public final RequestCallback callback;

    /**
     * Supplies the API key for every error path; the settings request itself supplies only data
     * for the success model.
     */
    public final BaseRequestModel requestModel;

    public MotionAreaCallback(int numberOfRetries, int[] codes, EdiMaxSettingsRequest ediMaxSettingsRequest, ResponseCallback responseCallback, BaseRequestModel baseRequestModel) {
        super(numberOfRetries, codes);
        this.request = ediMaxSettingsRequest;
        this.callback = responseCallback;
        this.requestModel = baseRequestModel;
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException apiFailedException) {
        Objects.toString(apiFailedException);
        int apiKey = this.requestModel.getApiKey();
        this.callback.onError(apiKey, apiFailedException);
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        Exception exc = new Exception(message);
        int apiKey = this.requestModel.getApiKey();
        this.callback.onFailure(apiKey, exc);
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        PartnerCameraSettingsResponse partnerCameraSettingsResponse = (PartnerCameraSettingsResponse) response;
        partnerCameraSettingsResponse.getResultData();
        PartnerCameraSetting partnerCameraSettings = partnerCameraSettingsResponse.getPartnerCameraSettings();
        RequestCallback requestCallback = this.callback;
        // No settings in the reply counts as a failure: onFailure gets an Exception without a
        // message, and no model is built.
        if (partnerCameraSettings == null) {
            Exception exc = new Exception();
            requestCallback.onFailure(this.requestModel.getApiKey(), exc);
            return;
        }
        EdiMaxSettingsRequest ediMaxSettingsRequest = this.request;
        CameraConfigModel cameraConfigModel = new CameraConfigModel(ediMaxSettingsRequest.deviceId, ediMaxSettingsRequest.isEnabled);
        PartnerCameraSetting partnerCameraSetting = partnerCameraSettingsResponse.getPartnerCameraSettings();
        cameraConfigModel.partnerSetting = partnerCameraSetting;
        ArrayList<MotionArea> motionAreas = partnerCameraSetting.getMotionAreas();
        // The maximum is read back through the model's partnerSetting, which is the same object
        // the areas came from.
        int maxMotionAreas = cameraConfigModel.partnerSetting.getMaxMotionAreas();
        // Pad the list with empty areas up to the camera's maximum
        if (motionAreas.size() < maxMotionAreas) {
            // Example: 2 areas with a maximum of 4 appends 2 new MotionArea entries, giving 4. A
            // list already at or above the maximum is left as is and never trimmed.
            for (int size = motionAreas.size(); size < maxMotionAreas; size++) {
                motionAreas.add(new MotionArea());
            }
        }
        cameraConfigModel.camera = ediMaxSettingsRequest.ediMaxCamera;
        // The model's index comes from the request's level field.
        cameraConfigModel.index = ediMaxSettingsRequest.level;
        requestCallback.onSuccess(cameraConfigModel);
    }
}
