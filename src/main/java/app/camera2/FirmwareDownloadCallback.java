/*
 * Reports the outcome of a firmware download request for one device to a BoolResultListener. On
 * success it removes the device's entry from CamerasManager.cameraStates, keyed by the boxed
 * device id, and then reports true. The message and failure paths report false and leave the
 * states untouched.
 */
package app.camera2;

import apierror.ApiFailedException;

import callback.RetryCallback;

import okhttp3.ResponseBody;

public final class FirmwareDownloadCallback extends RetryCallback {
    public final CamerasManager.BoolResultListener callback;
    public final long deviceId;

    public FirmwareDownloadCallback(int maxRetries, long deviceId, CamerasManager.BoolResultListener callback) {
        super(maxRetries);
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onMessage(String message) {
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Object result) {
        ResponseBody responseBody = (ResponseBody) result;
        CamerasManager.instance.getClass();
        CamerasManager.cameraStates.remove(Long.valueOf(deviceId));

        callback.onResult(true);
    }

    @Override
    public void onFailure(ApiFailedException e) {
        CamerasManager manager = CamerasManager.instance;
        e.getMessage();
        callback.onResult(false);
    }
}
